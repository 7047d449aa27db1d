// Stand-in for the DTF face-verification SDK (com.dtf.face): the OCR screen callback.
package com.dtf.face.api;

public interface IDTBaseOCRUICallBack {
    void onVerifyEnd();
}
