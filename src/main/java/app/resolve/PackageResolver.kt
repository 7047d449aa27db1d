package app.resolve

/** Offline-package module (resolves a page to its package): built by ModuleFactory; the app calls none of its members. */
class PackageResolver
