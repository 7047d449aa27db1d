/*
 * Maps integer codes to security-event sources; ofRaw returns null when no entry's code matches.
 */
package com.talvetra.quanquan.platform

enum class SDKMMSecuritySource(val raw: Int) {
    REGISTER(0),
    LOGIN(1),
    LAUNCH(2),
    GUEST(3),
    LOGOUT(4);

    companion object {
        fun ofRaw(raw: Int): SDKMMSecuritySource? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
