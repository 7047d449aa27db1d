package com.normelix.mk.fdt;

/** FDT message (type removeDevice): the server dropped this device; the session is reset. */
public class RemoveDeviceData extends BaseData {
}
