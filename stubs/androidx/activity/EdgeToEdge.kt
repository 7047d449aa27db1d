// Stand-in for AndroidX activity's enableEdgeToEdge: lets the content draw behind the system bars.
@file:JvmName("EdgeToEdge")

package androidx.activity

import android.view.View

fun ComponentActivity.enableEdgeToEdge() {
    @Suppress("DEPRECATION")
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
}
