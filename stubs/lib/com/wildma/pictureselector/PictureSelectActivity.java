// Stand-in for PictureSelector's picker screen (com.wildma.pictureselector): no gallery or camera here, so it answers at once with the picture a test supplied (PictureSelector.supplyPicture), or a cancel.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PictureSelectActivity extends Activity {

    public static final String ENABLE_CROP = "enable_crop";
    public static final String CROP_WIDTH = "crop_width";
    public static final String CROP_HEIGHT = "crop_height";
    public static final String RATIO_WIDTH = "ratio_Width";
    public static final String RATIO_HEIGHT = "ratio_Height";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crop extras go unread here; PictureSelector itself crops when enabled.
        PictureBean picture = PictureSelector.takeSuppliedPicture();
        if (picture == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT, picture));
        }
        finish();
    }
}
