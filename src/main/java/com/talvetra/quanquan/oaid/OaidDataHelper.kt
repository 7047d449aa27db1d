/*
 * Keeps the device OAID both in memory and in MMKV storage. initOaidManager loads the native
 * library and starts the lookup. On each result it stores the OAID, or an empty string, and then
 * copies the stored value into oaid. getOAID reads memory first and falls back to storage.
 */
package com.talvetra.quanquan.oaid

import android.content.Context
import android.text.TextUtils
import app.strings.AppGlobals

object OaidDataHelper {

    var oaid: String = ""

    var SP_OAID_VALUE: String = "sp_oaid_value"

    fun getOAID(): String {
        // An empty in-memory value, as before any result arrives, falls back to the persisted
        // value, which may come from an earlier session.
        return if (oaid.isEmpty()) {
            AppGlobals.mmkv.decodeString(SP_OAID_VALUE) ?: ""
        } else oaid
    }

    fun initOaidManager(context: Context) {
        val oAidManager = OAidManager
        if (oAidManager.init()) {
            oAidManager.getDeviceIds(context,
                object : OAidManager.OAidListener {
                    override fun oAidGetInSubThread(
                        isSupport: Boolean,
                        isLimit: Boolean,
                        oaid: String?
                    ) {
                        if (!TextUtils.isEmpty(oaid)) {
                            AppGlobals.mmkv.encode(SP_OAID_VALUE, oaid!!)
                        } else AppGlobals.mmkv.encode(SP_OAID_VALUE, "")
                        this@OaidDataHelper.oaid = AppGlobals.mmkv.decodeString(SP_OAID_VALUE) ?: ""
                    }
                })
        } else {
            AppGlobals.mmkv.encode(SP_OAID_VALUE, "")
        }
    }


}
