/*
 * Drives a send-code CheckBox through a countdown. Each tick disables it and shows the remaining
 * whole seconds. When the countdown finishes, the box becomes clickable again, is unchecked and
 * shows its original label.
 */
package app.course.pay;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.CheckBox;

import org.jetbrains.annotations.NotNull;

public final class SmsCountDownTimer extends CountDownTimer {

    public CheckBox checkBox;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval,@NotNull CheckBox checkBox) {
        super(millisInFuture, countDownInterval);
        this.checkBox=checkBox;
    }

    @Override
    public void onFinish() {
        checkBox.setClickable(true);
        checkBox.setChecked(false);
        checkBox.setText("获取验证码");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        checkBox.setClickable(false);
        // Integer division floors the value, so 59999 ms remaining shows as 59s.
        checkBox.setText(String.valueOf((millisUntilFinished/1000)) + "s");
    }
}
