// Stand-in for the face-verification SDK's AndroidClientConfig: one verification step of a session, with the server's
// client settings (token, navigation page).
package com.dtf.face.config;

public class AndroidClientConfig {
    public String token;
    public Navi navi;

    public Navi getNavi() {
        return navi;
    }

    public static class Navi {
        public boolean needRareCharUi;

        public boolean isNeedRareCharUi() {
            return needRareCharUi;
        }
    }
}
