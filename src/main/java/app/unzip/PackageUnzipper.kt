package app.unzip

/** Offline-package module (unpacks package archives): built by ModuleFactory; the app calls none of its members. */
class PackageUnzipper
