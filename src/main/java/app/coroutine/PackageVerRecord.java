/*
 * Holds a package's full version and last-visit time as an immutable pair, plus mutable name and
 * tag fields. Because equals and hashCode read only the two longs, records that differ only in
 * name or tag compare equal.
 */
package app.coroutine;

import text.StringUtils;

public final class PackageVerRecord {
    public final long fullVer;
    public final long lastVisitT;
    public String packageName;
    public String packageTag = null;

    public PackageVerRecord(long fullVer, long lastVisitT) {
        this.fullVer = fullVer;
        this.lastVisitT = lastVisitT;
    }

    public final boolean equals(Object that) {
        if (this != that) {
            return (that instanceof PackageVerRecord) && this.fullVer == ((PackageVerRecord) that).fullVer && this.lastVisitT == ((PackageVerRecord) that).lastVisitT;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the two longs with the usual multiplier of 31, which keeps it consistent with
        // equals since both read the same fields.
        return (Long.hashCode(this.fullVer) * 31) + Long.hashCode(this.lastVisitT);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FepPackageRecordVerData(fullVer=");
        sb.append(this.fullVer);
        sb.append(", lastVisitT=");
        return StringUtils.appendValue(this.lastVisitT, ")", sb);
    }
}
