/*
 * Holds a ServiceProvider and an HttpGetter in final fields and gives the pair value semantics:
 * two instances are equal exactly when both fields are equal.
 */
package app.dalnevia;

import com.talvetra.quanquan.mk.ServiceProvider;

public final class NetConfig {

    public final ServiceProvider uid;
    public final HttpGetter submitAlternative;

    public NetConfig(ServiceProvider serviceProvider, HttpGetter submitAlternative) {
        this.uid = serviceProvider;
        this.submitAlternative = submitAlternative;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetConfig)) {
            return false;
        }
        NetConfig netConfig = (NetConfig) obj;
        // Both fields are dereferenced here and in hashCode, so a null uid or submitAlternative
        // makes these calls throw NullPointerException.
        if (!this.uid.equals(netConfig.uid) || !this.submitAlternative.equals(netConfig.submitAlternative)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fixed app and version values contribute constant hashes; the null host and customParams contribute 0
        int i = (this.uid.hashCode() + (-1285082590 * 31 + 1537214) * 31) * 31;
        return (this.submitAlternative.hashCode() + i) * 961;
    }

    @Override
    public final String toString() {
        // App, version, host and customParams are fixed text, not fields, so only uid and
        // submitAlternative vary between instances.
        return "Config(app=quanquan, version=2000, uid=" + this.uid + ", " + "submitAlternative=" + this.submitAlternative + ", host=null, customParams=null)";
    }
}
