// Stand-in for the union ad SDK's load error: a code and its message.
package adsdk

class AdLoadError(@JvmField val code: Int, @JvmField val msg: String?)
