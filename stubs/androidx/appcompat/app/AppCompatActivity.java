// Stand-in for AndroidX AppCompatActivity (an AAR, not on the class path).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
