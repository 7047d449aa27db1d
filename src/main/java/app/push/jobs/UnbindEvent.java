package app.push.jobs;

// Binding state of a client channel
public enum UnbindEvent {
    unbind, binded
}
