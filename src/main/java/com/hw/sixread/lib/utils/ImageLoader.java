package com.hw.sixread.lib.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from its url into an ImageView through Glide, cropped to fill the view.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView imageView) {
        // centerCrop fills the whole view and may cut off the picture's edges.
        Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
    }
}
