package app.resource

/** A resource download's descriptor, which the install steps read from its ResourceConfig. */
typealias ReportType = ResourceConfig
