package app.worker

/** The owner whose records and entries a ChannelSupport compares and stores. */
class MessageSender
