// Stand-in for the DTF face-verification SDK (com.dtf.face): the UI callbacks, here the message box's buttons.
package com.dtf.face.api;

public interface IDTUICallBack {
    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}
