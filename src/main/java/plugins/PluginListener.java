package plugins;

import issues.Issue;

/** Told of each plugin's lifecycle and of the issues it reports. */
public interface PluginListener {
    void onInit(IssueListener plugin);

    void onStart(IssueListener plugin);

    void onStop(IssueListener plugin);

    void onDestroy(IssueListener plugin);

    void onReportIssue(Issue issue);
}
