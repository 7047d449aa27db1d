/*
 * Maps integer codes to media-save outcomes; ofRaw returns null for any unmatched code.
 */
package com.talvetra.quanquan.platform

enum class SaveMediaResult(val raw: Int) {
    SUCCESS(0),
    NO_PERMISSION(1),
    FAILURE(2);

    companion object {
        fun ofRaw(raw: Int): SaveMediaResult? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
