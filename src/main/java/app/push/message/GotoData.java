package app.push.message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// A command result (type 4105): which command, its response code and content
public class GotoData extends GotoError {
    public int command;
    public int responseCode;
    public String content;

    // One alias, tag or account of a command result
    public static class Item {
        public final String id;
        public final String name;

        public Item(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Override
    public int getType() {
        return 4105;
    }

    // The items under listKey in the JSON content, empty when there are none or it is not JSON
    public static List<Item> parseList(String content, String listKey, String idKey, String nameKey) {
        List<Item> result = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(content).optJSONArray(listKey);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                result.add(new Item(item.optString(idKey), item.optString(nameKey)));
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public String toString() {
        return "CommandMessage{command=" + command + ", responseCode=" + responseCode + ", content=" + content + ", appPackage=" + appPackage + "}";
    }
}
