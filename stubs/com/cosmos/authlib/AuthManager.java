// Stand-in for the Cosmos carrier-login SDK's AuthManager: holds no session, signs no one in.
package com.cosmos.authlib;

import android.content.Context;

public class AuthManager {
    public AuthManager(Context context) {
    }
}
