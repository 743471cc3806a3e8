// Stand-in for lzy ImagePicker's loader.ImageLoader, written for this project (not the library's code).
// The stand-in picker shows no thumbnails, so nothing calls a loading method and the type is all that is needed.
package com.lzy.imagepicker.loader;

public interface ImageLoader {
}
