// Stand-in for the union ad SDK's express ad (banner, native express, draw feed) load listener: told when no ad can be had.
package adsdk

interface ExpressAdListener {
    fun onLoadError(code: Int, message: String)
}
