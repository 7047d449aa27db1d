/*
 * Holds a shared zero code and runs one decode call when the class loads.
 */
package app.util3;

import app.strings.CommonUtils;

public abstract class Defaults {
    public static final int defaultCode  ;
    static {
        defaultCode = 0;
    }


    static {
        CommonUtils.decodeToString(new byte[]{});

    }
}
