package app.task3;

import java.io.File;
import java.util.Map;

/**
 * POST 请求接口
 */
public interface PostClient {
    /**
     * Header maps are raw types, so their keys and values are unchecked.
     */
    String requestPostData(String url, Map header, byte[] data);

    boolean requestPostFile(String url, Map header, File file);
}
