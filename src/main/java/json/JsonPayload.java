/*
 * A JSONObject subclass with no added members, so it behaves exactly as JSONObject.
 */
package json;

import org.json.JSONObject;

public final class JsonPayload extends JSONObject {
}
