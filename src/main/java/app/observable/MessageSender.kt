package app.observable

/** The combined sources are ObservableSources. */
typealias MessageSender = ObservableSource
