package storage

/** Where the MK SDK keeps its files on this device. */
class ConfigPath(@JvmField val path: String)
