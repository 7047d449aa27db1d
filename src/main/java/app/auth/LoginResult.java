/*
 * Plain holder for a login outcome that defaults to failure, with result code "-1" and an empty
 * description; toString prints every field, including the token and access code.
 */
package app.auth;

import text.StringUtils;

public final class LoginResult {
    public String accessCode;
    public String desc = "";
    public String token;
    public boolean success = false;
    public String resultCode = "-1";

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoginResult{success=");
        sb.append(this.success);
        sb.append(", resultCode='");
        sb.append(this.resultCode);
        sb.append("', desc='");
        sb.append(this.desc);
        sb.append("', token='");
        sb.append(this.token);
        sb.append("', accessCode='");
        return StringUtils.appendToString(sb, this.accessCode, "'}");
    }
}
