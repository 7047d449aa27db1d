// Stand-in for QuickJS's work item (short name k_2): a call made on the JS thread that returns its result.
package com.quickjs;

public interface k_2 {
    Object run();
}
