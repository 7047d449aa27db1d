package vms;

import android.content.Context;

/** Client of the vendor identifier provider: the context whose resolver queries it. */
public final class VmsIdentifierHelper {
    public final Context context;

    public VmsIdentifierHelper(Context context) {
        this.context = context;
    }
}
