package app.util2;

// Told when an ad fails to load
public interface AdFailureListener {
}
