package app.holder

import android.view.View

/** Holds the view that a loaded image is shown in. */
class ValueHolder(@JvmField var view: View?)
