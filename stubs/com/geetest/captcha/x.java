// Stand-in for the GeeTest captcha SDK's internal class x: its a() hands the preload result back to the captcha client; here the client just keeps it.
package com.geetest.captcha;

public class x {
    public Boolean preloaded;
    public String message;

    public static void a(x client, boolean success, String message) {
        client.preloaded = success;
        client.message = message;
    }
}
