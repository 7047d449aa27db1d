// Stand-in for the MSA OAID SDK's empty supplier: not supported, not limited, no id.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    public boolean isSupported() {
        return false;
    }

    public boolean isLimited() {
        return false;
    }

    public String getOAID() {
        return null;
    }

    public boolean isSupportRequestOAIDPermission() {
        return false;
    }
}
