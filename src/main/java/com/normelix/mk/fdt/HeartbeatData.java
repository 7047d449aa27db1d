package com.normelix.mk.fdt;

/** Heartbeat data: the device and its open pages by uuid. */
public class HeartbeatData {
    private DeviceData device;
    private java.util.Map pages;

    public DeviceData getDevice() {
        return device;
    }

    public void setDevice(DeviceData device) {
        this.device = device;
    }

    public java.util.Map getPages() {
        return pages;
    }

    public void setPages(java.util.Map pages) {
        this.pages = pages;
    }
}
