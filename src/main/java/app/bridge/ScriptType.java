/*
 * Two script kinds: JavaScript source or binary.
 */
package app.bridge;

public enum ScriptType {
    JS,
    BINARY;

    ScriptType() {
    }
}
