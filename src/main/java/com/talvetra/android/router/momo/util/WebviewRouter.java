/*
 * Declares the contract for opening web pages. Several overloads start a plain or passport web
 * view from a context or an activity, and one variant returns a result through a request code.
 * Other members give a session check, a web object bound to an activity and a WebView, the
 * passport URL prefix and a host whitelist test. Only signatures are given, so the nullability
 * annotations are the only rules stated.
 */
package com.talvetra.android.router.momo.util;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebviewRouter {
    void startWebView(@Nullable Context context, @NotNull String url);

    void startPassportWebviewForResult(@Nullable Activity activity, @Nullable String url, @Nullable String extra, int requestCode);

    void startPassportWebviewForMK(@NotNull Context context, @NotNull String url, @NotNull String extra);

    /**
     * The callback is a Kotlin no-argument function returning Unit, so Java callers pass a lambda
     * that ends with return Unit.INSTANCE.
     */
    void checkMkSession(@NotNull Function0<Unit> callback);

    void startPassportWebView(@Nullable Context context, @NotNull String url, @Nullable HashMap<String, String> params);

    void startWithCheckUrlPrefix(@NotNull @NonNull Context context, @NotNull String url, @NotNull String extra);

    boolean startMKSessionPassport();

    void startPassportWebview(@Nullable Context context, @NotNull String url);

    void startPassportWebview(@Nullable Context context, @NotNull String url, @NotNull String extra);

    @NotNull
    IWebObject getWebObject(@NotNull Activity activity, @NotNull WebView webView);

    @NotNull
    String getUrlPassportPrefix();

    boolean isHostInWhiteList(@Nullable String host);
}
