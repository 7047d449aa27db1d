/*
 * Contract for sending a POST request that returns a string, and for downloading a file to disk
 * with a boolean result.
 */
package network;

import java.io.File;
import java.util.Map;

public  interface NetworkClient {
    /*请求数据*/
    String postRequest(String url, Map headers, Map params);

    /*下载文件*/
    boolean downloadFile(String fileUrl, File destinationFile, Map fileHeaders, Map dataParams);
}
