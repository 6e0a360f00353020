/*
 * Builds its whole view in code: a single ImageView showing whatever bitmap BaseActivity holds
 * when this screen is created.
 */
package com.bramerel.collage.maker.selfie.editor.activity;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the crop that BaseActivity holds.
 */
public class EditActivity extends BaseActivity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(getFinalCropedImage());
        setContentView(imageView);
    }
}
