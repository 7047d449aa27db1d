package app.observable

/** What an ObservableSource keeps for each subscribed observer: only that it is subscribed. */
class ObserverState
