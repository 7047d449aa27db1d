package model

/** An item with no order of its own: all such items sort as equal. */
interface UnorderedItem
