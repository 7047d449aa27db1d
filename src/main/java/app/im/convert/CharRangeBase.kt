package app.im.convert

/** Base of [CharRange]: holds the last char of the range; '\u0000' (before the start) is empty. */
open class CharRangeBase(val last: Char = '\u0000')
