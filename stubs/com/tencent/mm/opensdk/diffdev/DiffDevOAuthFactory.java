// Stand-in for the WeChat SDK's QR-code (other device) sign-in factory: it hands out a sign-in that never signs in.
package com.tencent.mm.opensdk.diffdev;

public final class DiffDevOAuthFactory {
    private static final IDiffDevOAuth OAUTH = new IDiffDevOAuth() { };

    public static IDiffDevOAuth getDiffDevOAuth() {
        return OAUTH;
    }
}
