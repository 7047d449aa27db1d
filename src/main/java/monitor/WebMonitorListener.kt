package monitor

/** A web monitor: what records a page's web activity for the monitoring report. */
interface WebMonitorListener
