// Stand-in for the GDT ad SDK's express ad view. No ad is ever loaded here.
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
