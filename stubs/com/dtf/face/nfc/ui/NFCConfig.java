// Stand-in for the face-verification SDK's NFCConfig: the NFC reading options, defaults when the server sent none.
package com.dtf.face.nfc.ui;

public class NFCConfig {
}
