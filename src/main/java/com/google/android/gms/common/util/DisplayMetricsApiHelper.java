/*
 * Static wrappers around newer platform calls for window insets, media metrics track events and
 * surface transactions. Each one forwards its arguments in a single call, without a version check
 * or shared state, so callers must make sure the API exists.
 */
package com.google.android.gms.common.util;

import android.media.metrics.LogSessionId;
import android.media.metrics.TrackChangeEvent;
import android.view.AttachedSurfaceControl;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class DisplayMetricsApiHelper {
    public static RoundedCorner getRoundedCornerPosition1(WindowInsets windowInsets) {
        // getRoundedCorner returns null when the display has no rounded corner at that position,
        // so callers must handle null.
        return windowInsets.getRoundedCorner(1);
    }

    public static RoundedCorner getRoundedCornerPosition0(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static void setTrackStateDefault(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    public static void applyTransactionOnDraw(AttachedSurfaceControl attachedSurfaceControl, SurfaceControl.Transaction transaction) {
        // The transaction is applied together with the next frame drawn for this surface, not
        // immediately.
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }

    public static boolean isLogSessionIdNone(LogSessionId logSessionId) {
        // Checks equality against the platform sentinel, so this is true only when no logging
        // session is attached.
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
