package monitor;

/** A listener of the app coming to the foreground (first activity started) or going to the background. */
public interface AppStateListener {
}
