/*
 * Static wrappers that build ContentInfo objects for Android's content-receiving API and reach a
 * few API 31 classes. These are a MediaRecorder bound to a Context, a log-session check and an
 * OutcomeReceiver cast.
 */
package app.media2;

import android.content.ClipData;
import android.content.Context;
import android.media.MediaRecorder;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

public abstract class ContentCompat {
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i) {
        // The int argument is the ContentInfo source constant.
        return new ContentInfo.Builder(clipData, i);
    }

    public static ContentInfo.Builder copyContentInfoBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static void setContentSource(ContentInfo.Builder builder, int i) {
        builder.setSource(i);
    }

    public static void setContentClip(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }

    public static boolean isLogSessionNone(LogSessionId logSessionId) {
        // Compares with equals against the shared LOG_SESSION_ID_NONE constant, so a null argument
        // throws NullPointerException.
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static OutcomeReceiver toOutcomeReceiver(Object obj) {
        // This is an unchecked cast: an object that is not an OutcomeReceiver throws
        // ClassCastException here, while null passes through.
        return (OutcomeReceiver) obj;
    }

    // Intentionally empty.
    public static void noop() {
    }
}
