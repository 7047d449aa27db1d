package app.lookup

/** Offline-package module (lookup of package enum values): built by ModuleFactory; the app calls none of its members. */
class EnumLookupHelperE
