package issues;

import plugins.IssueListener;

import org.json.JSONObject;

/** One issue found by a monitoring plugin: its type and the data it gathered. */
public class Issue {
    public String type;
    public String key;
    public JSONObject data = new JSONObject();
    public IssueListener plugin;

    @Override
    public String toString() {
        return "Issue{type=" + type + ", plugin=" + (plugin == null ? null : plugin.getTag()) + ", data=" + data + "}";
    }
}
