package mmuid;

/** Told the device id once it is known. */
public interface MMUIDListener {
    void onMMUIDGetComplete(String id);
}
