package com.normelix.mk.fdt;

/** Message sent to the FDT server: a type (deviceAdded, heartBeat, log) and its data, serialized with Gson. */
public class SocketProtocol {
    private String type;
    private Object data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
