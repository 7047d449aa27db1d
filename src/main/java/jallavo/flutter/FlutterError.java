/*
 * Throwable holding a code, message and details as public fields.
 */
package jallavo.flutter;

/** Error carrying a code, a message and details. */
public final class FlutterError extends Throwable {
  public final String code;
  public final String message;
  public final String details;

  public FlutterError(String code, String message, String details) {
    this.code = code;
    this.message = message;
    this.details = details;
  }

  @Override
  public final String getMessage() {
    return message;
  }
}
