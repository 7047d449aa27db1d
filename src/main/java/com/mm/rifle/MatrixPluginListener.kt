/*
 * Acts on reported issues by type: a FORK_ANALYSE memory issue has its leak detail parsed into
 * reference chains and saved through ReportManager's store along with method history and page
 * name, and an evil-method trace issue goes to EvilMethodReporter with or without its processError
 * text. Other issues, and all lifecycle callbacks, do nothing.
 */
package com.mm.rifle

import evilmethod.EvilMethodReporter
import issues.Issue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import plugins.IssueListener
import plugins.PluginListener
import fep.report.ReportBuilder
import fep.report.ReportManager
import reports.Report
import ads.bridge.FileStore
import trace.IssueType
import tracing.AppMethodBeats

object MatrixPluginListener: PluginListener {

    override fun onReportIssue(issue: Issue) {
        issue.apply {
            when {
                // optString returns an empty string for a missing key, so a memory issue lacking
                // dump_mode, activity or leak_detail does not throw here.
                type == "memory" && data.optString("dump_mode") == "FORK_ANALYSE" -> {
                    val activityName = data.optString("activity")
                    val detail = data.optString("leak_detail")
                    // Without the marker nothing is built or saved; the text after its first
                    // occurrence is read as semicolon-separated chains, and blank ones are
                    // dropped.
                    if (detail.contains("Leak Reference:")) {
                        val referenceChains = JSONArray()
                        detail.substringAfter("Leak Reference:").split(";")
                            .asSequence().filter {
                                !it.isBlank()
                            }.mapNotNull { chain ->
                                // each entry: [static|array|thread] className referenceName
                                val reference = JSONObject()
                                val parts = chain.trim().split(" ").map { it.trim() }
                                if (parts.isEmpty()) {
                                    return@mapNotNull null
                                }
                                val referenceType = parts[0]
                                // For "static com.a.Foo sInstance" this gives referenceType
                                // static, className com.a.Foo and referenceName sInstance; for
                                // "com.a.Bar mField" the first word is not a known type, so
                                // referenceType is empty and the two words move into className and
                                // referenceName.
                                if (referenceType == "static" || referenceType == "array" || referenceType == "thread") {
                                    reference.put("referenceType", referenceType)
                                    reference.put("className", parts.getOrNull(1) ?: "")
                                    reference.put("referenceName", parts.getOrNull(2) ?: "")
                                } else {
                                    reference.put("referenceType", "")
                                    reference.put("className", parts.getOrNull(0) ?: "")
                                    reference.put("referenceName", parts.getOrNull(1) ?: "")
                                }
                                reference
                            }.forEach {
                                referenceChains.put(it)
                            }
                        // The report takes the parsed chains as its stack and a copy of
                        // AppMethodBeats.STATE.history as it stands at this moment.
                        val report = Report().apply {
                            stack = referenceChains
                            history = JSONArray().apply {
                                for (item in AppMethodBeats.STATE.history) {
                                    put(item)
                                }
                            }
                            try {
                                payload.put("completePageName", activityName)
                            } catch (e: JSONException) {
                                // the page name is left out
                            }
                        }
                        // These are plain casts, not safe casts: a null cache skips both fill and
                        // save, a null executor skips only fill, and a non-null object of another
                        // type throws ClassCastException.
                        val reportManager = ReportManager.getInstance()
                        (reportManager.cache as FileStore?)?.apply {
                            (reportManager.executor as ReportBuilder?)?.fill(report)
                            save(report)
                        }
                    }
                }
                type == "Trace_EvilMethod" -> {
                    // get throws JSONException when detail is absent; a present value that is not
                    // an IssueType becomes null through as? and reaches the empty else branch.
                    when (data.get("detail") as? IssueType) {
                        IssueType.SPECIAL_EVIL_METHOD -> EvilMethodReporter.report(null)
                        IssueType.SPECIAL_EVIL_METHOD_JAVA_STACK,
                        IssueType.SPECIAL_EVIL_METHOD_NATIVE_STACK -> EvilMethodReporter.report(
                            data.optString("processError")
                        )
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onInit(plugin: IssueListener?) {

    }

    override fun onStart(plugin: IssueListener?) {

    }

    override fun onStop(plugin: IssueListener?) {

    }

    override fun onDestroy(plugin: IssueListener?) {

    }
}
