// Stand-in for lzy ImagePicker's CropImageView, written for this project (not the library's code).
// Only its crop-frame Style is used by the app; the stand-in picker does not crop.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
