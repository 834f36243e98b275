// Stand-in for ExoPlayer's SeekParameters (com.google.android.exoplayer2): how far a seek may move to reach a sync frame.
package com.google.android.exoplayer2;

public final class SeekParameters {

    /** Seeks to the first sync frame at or after the position asked for. */
    public static final SeekParameters NEXT_SYNC = new SeekParameters(0, Long.MAX_VALUE);

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        // Negative tolerances are not rejected here, unlike ExoPlayer.
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
