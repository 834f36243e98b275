// Stand-in for PictureSelector (com.wildma.pictureselector): starts the picker screen, which answers with the picture a test supplied, or a cancel.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class PictureSelector {

    /** The result extra holding the PictureBean. */
    public static final String PICTURE_RESULT = "picture_result";

    private static PictureBean supplied;

    private final WeakReference<Activity> activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = new WeakReference<>(activity);
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** Opens the picker; the picture comes back to onActivityResult with requestCode. */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Activity from = activity.get();
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.ENABLE_CROP, cropEnabled);
        intent.putExtra(PictureSelectActivity.CROP_WIDTH, cropWidth);
        intent.putExtra(PictureSelectActivity.CROP_HEIGHT, cropHeight);
        intent.putExtra(PictureSelectActivity.RATIO_WIDTH, ratioWidth);
        intent.putExtra(PictureSelectActivity.RATIO_HEIGHT, ratioHeight);
        from.startActivityForResult(intent, requestCode);
    }

    /** Test hook (not PictureSelector API): the next picker screen answers with this picture. */
    public static synchronized void supplyPicture(PictureBean picture) {
        supplied = picture;
    }

    static synchronized PictureBean takeSuppliedPicture() {
        PictureBean picture = supplied;
        supplied = null;
        return picture;
    }
}
