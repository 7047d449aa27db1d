package tracker

import reporting.ReportSession

/** The visual tracking session a confirmed connect starts; while it runs, ApiRegistry.session holds it. */
class ApiSession : ReportSession {
    override fun stop() {
        if (ApiRegistry.session === this) ApiRegistry.session = null
    }
}
