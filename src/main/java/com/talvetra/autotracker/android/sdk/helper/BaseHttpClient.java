/*
 * Sends JSON POST requests with OkHttp, either asynchronously with a callback or blocking until
 * the body text arrives. Both paths build the body in buildRequestBody. For saveSchemaBatch URLs
 * that method replaces the JSON with an envelope: rk holds a random per-request key encrypted by
 * CryptoHelper.rsaEncrypt, version is a format number, and data is the payload AES-encrypted under
 * a SHA-256 hash of that key. The AES cipher and IV live in the shared CryptoHelper.instance,
 * which is created on first use.
 */
package com.talvetra.autotracker.android.sdk.helper;

import http.ResponseCallback;

import android.util.Log;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import http.HttpClient;

import logging.LoggingInterceptor;

import app.verify.bridge.MultiCallbackHandler;

public abstract class BaseHttpClient implements HttpClient {

    private OkHttpClient httpClient;
    private boolean debugMode;

    /**
     * Timeouts are 8 seconds to connect and 10 seconds each to write and read. newBuilder copies
     * these settings when the interceptor is added, so they carry over to the final client.
     */
    public BaseHttpClient(){
        OkHttpClient.Builder builder=new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        httpClient = builder.build();
        // Nothing in this class changes the flag again, so the original JSON of every encrypted
        // request is logged.
        this.debugMode=true;

        LoggingInterceptor loggingInterceptor=new LoggingInterceptor();
        loggingInterceptor.level = 4;
        httpClient=httpClient.newBuilder().addInterceptor(loggingInterceptor).build();
    }
    /**
     * 构建请求体，针对url特殊处理(如加密)
     */
    public final RequestBody buildRequestBody(String url, Map data) {
        JSONObject jsonObject=new JSONObject(data);
        String jsonStr=jsonObject.toString();
        // Only URLs containing this fragment are encrypted; every other URL sends the plain JSON.
        if (url.contains("saveSchemaBatch")){
            if (this.debugMode){
                Log.i("fChatHttp","originJson\uff1a"+jsonStr);
            }
            // random 10-character key for this request
            char[] chars = new char[10];
            // Each character is one of 62 and is drawn with SecureRandom, so the key has 62^10,
            // about 8.4e17, possible values.
            for (int i = 0; i < 10; i++) {
                int index = CryptoHelper.random.nextInt(CryptoHelper.base62Chars.length);
                chars[i] = CryptoHelper.base62Chars[index];
            }
            String key=new String(chars);
            JSONObject requestObj=new JSONObject();
            try {
                // rk carries the key RSA-encrypted and Base64-encoded; a receiver needs the key to
                // derive the same AES key.
                String rk=ReportType.encodeBase64(CryptoHelper.rsaEncrypt(key.getBytes()));
                // Lazy creation of the shared cipher and fixed IV; later requests reuse the same
                // Cipher object and initialise it again with a new key on each call.
                if (CryptoHelper.instance==null){
                    CryptoHelper helper=new CryptoHelper();
                    helper.iv=new IvParameterSpec("GUgemWNhGTrh6kSM".getBytes());
                    helper.cipher=Cipher.getInstance("AES/CBC/PKCS7Padding");
                    CryptoHelper.instance=helper;
                }
                CryptoHelper cryptoHelper=CryptoHelper.instance;
                Cipher cipher=cryptoHelper.cipher;
                String encryptStr=null;
                try {
                    byte[] aesKey = null;
                    try {
                        // SHA-256 gives 32 bytes, so the cipher runs as AES-256, and the same
                        // 10-character key always yields the same AES key.
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        digest.update(key.getBytes());
                        aesKey = digest.digest();
                    }catch (Exception e){
                        // key stays null; the key spec below then fails
                    }
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), cryptoHelper.iv);
                    // CBC with PKCS7 pads to 16-byte blocks: a 20-byte JSON string encrypts to 32
                    // bytes, which Base64 turns into 44 characters.
                    encryptStr=ReportType.encodeBase64(cipher.doFinal(jsonStr.getBytes()));
                }catch (Exception e){
                    // "data" is left out when encryption fails
                }
                requestObj.put("rk",rk);
                requestObj.put("version",1);
                requestObj.put("data",encryptStr);
            }catch (Exception e){
                e.printStackTrace();
                // A failure in the RSA step, the cipher lookup or a JSON put ends here with a null
                // body, with no fallback to plain JSON.
                return null;
            }
            jsonStr=requestObj.toString();
        }
        // Plain and encrypted bodies are both sent as JSON in UTF-8.
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"),jsonStr);
    }
    @Override
    public void post(String url, Map<String, String> data, final Object callback) {
        RequestBody requestBody=buildRequestBody(url,data);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        Call call = httpClient.newCall(request);

        // enqueue runs the request on OkHttp's dispatcher threads, so the handler receives the
        // outcome off the calling thread.
        call.enqueue(new MultiCallbackHandler(callback, 9));
    }

    @Override
    public String post(String url, Map<String, String> data) throws Exception {
        RequestBody requestBody=buildRequestBody(url,data);
        Request request=new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = httpClient.newCall(request);

        // execute blocks until the response arrives and string() reads the whole body. Network
        // errors and timeouts reach the caller as exceptions, so this must not run on the Android
        // main thread.
        return call.execute().body().string();
    }
}
