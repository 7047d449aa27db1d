/*
 * Holds one shared AuthManager, created once at class load with a null argument.
 */
package auth;

import com.cosmos.authlib.AuthManager;

public abstract class AuthHolder {

    public static final AuthManager authManager = new AuthManager(null);

}
