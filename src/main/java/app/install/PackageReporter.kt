package app.install

/** Offline-package module (reports package events): built by ModuleFactory; the app calls none of its members. */
class PackageReporter
