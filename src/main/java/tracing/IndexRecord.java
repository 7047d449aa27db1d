package tracing;

// A mark in the method-beat buffer; released once its beats are copied
public final class IndexRecord {
    public int index;
    public boolean isValid = true;

    public IndexRecord(int index) {
        this.index = index;
    }

    public void release() {
        isValid = false;
    }
}
