package fdtsocket

/** Whether page logs go to the FDT debugger: on while the debugger asked for them. */
object FdtConfig {
    @JvmStatic
    val enabled: Boolean
        get() = app.util2.UrlUtils.logOpen
}
