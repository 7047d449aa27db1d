package app.util2;

// Holds the value its consumers work on
public interface ConsumerHolder {
}
