package ad.bridge;

// Names the PushRecorder entry it belongs to
public interface MetadataReader {
    String getKey();
}
