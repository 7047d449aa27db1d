package recorder;

import android.media.AudioRecord;

/** The microphone recorder of one recording. */
public final class AudioRecordWrapper {
    public final AudioRecord audioRecord;

    public AudioRecordWrapper(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void release() {
        audioRecord.release();
    }
}
