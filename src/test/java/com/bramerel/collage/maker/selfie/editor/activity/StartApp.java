/*
 * Reads the picture's bytes from the path in the image system property and runs them through the
 * same start path as MainActivityTest. It then draws the crop screen's whole window into a bitmap
 * and saves that as a PNG.
 */
package com.bramerel.collage.maker.selfie.editor.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app in its host, Robolectric, on the picture given as -Dimage, and writes the crop
 * screen that opens to target/crop-screen.png. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        byte[] image = Files.readAllBytes(Paths.get(System.getProperty("image")));
        View screen = MainActivityTest.openCropScreen(image).getWindow().getDecorView();
        // The decor view already has a size because openCropScreen makes the activity visible and
        // idles the looper; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, where target must already
        // exist.
        File png = new File("target/crop-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Crop screen: " + png.getAbsolutePath());
    }
}
