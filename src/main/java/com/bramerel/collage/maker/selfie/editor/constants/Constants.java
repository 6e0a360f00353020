package com.bramerel.collage.maker.selfie.editor.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Values shared by the app's screens.
 */
public class Constants {
    /**
     * Options for every image that the app loads through Universal Image Loader.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().build();
}
