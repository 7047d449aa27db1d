/*
 * Gives Fluwx's WeChat entry activity, unchanged, this class name in the app's wxapi package.
 */
package com.talvetra.quanquan.wxapi;

import com.jarvan.fluwx.wxapi.FluwxWXEntryActivity;

public final class WXPayEntryActivity extends FluwxWXEntryActivity {
}
