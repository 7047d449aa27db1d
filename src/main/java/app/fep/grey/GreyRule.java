/*
 * Immutable value type grouping a bid, a project name and a map of version infos, with equality,
 * hashing and text form all built from those three fields.
 */
package app.fep.grey;

import java.util.LinkedHashMap;

public final class GreyRule {

    public final String bid;

    public final String projectName;
    public final LinkedHashMap versionInfos;

    public GreyRule(String bid, String projectName, LinkedHashMap versionInfos) {
        this.bid = bid;
        this.projectName = projectName;
        this.versionInfos = versionInfos;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every field must be non-null, since each one is dereferenced here, and the map
        // comparison ignores entry order.
        if (other instanceof GreyRule) {
            GreyRule rule = (GreyRule)other;
            return this.bid.equals(rule.bid) && this.projectName.equals(rule.projectName) && this.versionInfos.equals(rule.versionInfos);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination, (bid * 31 + projectName) * 31 + versionInfos, so
        // equal rules always hash alike.
        return this.versionInfos.hashCode() + ((this.projectName.hashCode() + (this.bid.hashCode() * 0x1F)) * 0x1F);
    }

    @Override
    public final String toString() {
        return "FepGreyRule(bid=" + this.bid + ", projectName=" + this.projectName + ", versionInfos=" + this.versionInfos + ")";
    }
}
