/*
 * Plain holder for a message, an error and a data entry; the error and data start null.
 */
package app.push.core;

public final class TaskResult {
    public String message;
    public Throwable error = null;
    public TaskEntry data = null;
}
