package com.ixmetix.qker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that draws its text with the icon font in assets/iconfont.ttf, so the glyph strings of
 * the layouts and R.string.icon_* show as icons.
 */
public class IconfonTextView extends AppCompatTextView {

    /** Loaded once and shared by every instance. */
    private static Typeface iconFont;

    /**
     * Only the inflation constructor exists, so the view comes from layouts or needs an
     * AttributeSet.
     */
    public IconfonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        }
        setTypeface(iconFont);
    }
}
