// Stand-in for the face-verification SDK's ProtocolContent: the ordered verification steps of a session, with its token,
// sample mode, type and client settings.
package com.dtf.face.config;

import java.util.ArrayList;
import java.util.List;

public class ProtocolContent {
    public final List<Object> protocols = new ArrayList<>();
    public final List<String> names = new ArrayList<>();
    public int current;
    public AndroidClientConfig androidClientConfig;
    public String token;
    public String sampleMode;
    public String type;

    public String getCurrentProtocolName() {
        return current < names.size() ? names.get(current) : null;
    }

    public boolean hasNextProtocol() {
        return current + 1 < protocols.size();
    }

    public Object getNextProtocol() {
        return hasNextProtocol() ? protocols.get(current + 1) : null;
    }
}
