// Stand-in for AndroidX ComponentActivity (an AAR, not on the class path): a plain platform Activity.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
