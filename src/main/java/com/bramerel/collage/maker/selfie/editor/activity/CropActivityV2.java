/*
 * Lets the user crop one image, passed as a path or content URI in the "imageuri" extra, then
 * hands the cropped bitmap to EditActivity. onCreate binds views, wires the aspect-ratio buttons
 * and the save and close buttons, and loads the image synchronously with Universal Image Loader.
 * It then scales the image into the crop view once main_layout has been laid out. Saving stores
 * the crop through BaseActivity.setFinalCropedImage and opens EditActivity through the
 * interstitial helper before finishing.
 */
package com.bramerel.collage.maker.selfie.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bramerel.collage.maker.selfie.editor.R;
import com.bramerel.collage.maker.selfie.editor.app.Ads;
import com.bramerel.collage.maker.selfie.editor.constants.Constants;

import java.io.File;

public class CropActivityV2 extends AppCompatActivity {
    private Ads ads;
    ImageView btnClose;
    Button btnSave;
    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    Bitmap origBitmap;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;
    private RelativeLayout ration_16_9;
    private RelativeLayout ration_1_1;
    private RelativeLayout ration_3_2;
    private RelativeLayout ration_9_16;
    private RelativeLayout ration_free;


    private ImageLoader imageLoader;
    public DisplayImageOptions options = Constants.options;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_v2);
        // Views and imageLoader are bound here, before anything below uses them.
        initCrop();

        this.ads = new Ads(getApplicationContext());
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // All five ratio buttons share this listener. Fixed mode is switched on first, so every
        // case except free ends with a locked ratio, and the free button turns it back off. For
        // example, tapping 3:2 leaves fixed mode on with a 3 by 2 ratio.
        this.cropListener = new View.OnClickListener() {
            public void onClick(View view) {
                CropActivityV2.this.iv_cropimage.setFixedAspectRatio(true);
                switch (view.getId()) {
                    case R.id.rl_ratio_free:
                        CropActivityV2.this.iv_cropimage.setFixedAspectRatio(false);
                        return;
                    case R.id.rl_ration_16_9:
                        CropActivityV2.this.iv_cropimage.setAspectRatio(16, 9);
                        return;
                    case R.id.rl_ration_1_1:
                        CropActivityV2.this.iv_cropimage.setFixedAspectRatio(true);
                        CropActivityV2.this.iv_cropimage.setAspectRatio(1, 1);
                        return;
                    case R.id.rl_ration_3_2:
                        CropActivityV2.this.iv_cropimage.setAspectRatio(3, 2);
                        return;
                    case R.id.rl_ration_9_16:
                        CropActivityV2.this.iv_cropimage.setAspectRatio(9, 16);
                        return;
                    default:
                        return;
                }
            }
        };
        this.btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no image shown (origBitmap null) the crop view has nothing to crop.
                if (CropActivityV2.this.origBitmap == null || CropActivityV2.this.iv_cropimage.getCroppedImage() == null) {
                    CropActivityV2.this.finish();
                    return;
                }
                // An IllegalArgumentException while cropping or storing the result closes the
                // screen without opening the editor.
                try {
                    BaseActivity.setFinalCropedImage(CropActivityV2.this.iv_cropimage.getCroppedImage());
                } catch (IllegalArgumentException e) {
                    CropActivityV2.this.finish();
                    return;
                }
                Intent intent = new Intent(CropActivityV2.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The interstitial helper receives the EditActivity intent, and this activity
                // finishes right after without waiting on it.
                CropActivityV2.this.ads.showInterstitial(intent);
                CropActivityV2.this.finish();
            }
        });
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CropActivityV2.this.finish();
            }
        });
        this.ration_free.setOnClickListener(this.cropListener);
        this.ration_1_1.setOnClickListener(this.cropListener);
        this.ration_3_2.setOnClickListener(this.cropListener);
        this.ration_16_9.setOnClickListener(this.cropListener);
        this.ration_9_16.setOnClickListener(this.cropListener);
        String imageUri = getIntent().getStringExtra("imageuri");
        if (imageUri.contains("content")) {
            // A null result leaves the crop view empty, since setCropLayout ignores a null bitmap.
            this.origBitmap = imageLoader.loadImageSync(imageUri, this.options);
        } else {
            this.origBitmap = imageLoader.loadImageSync("file://" + imageUri, this.options);
        }
        setCropLayout(this.origBitmap);


        // Deletion only happens when the string names an existing file, and the log records
        // whether delete succeeded.
        File file = new File(imageUri);
        if (file.exists()) {
            if (file.delete()) {


                Log.i("delete_file_camera", "deleted");

            } else {
                Log.i("delete_file_camera", "not deleted");

            }
        }
    }

    /**
     * Scales the bitmap to fit main_layout and shows it in the crop view.
     */
    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {
            // post queues the work behind pending layout, so main_layout's width and height are
            // read after measuring.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    int heightNew;
                    int widthNew;
                    Bitmap finalBitmap;
                    // Comparing aspect ratios picks the limiting side. When the layout is
                    // relatively wider than the image, height fills the layout and width scales;
                    // otherwise width fills. For example, a 1080x1500 layout (0.72) and a
                    // 2000x1000 image (2.0) give width 1080 and height 1000*1080/2000 = 540.
                    if (((main_layout.getWidth() * 1f) / main_layout.getHeight()) > (bitmap.getWidth() * 1f) / bitmap.getHeight()) {
                        heightNew = main_layout.getHeight();
                        if (heightNew == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                        }
                        widthNew = bitmap.getWidth() * heightNew / bitmap.getHeight();
                    } else {
                        widthNew = main_layout.getWidth();
                        if (widthNew == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                        }
                        heightNew = bitmap.getHeight() * widthNew / bitmap.getWidth();
                    }

                    // A scaled size of zero on either side, such as integer division of a very
                    // thin image, closes the screen and gives the crop view a null bitmap.
                    if (widthNew > 0 && heightNew > 0) {
                        finalBitmap = Bitmap.createScaledBitmap(bitmap, widthNew, heightNew, false);
                    } else {
                        finish();
                        finalBitmap = null;
                    }
                    // rl_cropresize is sized to the scaled bitmap so the crop frame covers exactly
                    // the image.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthNew, heightNew);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(layoutParams);
                    iv_cropimage.setImageBitmap(finalBitmap);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });
        }
    }


    /**
     * Assigned in onCreate before the ratio buttons receive it.
     */
    private View.OnClickListener cropListener;

    /**
     * Looks up every view field by id in the layout inflated in onCreate, and fetches the
     * ImageLoader singleton.
     */
    public void initCrop() {
        imageLoader = ImageLoader.getInstance();
        this.iv_cropimage = (CropImageView) findViewById(R.id.iv_cropview);
        this.main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        this.rl_cropper_layout = (RelativeLayout) findViewById(R.id.rl_cropper_layout);
        this.btnClose = (ImageView) findViewById(R.id.closeBtn);
        this.btnSave = (Button) findViewById(R.id.saveBtn);
        this.ration_free = (RelativeLayout) findViewById(R.id.rl_ratio_free);
        this.ration_1_1 = (RelativeLayout) findViewById(R.id.rl_ration_1_1);
        this.ration_3_2 = (RelativeLayout) findViewById(R.id.rl_ration_3_2);
        this.ration_16_9 = (RelativeLayout) findViewById(R.id.rl_ration_16_9);
        this.ration_9_16 = (RelativeLayout) findViewById(R.id.rl_ration_9_16);
        this.rl_cropresize = (RelativeLayout) findViewById(R.id.rl_cropresize);
    }


    /**
     * Inserts the bitmap into the shared image store with the title "Title" and no description,
     * then parses the returned string as a Uri.
     */
    private Uri getImageUri(Context context, Bitmap bitmap) {
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null));
    }

}
