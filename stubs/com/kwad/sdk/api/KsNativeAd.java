// Stand-in for the Kuaishou ad SDK's KsNativeAd (type only).
package com.kwad.sdk.api;

public interface KsNativeAd {
}
