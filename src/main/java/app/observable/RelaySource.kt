package app.observable

/** A source whose state is set from outside, through [activate] and [deactivate] (by a [RelayObserver]). */
class RelaySource : ObservableSource()
