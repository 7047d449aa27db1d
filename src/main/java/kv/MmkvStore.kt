package kv

import com.tencent.mmkv.MMKV

/** The app's default MMKV store (current user, last location, ...). */
object MmkvStore {
    @JvmStatic
    val mmkv: MMKV
        get() = MMKV.defaultMMKV()
}
