package app.push.jobs

import mediafilter.DurationConstraint
import mediafilter.SizeConstraint

/** A media filter of one asset type: its size range ([state]) and duration range ([extra]). */
class ResourceRegistry {
    var state: SizeConstraint = SizeConstraint()
    var extra: DurationConstraint = DurationConstraint()
}
