/*
 * Computes three strings once at class load: a decoded text, a system property named by a decoded
 * key, and that property appended to a decoded prefix.
 */
package app.util3;

import app.strings.CommonUtils;

public abstract class SystemProps {
    public static final String decodedText;
    public static final String systemProp;
    public static final String  prefixedProp;
    static {
        CommonUtils.decodeToString(new byte[]{});
        decodedText  = CommonUtils.decodeToString(new byte[]{});
        systemProp = System. getProperty(CommonUtils.decodeToString(new byte[]{}));
        // If the property is unset, getProperty returns null and the concatenation appends the
        // text null.
        prefixedProp =  CommonUtils.decodeToString(new byte[]{}) + systemProp ;
    }
}
