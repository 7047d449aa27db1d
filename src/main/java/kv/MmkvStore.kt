package kv

import app.strings.AppGlobals
import com.tencent.mmkv.MMKV

/** The app's MMKV store (current user, last location, ...): the boot store the app's start opens (AppGlobals.mmkv). */
object MmkvStore {
    @JvmStatic
    val mmkv: MMKV
        get() = AppGlobals.mmkv
}
