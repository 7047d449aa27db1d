package app.install

/** Offline-package module (package usage statistics): built by ModuleFactory; the app calls none of its members. */
class PackageStatistics
