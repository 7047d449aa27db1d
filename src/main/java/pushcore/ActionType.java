package pushcore;

// Kind of a push action sent to the push service
public enum ActionType {
    Registration, Notification, Command
}
