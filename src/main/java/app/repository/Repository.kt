package app.repository

/** The store a subscription session keeps: the FDT session's sequence store. */
class Repository
