// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
// The static methods carry the short names that the app calls; each hands one event to the listener.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import java.util.List;

public class DefaultAnalyticsCollector {
    public static void A(DefaultAnalyticsCollector collector, Player player, AnalyticsListener listener, FlagSet flags) {
        listener.onEvents(player, flags);
    }

    public static void H(AnalyticsListener.EventTime t, PlaybackParameters v, AnalyticsListener l) {
        l.onPlaybackParametersChanged(t, v);
    }

    public static void a(AnalyticsListener.EventTime t, TrackSelectionParameters v, AnalyticsListener l) {
        l.onTrackSelectionParametersChanged(t, v);
    }

    public static void c0(AnalyticsListener.EventTime t, Player.Commands v, AnalyticsListener l) {
        l.onAvailableCommandsChanged(t, v);
    }

    public static void g(AnalyticsListener.EventTime t, AudioAttributes v, AnalyticsListener l) {
        l.onAudioAttributesChanged(t, v);
    }

    public static void D(AnalyticsListener.EventTime t, Metadata v, AnalyticsListener l) {
        l.onMetadata(t, v);
    }

    public static void w(AnalyticsListener.EventTime t, Tracks v, AnalyticsListener l) {
        l.onTracksChanged(t, v);
    }

    public static void e0(AnalyticsListener.EventTime t, KeyRequestInfo v, AnalyticsListener l) {
        l.onDrmKeysLoaded(t, v);
    }

    public static void L(AnalyticsListener.EventTime t, List<?> v, AnalyticsListener l) {
        l.onCues(t, v);
    }

    public static void z(AnalyticsListener.EventTime t, DeviceInfo v, AnalyticsListener l) {
        l.onDeviceInfoChanged(t, v);
    }

    public static void p(AnalyticsListener.EventTime t, VideoSize v, AnalyticsListener l) {
        l.onVideoSizeChanged(t, v);
    }

    public static void j0(AnalyticsListener.EventTime t, CueGroup v, AnalyticsListener l) {
        l.onCues(t, v);
    }
}
