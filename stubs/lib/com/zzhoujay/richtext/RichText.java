// Stand-in for RichText (com.zzhoujay.richtext): renders the given HTML into a TextView through android.text.Html.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class RichText {

    // Texts set so far, by the object they are bound to (their TextView's context), for clear(tag).
    private static final WeakHashMap<Object, List<RichText>> bound = new WeakHashMap<>();

    private final RichTextConfig config;
    private WeakReference<TextView> target;

    RichText(RichTextConfig config) {
        this.config = config;
    }

    /** Sets the cache folder (a "richText" folder in the app's cache). */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Source text; HTML is the default type. */
    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return fromHtml(source);
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Drops the texts bound to the tag and empties their TextViews' references. */
    public static void clear(Object tag) {
        List<RichText> texts;
        synchronized (bound) {
            texts = bound.remove(tag);
        }
        if (texts != null) {
            for (RichText text : texts) {
                text.target = null;
            }
        }
    }

    void show(TextView textView) {
        target = new WeakReference<>(textView);
        String source = config.source == null ? "" : config.source;
        // No image getter is passed, so images are not loaded, unlike RichText, which fetches
        // them.
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Object tag = textView.getContext();
        synchronized (bound) {
            List<RichText> texts = bound.get(tag);
            if (texts == null) {
                texts = new ArrayList<>();
                bound.put(tag, texts);
            }
            texts.add(this);
        }
    }
}
