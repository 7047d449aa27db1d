// Stand-in for the device-verification SDK: puts the device id, once known, on the request.
package verify;

import mmuid.MMUIDListener;

public class MmuidCallback implements MMUIDListener {
    private final VerifyRequest request;

    public MmuidCallback(VerifyRequest request) {
        this.request = request;
    }

    @Override
    public void onMMUIDGetComplete(String id) {
        request.mmuid = id;
    }
}
