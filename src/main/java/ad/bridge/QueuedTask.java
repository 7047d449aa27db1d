package ad.bridge;

// A task waiting in a MediaHelper queue; it is taken from the head once ready
public abstract class QueuedTask extends Task {
    public boolean isReady() {
        return true;
    }
}
