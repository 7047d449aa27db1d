package com.talvetra.mmdns;

import okhttp3.EventListener;

/** The web pages' DNS: the OkHttp event-listener factory that their requests report through. */
public final class WebDNSHandler {
    public static EventListener.Factory outEventFactroy;
}
