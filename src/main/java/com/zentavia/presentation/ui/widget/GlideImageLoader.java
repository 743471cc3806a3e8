package com.zentavia.presentation.ui.widget;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 交给图片选择器的图片加载器。选择器替身不显示缩略图，不调用加载方法，所以这里没有方法。
 */
public class GlideImageLoader implements ImageLoader {
}
