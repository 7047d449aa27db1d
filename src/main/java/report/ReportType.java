package report;

import android.content.Context;
import android.content.SharedPreferences;

// A component that reports under its own type
public interface ReportType {
    // The store of the values that pay pages hand back through js actions, in shared preferences
    static ReportType of(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("js_action_result", Context.MODE_PRIVATE);
        return new ReportType() {
            @Override
            public void set(String key, String value) {
                prefs.edit().putString(key, value).apply();
            }
        };
    }

    // Stores value under key; only a store made by of() keeps values
    default void set(String key, String value) {
        throw new UnsupportedOperationException("not a value store");
    }
}
