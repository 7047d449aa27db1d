package threads;

// A shared scratch buffer, made when the class loads
public final class ThreadCheck {
    public static final char[] buffer = new char[64];
}
