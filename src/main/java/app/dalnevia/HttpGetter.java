/*
 * Contract for issuing GET and POST calls with a URL and string parameters.
 */
package app.dalnevia;

import java.util.Map;

public interface HttpGetter {
    String doGet(String url, Map<String, String> params);

    String doPost(String url, Map<String, String> params);
}
