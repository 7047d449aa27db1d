package app.resource

/** A downloaded resource could not be unpacked or installed. */
class MetadataReader(message: String) : Exception(message)
