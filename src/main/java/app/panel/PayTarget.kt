package app.panel

/** An image target of the pay panel: [holder] keeps the view that a loaded bitmap is shown in. */
class PayTarget(@JvmField var holder: Any?)
