/*
 * Runs the app's real start path under Robolectric. MainActivity's image request is answered with
 * a content uri whose stream the shadow content resolver serves, and the crop screen it starts is
 * then built and laid out. openCropScreen is shared with StartApp, which feeds it a real picture.
 */
package com.bramerel.collage.maker.selfie.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * No real provider backs this uri; the stream registered for it is what the crop screen reads.
     */
    static final Uri PICKED = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");

    /**
     * Starts the app, answers its image request as the gallery does with a content uri streaming
     * the given bytes, and opens the crop screen that the app then starts.
     */
    static CropActivityV2 openCropScreen(byte[] image) {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(PICKED, () -> new ByteArrayInputStream(image));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        // Delivers RESULT_OK with the uri as data to MainActivity's onActivityResult, which starts
        // the crop screen and finishes.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertTrue(main.isFinishing());
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PICKED.toString(), crop.getStringExtra("imageuri"));
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, crop).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void pickedImageOpensInCropScreen() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        CropActivityV2 activity = openCropScreen(png.toByteArray());
        assertEquals(View.VISIBLE, activity.rl_cropper_layout.getVisibility());
        // A 300x100 picture fits at full width, so the resized area is a third as tall: a width of
        // 900 gives a height of 300.
        assertEquals(activity.main_layout.getWidth() / 3, activity.rl_cropresize.getHeight());
    }
}
