package traceplugin

import plugins.IssueListener

/** The Matrix trace plugin: the ANR check reports its issues through it. */
class TracePlugin : IssueListener() {
    override fun getTag(): String = "Trace"
}
