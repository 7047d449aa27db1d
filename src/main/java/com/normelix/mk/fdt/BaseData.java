package com.normelix.mk.fdt;

/** Base of the messages that the FDT debug server sends to the device. */
public class BaseData {
}
