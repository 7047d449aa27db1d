package app.worker

/** A record that a ChannelSupport loads and compares. */
class Record
