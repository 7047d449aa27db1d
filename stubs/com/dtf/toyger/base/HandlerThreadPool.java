// Stand-in for the face-verification SDK's HandlerThreadPool: the hashes of the result frames sent in this session.
package com.dtf.toyger.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HandlerThreadPool {
    public static final List<String> result_image_frame_hash = Collections.synchronizedList(new ArrayList<>());

    private HandlerThreadPool() {
    }
}
