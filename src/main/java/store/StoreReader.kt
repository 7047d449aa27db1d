package store

/** Reads the data a Store keeps. */
class StoreReader(val source: Any?)
