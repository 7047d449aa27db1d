package pagestate

/** Listens to a web page's state. */
interface PageStateListener
