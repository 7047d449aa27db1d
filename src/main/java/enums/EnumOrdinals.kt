package enums

object EnumOrdinals {
    /** Position of a pay app status (1 the main app, 2 the lite app, 3 the live app) in the host scheme table. */
    @JvmStatic
    fun ordinal(appStatus: Int): Int = appStatus - 1
}
