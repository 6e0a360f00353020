/*
 * Holds the context given at construction and uses it only to start each intent passed to
 * showInterstitial, at once and unchanged.
 */
package com.bramerel.collage.maker.selfie.editor.app;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the app's interstitial ads: no ad network is served here, so showInterstitial
 * starts the given intent at once, as the real one does when no ad is ready.
 */
public class Ads {
    private Context context;

    public Ads(Context context) {
        this.context = context;
    }

    /**
     * The intent needs FLAG_ACTIVITY_NEW_TASK, as the context is the application's.
     */
    public void showInterstitial(Intent intent) {
        this.context.startActivity(intent);
    }
}
