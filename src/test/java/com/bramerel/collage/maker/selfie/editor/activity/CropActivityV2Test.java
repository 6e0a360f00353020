/*
 * Drives CropActivityV2 under Robolectric with native graphics through its real layout. Each test
 * writes a file, opens the screen on its path with open, then clicks views and reads the
 * activity's fields. A 200x100 PNG gives a 2:1 image whose fitted size and crop ratios can be
 * checked, while a text file shows what the screen does when decoding fails. Saving is followed
 * into EditActivity through the static bitmap that BaseActivity holds.
 */
package com.bramerel.collage.maker.selfie.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.collage.maker.selfie.editor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityV2Test {
    private File file;

    @Before
    public void setUp() {
        // ImageLoader is a process-wide singleton, so one left initialised by an earlier test is
        // destroyed and each test starts with it uninitialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        this.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.png");
    }

    /**
     * Writes a 200x100 PNG and opens the crop screen on its path, as the app does.
     */
    private CropActivityV2 open(boolean image) throws Exception {
        try (FileOutputStream out = new FileOutputStream(this.file)) {
            if (image) {
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("no image".getBytes());
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivityV2.class);
        // A bare file path, not a content uri, goes in the same imageuri extra that MainActivity
        // fills with a uri string.
        intent.putExtra("imageuri", this.file.getPath());
        // visible() attaches the window so views get measured sizes, and idling the main looper
        // runs work posted to the main thread before any assertion.
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void filePathShowsImageScaledToFitAndDeletesFile() throws Exception {
        CropActivityV2 activity = open(true);
        assertEquals(View.VISIBLE, activity.rl_cropper_layout.getVisibility());
        // With main_layout 1080 wide, say, the 2:1 image fits at 1080x540: full width, and half
        // the width as height.
        assertEquals(activity.main_layout.getWidth(), activity.rl_cropresize.getWidth());
        assertEquals(activity.main_layout.getWidth() / 2, activity.rl_cropresize.getHeight());
        // After opening, the given file is gone, so the screen removes it.
        assertFalse(this.file.exists());
    }

    @Test
    public void ratioChoicesShapeTheCrop() throws Exception {
        CropActivityV2 activity = open(true);
        int[] ids = {R.id.rl_ration_1_1, R.id.rl_ration_3_2, R.id.rl_ration_16_9, R.id.rl_ration_9_16};
        // Expected width/height for each button: 1, 1.5, about 1.78 and 0.5625; the 0.05 tolerance
        // allows for a crop rectangle that is not exactly on the ratio.
        float[] ratios = {1f, 1.5f, 16f / 9, 9f / 16};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            RectF rect = activity.iv_cropimage.getActualCropRect();
            assertEquals(ratios[i], rect.width() / rect.height(), 0.05f);
        }
        activity.findViewById(R.id.rl_ratio_free).performClick();
        RectF rect = activity.iv_cropimage.getActualCropRect();
        // Unlocked, the window takes the image's own 2:1 shape again.
        assertEquals(2f, rect.width() / rect.height(), 0.05f);
    }

    @Test
    public void saveHandsCropToEditActivityAndFinishes() throws Exception {
        CropActivityV2 activity = open(true);
        activity.btnSave.performClick();
        Bitmap crop = BaseActivity.getFinalCropedImage();
        RectF rect = activity.iv_cropimage.getActualCropRect();
        // The saved bitmap is as wide as the crop rectangle rounded to whole pixels.
        assertEquals(Math.round(rect.width()), crop.getWidth());
        assertTrue(activity.isFinishing());
        // Robolectric records started activities instead of launching them, so the next one is
        // read from the application shadow and built by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        // setContentView made EditActivity's ImageView the only child of the content frame.
        ImageView shown = (ImageView) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        // assertSame shows that the editor displays the very Bitmap object handed over through
        // BaseActivity.
        assertSame(crop, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void closeFinishes() throws Exception {
        CropActivityV2 activity = open(true);
        activity.btnClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileThatIsNoImageShowsNothingAndCloseFinishes() throws Exception {
        CropActivityV2 activity = open(false);
        // A file that decodes to no image leaves the cropper layout hidden.
        assertEquals(View.GONE, activity.rl_cropper_layout.getVisibility());
        activity.btnClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithNoImageFinishesWithoutOpeningTheEditor() throws Exception {
        CropActivityV2 activity = open(false);
        activity.btnSave.performClick();
        assertTrue(activity.isFinishing());
        // Nothing was started, so no EditActivity follows a save without an image.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
