/*
 * Loads an image URL into an ImageView through Glide, cropped to a circle. The request follows the
 * lifecycle of the given context.
 */
package com.example.mentaldrillapp.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MyGlide {
    public static void SetImgcircleCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
