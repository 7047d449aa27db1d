package app.util2;

/** Base of the events handed on when a binding ends. */
public class UnbindEvent {
}
