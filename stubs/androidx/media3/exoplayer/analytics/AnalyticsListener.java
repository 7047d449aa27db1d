// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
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

public interface AnalyticsListener {
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    default void onEvents(Player player, FlagSet events) {}

    default void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {}

    default void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters parameters) {}

    default void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {}

    default void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {}

    default void onMetadata(EventTime eventTime, Metadata metadata) {}

    default void onTracksChanged(EventTime eventTime, Tracks tracks) {}

    default void onDrmKeysLoaded(EventTime eventTime, KeyRequestInfo keyRequestInfo) {}

    default void onCues(EventTime eventTime, List<?> cues) {}

    default void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {}

    default void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {}

    default void onCues(EventTime eventTime, CueGroup cueGroup) {}
}
