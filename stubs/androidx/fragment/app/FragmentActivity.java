// Stand-in for AndroidX FragmentActivity (an AAR, not on the class path).
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
