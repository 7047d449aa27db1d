package ads

import com.qq.e.comm.util.AdError

/** An ad SDK error handed on to a mediation callback. */
class AdErrorInfo(val error: AdError?) {
    val code: Int get() = error?.errorCode ?: 0
    val message: String? get() = error?.errorMsg
}
