// Stand-in for the face-verification SDK's NFCConfig: the NFC reading options, defaults when the server sent none.
package com.dtf.face.nfc.ui;

public class NFCConfig {
    /** The server sets no colors of the NFC permission dialog here, so each answers the app's default color resource. */
    public int getDialogNFCReadPermissionTitleColor(Object uiConfig, int defaultColorRes) {
        return defaultColorRes;
    }

    public int getDialogNFCReadPermissionMsgColor(Object uiConfig, int defaultColorRes) {
        return defaultColorRes;
    }

    public int getDialogNFCReadPermissionCancelColor(Object uiConfig, int defaultColorRes) {
        return defaultColorRes;
    }

    public int getDialogNFCReadPermissionConfirmColor(Object uiConfig, int defaultColorRes) {
        return defaultColorRes;
    }
}
