/*
 * A shared builder whose title, count and loader ImagePickerActivity reads; start opens that
 * screen, and the show and single-type setters ignore their argument.
 */
package com.snmi.login.ui.imagePicker;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

/** Replacement for the login library's image picker. */
public class ImagePicker {
    public interface ImageLoader {
        void loadImage(ImageView imageView, String imagePath);
    }

    private static final ImagePicker INSTANCE = new ImagePicker();
    String title;
    int maxCount = 1;
    ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    // No camera here; only images are listed.
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
