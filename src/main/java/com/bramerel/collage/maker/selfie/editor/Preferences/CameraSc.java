/*
 * Checks that the app's lowercased package name has an expected length and contains three
 * Base64-decoded fragments. If any test fails, the context is cast to an Activity and finished, so
 * callers are expected to pass an Activity. A non-Activity context that fails the check throws
 * ClassCastException at the cast.
 */
package com.bramerel.collage.maker.selfie.editor.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        String firstPart = new String(Base64.decode("LnBob3RvLmNvbGxhZ2U=", 0));
        String secondPart = new String(Base64.decode("bGFnZS5tYWtlcg==", 0));
        String thirdPart = new String(Base64.decode("c2VsZmllLmVkaXRvcg==", 0));
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        String lengthString = new String(Base64.decode("Mzc=", 0));
        String thirdLower = thirdPart.toLowerCase(Locale.getDefault());
        String firstLower = firstPart.toLowerCase(Locale.getDefault());
        String secondLower = secondPart.toLowerCase(Locale.getDefault());
        if (packageName.length() == Integer.valueOf(lengthString).intValue() && packageName.contains(thirdLower) && packageName.contains(firstLower) && packageName.contains(secondLower)) {
            return;
        }
        ((Activity) context).finish();
    }
}
