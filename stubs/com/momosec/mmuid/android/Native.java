// Stand-in for the momosec mmuid device-id SDK: its native command entry stays native.
package com.momosec.mmuid.android;

public final class Native {
    private Native() {
    }

    public static native byte[] doCommand(byte[] data, int command);
}
