// Stand-in for the ad SDK's ad landing page activity: a plain Activity, the SDK renders nothing.
package com.bytedance.sdk.openadsdk.core.activity.base;

public class TTVideoWebPageActivity extends android.app.Activity {}
