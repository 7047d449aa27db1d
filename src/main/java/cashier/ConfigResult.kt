package cashier

/** The H5 cashier page of a config: status 1 opens url (a blank url opens the default page). */
class ConfigResult(val status: Int, val url: String?)
