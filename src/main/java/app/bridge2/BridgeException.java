/*
 * Carries a category, message and detail string as a throwable; getMessage returns only the
 * message part, never the category or detail.
 */
package app.bridge2;

public final class BridgeException extends Throwable {
    public final String category;
    public final String message;
    public final String detail;

    public BridgeException(String name, String remark, String desc) {
        category = name;
        message = remark;
        detail = desc;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
