/*
 * Declares one POST call in Kotlin suspend form: the trailing Continuation lets Kotlin code call
 * doPost as a suspend function.
 */
package com.talvetra.quanquan.net;

import kotlin.coroutines.Continuation;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IHttpClient {
    @Nullable
    Object doPost(@NotNull String url, @Nullable Map<String, ? extends Object> params, @Nullable HashMap<String, String> headers, @NotNull Continuation continuation) throws Exception;
}
