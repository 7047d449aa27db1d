package melrevan.launcher

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.push.ActivityBinding
import cashier.CashierInfo
import cashier.CjConfigStore
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppChooserTest {
    private val activity = Robolectric.buildActivity(MelreVanEntranceActivity::class.java, Intent().putExtra("payInfo", "{}")).setup().get()

    private fun install(pkg: String, scheme: String) {
        val pm = shadowOf(activity.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Pay" } })
    }

    private fun choose(configSubKey: String): Int {
        val chooser = AppChooser()
        chooser.context = activity
        chooser.payInfoData = PayInfoData(null, null, ActivityBinding().apply { configKey = "m1"; this.configSubKey = configSubKey })
        chooser.resolveChannel()
        return chooser.channel
    }

    @Test
    fun picksTheFirstInstalledAppInTheConfiguredOrder() {
        assertEquals(4, choose("a"))
        install("com.ss.android.ugc.aweme.lite", "ttcjpay://melrevan/awemelite")
        install("com.ss.android.ugc.live", "melrevan8663://melrevan/cashier")
        assertEquals(2, choose("a"))
        CjConfigStore.save("m1", "b", CashierInfo(CashierInfo.Config("312")))
        assertEquals(3, choose("b"))
    }
}
