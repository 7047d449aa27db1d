package plugins;

import android.app.Application;

import issues.Issue;

/** A monitoring plugin: it is initialised with the listener that hears its lifecycle and issues. */
public abstract class IssueListener {
    protected Application application;
    protected PluginListener listener;

    public abstract String getTag();

    public void init(Application application, PluginListener listener) {
        this.application = application;
        this.listener = listener;
        if (listener != null) {
            listener.onInit(this);
        }
    }

    public void onDetectIssue(Issue issue) {
        issue.plugin = this;
        if (listener != null) {
            listener.onReportIssue(issue);
        }
    }
}
