package com.ixmetix.qker.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a list that sits inside a scrolling page: a list with
 * wrap_content height is measured to the height of all its rows (LinearLayoutManager's
 * auto-measure does the measuring).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        // Adds nothing to LinearLayoutManager and keeps its default vertical orientation.
        super(context);
    }
}
