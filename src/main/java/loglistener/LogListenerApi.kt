package loglistener

import app.writer.LogWriterListener

/** Listener of the config-sync logs: the log writers' listener, which the sync log dispatcher calls. */
interface LogListenerApi : LogWriterListener
