/*
 * Passes each reported issue on to MatrixPluginListener and then logs it, and logs each plugin
 * lifecycle event, all under one log tag.
 */
package com.mm.rifle

import android.util.Log
import issues.Issue
import org.json.JSONObject
import plugins.IssueListener
import plugins.PluginListener

object MatrixDebugPluginListener: PluginListener {

    override fun onReportIssue(issue: Issue) {
        // The issue is handled before it is logged, so if that handling throws, the error log line
        // below is never written.
        MatrixPluginListener.onReportIssue(issue)
        Log.e("-radar-plugin-", issue.toString())
    }

    override fun onInit(plugin: IssueListener) {
        Log.d("-radar-plugin-", "${plugin.tag} init")

    }

    override fun onStart(plugin: IssueListener) {
        Log.d("-radar-plugin-", "${plugin.tag} start")
    }

    override fun onStop(plugin: IssueListener) {
        Log.d("-radar-plugin-", "${plugin.tag} stop")

    }

    override fun onDestroy(plugin: IssueListener) {
        Log.d("-radar-plugin-", "${plugin.tag} destroy")
    }

    /**
     * A missing key gives null; because T is reified, a present value of another type fails this
     * cast with ClassCastException.
     */
    private inline fun <reified T>JSONObject.getOrNull(key: String): T? {
        return if (has(key)) {
            get(key)
        } else {
            null
        } as T?
    }
}
