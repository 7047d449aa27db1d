package app.lookup;

import android.content.Context;
import android.util.Log;

import ad.bridge.OaidVivoReader;
import app.device.VendorAdapter;

// OAID of vivo phones through the vivo id provider, and the report of device-value lookups that failed
public class EnumLookupHelperD implements VendorAdapter {
    private static final EnumLookupHelperD INSTANCE = new EnumLookupHelperD();

    public static EnumLookupHelperD getInstance() {
        return INSTANCE;
    }

    public static void report(Throwable throwable) {
        Log.w("DeviceInfo", "device value lookup failed, the build value is used", throwable);
    }

    @Override
    public String getOaid(Context context) {
        OaidVivoReader reader = new OaidVivoReader();
        reader.context = context;
        return reader.isOaidSupported() ? reader.getOaid() : null;
    }
}
