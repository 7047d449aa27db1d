package app.push.core

/** The thread a subscription's results are delivered on: the main thread (SubscriptionManager observes on it). */
class EventDispatcher
