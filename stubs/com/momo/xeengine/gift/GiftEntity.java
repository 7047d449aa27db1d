// Stand-in for the XEngine gift SDK's gift description: where its resources are, and extra values for its script.
package com.momo.xeengine.gift;

import java.util.LinkedHashMap;
import java.util.Map;

public class GiftEntity {
    public String path;
    public final Map<String, Object> extendValues = new LinkedHashMap<>();

    public void setExtendValue(Object key, Object value) {
        extendValues.put(String.valueOf(key), value);
    }

    public void setExtendValues(Object key, Object values) {
        extendValues.put(String.valueOf(key), values);
    }
}
