package app.push2;

public interface PushApiHandler {

    /**
     * Constant on the interface that gives implementors the shared PushApiSetup instance.
     */
    public static PushApiSetup SETUP = PushApiSetup.instance;
}
