/*
 * Uses the same countdown arithmetic as the group-buy timer, but puts a label before the remaining
 * time instead of a suffix after it. onFinish shows the same ended message.
 */
package app.course.pay;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 剩余时间倒计时
 */
public final class RemainingCountdownTimer extends CountDownTimer {

    public TextView textView;

    public RemainingCountdownTimer(long millisInFuture, long countDownInterval, TextView text) {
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
        long second = millisUntilFinished / 1000;

        long hh = second / 3600;
        long mm = second % 3600 / 60;
        long ss = second % 3600 % 60;

        String hhs = String.valueOf(hh);
        String mms = String.valueOf(mm);
        String sss = String.valueOf(ss);

        // Each field is padded to two digits only when below 10. For example, 7 h 5 min 3 s prints
        // as 07:05:03, while 125 hours prints as 125.
        if (hh < 10) {
            hhs = "0" + hh;
        }
        if (mm < 10) {
            mms = "0" + mm;
        }
        if (ss < 10) {
            sss = "0" + ss;
        }

        this.textView.setText("剩余" + hhs + ":" + mms + ":" + sss);
    }
}
