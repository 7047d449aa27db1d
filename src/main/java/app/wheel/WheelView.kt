package app.wheel

import android.content.Context
import android.view.View

/** A wheel of items that the user turns to pick one. */
open class WheelView(context: Context) : View(context)
