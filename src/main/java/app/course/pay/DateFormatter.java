/*
 * Turns epoch-millisecond timestamps into display strings in five fixed patterns, shared through
 * the single instance. Each method builds its own SimpleDateFormat, so no formatter object is
 * shared between calls. The output follows the device's default time zone and locale.
 */
package app.course.pay;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具
 */
@SuppressLint("SimpleDateFormat")
public final class DateFormatter {

    public static final DateFormatter instance = new DateFormatter();

    private DateFormatter() {
    }

    /**
     * Pattern hh gives hours 01 to 12. The 24-hour variant with the same layout is
     * formatChineseDateTime24, which uses HH.
     */
    public final String formatChineseShortTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 hh:mm");
        return sdf.format(date);
    }

    public final String formatChineseDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    public final String formatIsoDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public final String formatIsoDateTime(long time) {
        Date date = new Date(time);
        // Two spaces separate the date from the 24-hour time in this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        return sdf.format(date);
    }

    public final String formatChineseDateTime24(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(date);
    }

}
