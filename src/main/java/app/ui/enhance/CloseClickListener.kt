/*
 * Closes the screen on click: each click is passed to BridgeConstants.trackClick, then the stored
 * Context is finished as an Activity.
 */
package app.ui.enhance

import android.app.Activity
import android.content.Context
import android.view.View
import app.bridge.BridgeConstants
import com.talvetra.autotracker.android.sdk.MATInstrumented

class CloseClickListener(context: Context) : View.OnClickListener {
    @MATInstrumented
    override fun onClick(view: View?) {
        BridgeConstants.trackClick(view)

        val context = this.context
        // The Context must be an Activity, or this cast throws.
        context as Activity
        context.finish()
    }

    private val context:

        Context

    init {
        this.context = context
    }
}
