package com.ixmetix.qker.moudle.load.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixmetix.qker.MainActivity;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.login.activitys.LoginActivity;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen. It waits two seconds and then opens either the main screen or login, depending on
 * whether a phone number is stored.
 */
public final class LoadingActivity extends Activity {
    
    
    
    public AccountPreferences preferences;
    
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.qk_loading_layout);
        this.preferences = new AccountPreferences(this);
        this.navigateNext();
    }
    
    /**
     * The Timer runs the task on a background thread, and startActivity and finish are called from
     * there. Each call creates a new Timer, cancelled once its task has run so its thread ends.
     */
    public final void navigateNext() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                // A stored phone number alone counts as logged in. No token or expiry is checked
                // here.
                if(LoadingActivity.this.preferences!=null && LoadingActivity.this.preferences.getPhone() !=null){
                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                    LoadingActivity.this.startActivity(intent);
                }else{
                    Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
                    LoadingActivity.this.startActivity(intent);
                }
                // Finishing the splash keeps it out of the back stack, so Back does not return
                // here.
                LoadingActivity.this.finish();
            }
        }, 2000L);
    }
}
