package recorder;

public enum RecordState {
    PAUSE, RECORD, STOP
}
