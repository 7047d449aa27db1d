package app.net2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Holds the client used for uploads and joins parameters into key=value text.
 */
public final class FormEncoder {
    public OkHttpClient okHttpClient;

    /**
     * Joins entries as key=value separated by '&' in HashMap order, for example {a=1, b=2} gives
     * "a=1&b=2" or "b=2&a=1". Keys and values are form-encoded (UTF-8), so '&', '=' and non-ASCII
     * text in a value stay inside that value.
     */
    public static StringBuffer toQueryString(HashMap<String, String> params) {
        // 拼接参数
        StringBuffer logParam = new StringBuffer();
        try{
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry = iterator.next();
                logParam.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                logParam.append("=");
                // A null value appears as the text "null".
                logParam.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                logParam.append("&");
            }
            // Removes the trailing '&'; on an empty map this throws, the catch swallows it, and an
            // empty buffer is returned.
            logParam.deleteCharAt(logParam.length() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return logParam;
    }
}
