/*
 * Holds the live pieces of one audio recording: an AudioRecord wrapper, a MediaWriter, an
 * EncoderConfig, a listener, a semaphore, and pause and recording flags. The fields are declared
 * as Object or Serializable and cast at each use, so a value of another type fails only at the
 * cast, with ClassCastException. All methods read and write these shared fields. releaseResources
 * clears the recorder and the writer, so later calls see null.
 */
package app.media2;

import android.media.AudioRecord;

import media.encoder.MediaWriter;

import format.CodecFormat;
import format.ContainerFormat;
import format.PcmFormat;
import format.StreamFormat;

import java.io.Serializable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import recorder.AudioRecordWrapper;
import recorder.EncoderConfig;
import recorder.RecordState;

import storage.FileUtils;

public final class RecordingHolder {
    public Serializable semaphore;
    public Object callbackHolder;
    public Object config;
    public Object processorHolder;
    public Object recordHolder;
    public boolean released;
    public Serializable isPaused;
    public Serializable isRecording;
    public Object extra;

    public boolean isProcessorActive() {
        return ((MediaWriter) this.processorHolder) != null && ((AtomicBoolean) this.isRecording).get();
    }

    /**
     * Turns recording on and pause off, and releases one semaphore permit so a thread blocked in
     * acquire can continue. It then reports RecordState.RECORD to the listener.
     */
    public void stopRecording() {
        ((AtomicBoolean) this.isRecording).set(true);
        ((AtomicBoolean) this.isPaused).set(false);
        ((Semaphore) this.semaphore).release();
        ((EncoderListener) this.callbackHolder).stateListener.onStateChanged(RecordState.RECORD);
    }

    public format.AudioFormat createAudioProcessor() {
        CodecFormat codecFormat;
        PcmFormat pcmFormat;
        // Maps by enum ordinal, so reordering the encoder constants changes the result. Ordinals 0
        // to 2 give 44100 Hz two-channel PCM; 3, 4, 5 and 7 give CodecFormat 0, 1, 2 and 3; 6
        // gives a container format and 8 a stream format.
        switch (((EncoderConfig) this.config).encoder.ordinal()) {
            case 0:
            case 1:
            case 2:
                pcmFormat = new PcmFormat();
                pcmFormat.sampleRate = 44100;
                pcmFormat.channels = 2;
                pcmFormat.encoding = 2;
                return pcmFormat;
            case 3:
                codecFormat = new CodecFormat(0);
                return codecFormat;
            case 4:
                codecFormat = new CodecFormat(1);
                return codecFormat;
            case 5:
                codecFormat = new CodecFormat(2);
                return codecFormat;
            case 6:
                return new ContainerFormat();
            case 7:
                codecFormat = new CodecFormat(3);
                return codecFormat;
            case 8:
                return new StreamFormat();
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public void releaseResources() {
        EncoderListener encoderListener = (EncoderListener) this.callbackHolder;
        try {
            AudioRecordWrapper recordHolder = (AudioRecordWrapper) this.recordHolder;
            if (recordHolder != null) {
                AudioRecord audioRecord = recordHolder.audioRecord;
                try {
                    // The value 3 is AudioRecord.RECORDSTATE_RECORDING; in any other state, stop
                    // is skipped.
                    if (audioRecord.getRecordingState() == 3) {
                        audioRecord.stop();
                    }
                } catch (IllegalStateException ignored) {
                    // The recorder may already be stopped or released.
                }
            }
            AudioRecordWrapper recorder = (AudioRecordWrapper) this.recordHolder;
            if (recorder != null) {
                recorder.release();
            }
            this.recordHolder = null;
            MediaWriter mediaWriter = (MediaWriter) this.processorHolder;
            if (mediaWriter != null) {
                mediaWriter.close();
            }
            this.processorHolder = null;
            // When released is set, the output file at the configured path is deleted, which
            // discards the recording.
            if (this.released) {
                FileUtils.deleteFile(((EncoderConfig) this.config).path);
            }
        } catch (Exception e) {
            // Any failure goes to onError, and onFinished still runs afterwards in every case.
            encoderListener.onError(e);
        } finally {
            encoderListener.onFinished();
        }
    }
}
