/*
 * Holds boost state fields with their defaults and renders them as a JSON-like text block for
 * toString.
 */
package app.boost.state;

import app.text.StringUtils;

public final class SdkBoostInfo {
    /**
     * Starts at -1 until a state is assigned.
     */
    public int state = -1;
    public long version;
    public boolean boost;
    public String url = "";

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n          \"state\": \"").append(state).append("\",\n          \"version\": \"")
          .append(version).append("\",\n          \"boost\": \"").append(boost)
          .append("\",\n          \"url\": \"");
        return StringUtils.appendAndBuild(sb, url, "\"\n        }");
    }
}
