// Stand-in for AndroidX window (an AAR, not on the class path): no activity embedding happens here.
package androidx.window.embedding;

import java.util.List;

public interface EmbeddingInterfaceCompat {
    interface EmbeddingCallbackInterface {
        void onSplitInfoChanged(List<?> splitInfo);
    }
}
