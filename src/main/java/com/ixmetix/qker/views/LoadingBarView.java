package com.ixmetix.qker.views;

import android.app.Dialog;
import android.content.Context;

import com.ixmetix.qker.R;

/**
 * Loading dialog: a spinner with a short text, shown while a request runs and dismissed when it
 * ends. Touching outside does not close it.
 */
public class LoadingBarView extends Dialog {

    public LoadingBarView(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.qk_loading_bar_layout);
        // The back key can still cancel the dialog; only touches outside it are ignored.
        setCanceledOnTouchOutside(false);
    }
}
