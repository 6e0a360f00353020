/*
 * Keeps one cropped Bitmap in a static field that every screen of the app shares; each set
 * replaces it, and get returns null until something is set.
 */
package com.bramerel.collage.maker.selfie.editor.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's base screen. Holds the crop that CropActivityV2 makes, for EditActivity to read.
 */
public class BaseActivity extends AppCompatActivity {
    private static Bitmap finalCropedImage;

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }
}
