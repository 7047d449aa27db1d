/*
 * Contract for objects that supply a title string and a summary string.
 */
package common.types;

public interface ValueInfo {
    String getTitle();

    String getSummary();
}
