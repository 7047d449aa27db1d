package mediafilter

/** The duration range of assets to pick, in seconds; [allowNullable] also takes assets without one. */
class DurationConstraint {
    var min = 0
    var max = Int.MAX_VALUE
    var allowNullable = false
}
