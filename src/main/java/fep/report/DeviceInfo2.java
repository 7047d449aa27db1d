/*
 * Mutable device snapshot that ReportBuilder fills from Build values and later copies into
 * reports.
 */
package fep.report;

import java.io.Serializable;

public final class DeviceInfo2 {
    public Object manufacturer;
    public Object packageName;
    public Serializable model;
    public Object architecture;
    public Object sdkVersionName;

    public int sdkVersionCode;
}
