package com.talvetra.android.router.momo.util;

/**
 * The web page object a router hands out for an Activity's WebView.
 */
public interface IWebObject {
}
