package app.util4

/** Marks a list with fast access by index. */
internal interface RandomAccessList<T> : java.util.RandomAccess
