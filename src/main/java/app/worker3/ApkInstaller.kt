package app.worker3

import android.content.Context
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet

/** Loads an ad adapter for a slot on a worker thread (BatchRunner 0). */
fun interface ApkInstaller {
    fun load(context: Context?, slot: MediationAdSlotValueSet?)
}
