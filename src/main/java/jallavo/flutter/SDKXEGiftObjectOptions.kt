/*
 * Options describing where a gift comes from, plus optional extension maps.
 */
package jallavo.flutter

data class SDKXEGiftObjectOptions(
    val path: String,
    val isAssetPath: Boolean,
    val extendValues: Map<Any?, Any?>?,
    val extendArrayValues: Map<Any?, Any?>?
)
