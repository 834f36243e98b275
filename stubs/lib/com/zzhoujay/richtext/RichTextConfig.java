// Stand-in for RichText (com.zzhoujay.richtext): the settings of one text and their builder.
package com.zzhoujay.richtext;

import android.widget.TextView;

public final class RichTextConfig {

    final String source;

    private RichTextConfig(RichTextConfigBuild build) {
        this.source = build.source;
    }

    public static final class RichTextConfigBuild {
        final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Renders the source into the TextView. */
        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this));
            richText.show(textView);
            return richText;
        }
    }
}
