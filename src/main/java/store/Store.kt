package store

/** Storage the MWC engine keeps worker data in. */
interface Store
