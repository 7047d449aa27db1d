package app.format

/** The network format type, implemented by the service adapter. */
interface NetworkFormat
