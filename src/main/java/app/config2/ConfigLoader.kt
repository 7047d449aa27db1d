package app.config2

/** The extra config service of the config flow: it holds nothing and is only created. */
class ConfigLoader
