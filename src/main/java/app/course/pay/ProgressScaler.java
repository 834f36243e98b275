/*
 * Maps long progress values onto ProgressBar's int range. initProgress shrinks max to fit an int,
 * stores the resulting divisor in the bar's tag, and sets max and progress. updateProgress reads
 * that tag, so it does nothing until initProgress has run on the same bar.
 */
package app.course.pay;

import android.os.Build;
import android.widget.ProgressBar;

public class ProgressScaler {
    /**
     * A value that fits is returned unchanged. Otherwise max is divided by 10, then by 50, then by
     * 250 and so on, with each divisor five times the last, until it fits.
     */
    public static int scaleToInt(long max) {
        if (max <= Integer.MAX_VALUE) {
            return (int) max;
        }
        int scale = 10;
        while (max > Integer.MAX_VALUE) {
            max = max / scale;
            scale *= 5;
        }
        return (int) max;
    }

    public static void initProgress(ProgressBar pb, long progress, long max, boolean isAnim) {
        int intMax = scaleToInt(max);
        // The divisor is derived from the original and shrunk max, so progress is scaled by the
        // same ratio; a zero max gives divisor 1. Example: max 3000000000 shrinks to 300000000, so
        // the divisor is 10 and progress 1500000000 becomes 150000000.
        int divisor = intMax == 0 ? 1 : (int) (max / intMax);
        pb.setTag(divisor);
        int intProgress = (int) (progress / divisor);
        pb.setMax(intMax);
        // The animated setProgress overload exists only from API 24, so older devices get the
        // plain setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            pb.setProgress(intProgress, isAnim);
        else  pb.setProgress(intProgress);
    }

    public static void updateProgress(ProgressBar pb, long progress, boolean isAnim) {
        if (pb.getTag() == null) return;
        int divisor = (int) pb.getTag();
        int intProgress = (int) (progress / divisor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            pb.setProgress(intProgress, isAnim);
        else  pb.setProgress(intProgress);
    }
}
