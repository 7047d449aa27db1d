/*
 * Logging contract with leveled calls that take a message, tag and action, some with format
 * arguments, plus report and two message-only calls.
 */
package fep.log;

public interface Logger {


    public void debug2(String debug, String tag, String action);

    public void debugFormat(String debug, String tag, String action, final Object... obj);

    public void errorFormat(String debug, String tag, String action, final Object... obj);

    public void report(String tag,String action);

    public void warnFormat(String debug, String tag, String action, final Object... obj);

    public void verbose(String debug, String tag, String action);

    /**
     * Argument order differs here: action comes first, then debug and tag.
     */
    public void infoFormat(String action, String debug, String tag, final Object... obj);

    public void info2(String info, String tag, String action);

    public void errorMessage(String format);

    public void warnMessage(String format);
}
