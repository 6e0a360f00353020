/*
 * Checks that CameraSc.cameraAllowed finishes an activity of this app; EditActivity serves only as
 * a ready-built activity, with no crop set.
 */
package com.bramerel.collage.maker.selfie.editor.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bramerel.collage.maker.selfie.editor.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraScTest {
    @Test
    public void cameraAllowedFinishesActivityOfThisApp() {
        Activity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Asserts this app's own package name first, since that is the activity cameraAllowed is
        // given.
        assertEquals("com.bramerel.collage.maker.selfie.editor", activity.getPackageName());
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }
}
