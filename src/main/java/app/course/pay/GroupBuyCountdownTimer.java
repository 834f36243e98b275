/*
 * Shows a countdown in a TextView. The CountDownTimer base calls onTick at each interval with the
 * time left, and calls onFinish once at the end, which replaces the text with a fixed ended
 * message. Counting begins only after the caller invokes start() from the base class.
 */
package app.course.pay;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 拼团倒计时
 */
public final class GroupBuyCountdownTimer extends CountDownTimer {

    public TextView textView;

    public GroupBuyCountdownTimer(long millisInFuture, long countDownInterval, TextView text) {
        super(millisInFuture, countDownInterval);
        this.textView = text;
    }

    @Override
    public void onFinish() {
        this.textView.setText("拼团结束");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 1999 ms left shows as 00:00:01. Hours are not wrapped at 24,
        // so 90061 s gives 25:01:01.
        long second = millisUntilFinished / 1000;

        long hh = second / 3600;
        long mm = second % 3600 / 60;
        long ss = second % 3600 % 60;

        String hhs = String.valueOf(hh);
        String mms = String.valueOf(mm);
        String sss = String.valueOf(ss);

        if (hh < 10) {
            hhs = "0" + hh;
        }
        if (mm < 10) {
            mms = "0" + mm;
        }
        if (ss < 10) {
            sss = "0" + ss;
        }

        this.textView.setText(hhs + ":" + mms + ":" + sss + "结束");
    }
}
