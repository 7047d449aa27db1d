// Stand-in for the WeChat SDK's QR-code sign-in type; no sign-in call is made through it here.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {
}
