package app.device;

import android.content.Context;

/** A phone maker's OAID reader; PushUtils.createVendorManager picks one by brand. */
public interface VendorAdapter {
    String getOaid(Context context);
}
