// Stand-in for the face-verification SDK's BisBehavLog: the behaviour log sent with a verification upload.
package com.dtf.face.network.model;

import java.util.List;

public class BisBehavLog {
    public BisBehavToken behavToken;
    public BisBehavCommon behavCommon;
    public List<BisBehavTask> behavTask;
    public BisClientInfo clientInfo;

    public void setBehavToken(BisBehavToken behavToken) {
        this.behavToken = behavToken;
    }

    public void setBehavCommon(BisBehavCommon behavCommon) {
        this.behavCommon = behavCommon;
    }

    public void setBehavTask(List<BisBehavTask> behavTask) {
        this.behavTask = behavTask;
    }

    public void setClientInfo(BisClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
