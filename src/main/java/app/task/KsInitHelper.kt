package app.task

import android.content.Context
import com.bytedance.msdk.adapter.ks.KsNativeLoader
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet

/** Loads a Kuaishou native ad of a slot through the adapter's loader. */
class KsInitHelper {
    fun load(context: Context, slot: MediationAdSlotValueSet?, loader: KsNativeLoader?) {
        loader?.loadAd(context, slot)
    }
}
