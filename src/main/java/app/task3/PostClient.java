package app.task3;

import java.io.File;
import java.util.Map;

/**
 * POST 请求接口
 */
public interface PostClient {
    /**
     * The header map holds names and values of the request headers.
     */
    String requestPostData(String url, Map<String, String> header, byte[] data);

    boolean requestPostFile(String url, Map<String, String> header, File file);
}
