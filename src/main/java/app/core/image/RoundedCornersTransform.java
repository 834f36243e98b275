/*
 * Converts a dp radius to pixels once, in the constructor, and lets Glide's TransformationUtils
 * round each bitmap with it. equals, hashCode and the disk-cache key depend only on the pixel
 * radius, so instances with the same radius share cached results.
 */
package app.core.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the loaded bitmap; the radius is given in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Fixed identity mixed into hashCode and the disk-cache key, so this transform's cache entries
     * stay apart from other transformations'.
     */
    private static final String ID = "app.core.image.RoundedCornersTransform";

    private final int radius;

    public RoundedCornersTransform(Context context, int radiusDp) {
        // Example: 8 dp at density 2.0 gives 16 px. The same dp value on screens of different
        // density gives different cache keys.
        this.radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the bitmap keeps its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius is written as four big-endian bytes after the ID bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
