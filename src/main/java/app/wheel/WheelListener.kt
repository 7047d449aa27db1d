package app.wheel

/** Told when a wheel's selected item changes; [item] is the newly selected value. */
interface WheelListener {
    fun onSelectedChanged(picker: WheelView?, item: Any?)
}
