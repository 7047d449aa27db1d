// Stand-in for the union ad SDK's express (banner) render listener.
package adsdk

import android.view.View

interface RenderListener {
    fun onClicked()

    fun onShown()

    fun onRenderFailed(view: View, msg: String, code: Int)

    fun onRenderSuccess()
}
