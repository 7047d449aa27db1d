package cashier

/** Extra cashier switches of a config; the defaults apply when the config has none. */
class ExtraConfig
