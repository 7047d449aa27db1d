package com.normelix.mk.fdt;

/** FDT request (type injectScript) to inject the devtools script into the page with this uuid. */
public class InjectScriptData extends BaseData {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
