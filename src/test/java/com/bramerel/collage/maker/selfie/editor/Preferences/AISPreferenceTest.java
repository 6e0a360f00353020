/*
 * Checks the AISPreference singleton against the app context under Robolectric with native
 * graphics. Named keys map to .txt files in the aisPreferece folder of external files, and bitmaps
 * must survive a serialize and deserialize round trip.
 */
package com.bramerel.collage.maker.selfie.editor.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AISPreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void removeDeletesNamedKeysAndClearEmptiesFolder() throws Exception {
        AISPreference preference = AISPreference.getInstance(this.context);
        // createNewFile below needs this folder to exist, so the test counts on getInstance having
        // made it.
        File folder = new File(this.context.getExternalFilesDir(null), "aisPreferece");
        File first = new File(folder, "first.txt");
        File second = new File(folder, "second.txt");
        assertTrue(first.createNewFile() && second.createNewFile());
        // "missing" has no file, so remove must pass over it and still delete first.txt.
        preference.remove("first", "missing");
        assertFalse(first.exists());
        assertTrue(second.exists());
        preference.clear();
        assertArrayEquals(new String[0], folder.list());
    }

    @Test
    public void bitmapsRoundTripAndBadBytesGiveNull() {
        AISPreference preference = AISPreference.getInstance(this.context);
        // Four distinct colours in a 2x2 ARGB_8888 bitmap make sameAs compare real pixel data
        // rather than a blank image.
        Bitmap bitmap = Bitmap.createBitmap(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888);
        assertTrue(bitmap.sameAs(preference.deserializeBitmap(preference.serializeBitmap(bitmap))));
        assertNull(preference.deserializeBitmap(null));
        // Plain text bytes decode to no image, which deserializeBitmap must report as null rather
        // than throw.
        assertNull(preference.deserializeBitmap("no image".getBytes()));
    }
}
