package app.download

/** Offline-package module (downloads package archives): built by ModuleFactory; the app calls none of its members. */
class PackageDownloader
