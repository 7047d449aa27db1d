// Stand-in for the Fluwx WeChat entry activity: WeChat is not installed here, so it only closes itself.
package com.jarvan.fluwx.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class FluwxWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
