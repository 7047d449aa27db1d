/*
 * Abstract HTTP layer covering form encoding, GET and POST calls that return an HttpResponse, file
 * download, multi-file upload, and device-id lookups by int type. Only executeGet and uploadFiles
 * declare IOException.
 */
package app.net;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface HttpClient {
    RequestBody2 encodeFormData(Map params);

    HttpResponse executeGet(String url, Map params, Map headers, String charset)
            throws IOException;

    HttpResponse executePost(String url, byte[] requestBody, Map headers, String charset,
            String contentType);

    String getDeviceParamsKey(int type);

    void saveFile(String url, File saveFile, Map params, Map headers);

    String uploadFiles(String url, Map params, File[] files, String[] paramNames, Map headers)
            throws IOException;

    String getDeviceId(int type);
}
