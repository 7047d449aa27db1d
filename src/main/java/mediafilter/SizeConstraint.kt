package mediafilter

/** The width and height range of assets to pick; [ignoreSize] turns it off. */
class SizeConstraint {
    var minWidth = 0
    var maxWidth = Int.MAX_VALUE
    var minHeight = 0
    var maxHeight = Int.MAX_VALUE
    var ignoreSize = false
}
