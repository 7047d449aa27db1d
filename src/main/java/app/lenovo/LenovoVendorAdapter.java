package app.lenovo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.device.ServiceIdReader;
import app.device.VendorAdapter;

// OAID of Lenovo and ZUK phones, from the ZUI device id service
public class LenovoVendorAdapter implements VendorAdapter {
    // primaryEnabled: the service answered an OAID; secondaryEnabled: the service is installed
    public boolean primaryEnabled;
    public boolean secondaryEnabled;

    @Override
    public String getOaid(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"));
        secondaryEnabled = context.getPackageManager().resolveService(intent, 0) != null;
        String oaid = secondaryEnabled ? ServiceIdReader.read(context, intent, "com.zui.deviceidservice.IDeviceidInterface", 1) : null;
        primaryEnabled = oaid != null;
        return oaid;
    }
}
