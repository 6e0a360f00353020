/*
 * Opens the system content picker for any image type as soon as it is created. When the pick comes
 * back, it passes the chosen content uri to the crop screen as a string extra.
 */
package com.bramerel.collage.maker.selfie.editor.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start: asks the system for an image and opens the crop screen on the one picked.
 */
public class MainActivity extends BaseActivity {
    private static final int PICK_IMAGE = 1;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivityV2.class);
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
        // Runs for every result, so a cancelled or empty pick closes this screen without opening
        // anything.
        finish();
    }
}
