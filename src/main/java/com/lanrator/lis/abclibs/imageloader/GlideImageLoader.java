package com.lanrator.lis.abclibs.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

/**
 * Loads images into views through Glide, with a placeholder shown while loading and on failure.
 */
public class GlideImageLoader {

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url,
                                    Transformation<Bitmap> transformation, int placeholderRes) {
        Glide.with(context).load(url).transform(transformation).placeholder(placeholderRes)
                .error(placeholderRes).into(imageView);
    }

    public static void displayImageFromMediaStore(Context context, ImageView imageView, Uri uri, int placeholderRes) {
        Glide.with(context).load(uri).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
