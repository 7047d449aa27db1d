/*
 * Plain holder for a number-offer outcome: a success flag, a result code defaulting to "-1", a
 * description the constructor sets to empty, and the returned phone number, all printed by
 * toString.
 */
package app.auth;

import text.StringUtils;

public final class OffNumberResult {
    public String desc;
    public String resultCode = "-1";
    public String securityPhone;
    public boolean success;

    public OffNumberResult() {
        this.desc = "";
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OffNumberResult{success=");
        sb.append(this.success);
        sb.append(", resultCode='");
        sb.append(this.resultCode);
        sb.append("', desc='");
        sb.append(this.desc);
        sb.append("', securityphone='");
        return StringUtils.appendToString(sb, this.securityPhone, "'}");
    }
}
