// Stand-in for lzy ImagePicker's ImageItem, written for this project (not the library's code).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** 图片的本地路径 */
    public String path;
}
