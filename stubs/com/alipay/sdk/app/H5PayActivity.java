// Stand-in for the Alipay SDK's H5PayActivity: the web cashier page; this stand-in shows no cashier.
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
}
