package com.normelix.mk.fdt;

/** This device as the FDT server lists it. */
public class DeviceData {
    private String brand;
    private String model;
    private String deviceID;
    private String momoVersion;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getMomoVersion() {
        return momoVersion;
    }

    public void setMomoVersion(String momoVersion) {
        this.momoVersion = momoVersion;
    }
}
