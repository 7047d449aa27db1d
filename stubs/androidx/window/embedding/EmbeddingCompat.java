// Stand-in for AndroidX window (an AAR, not on the class path): no activity embedding happens here.
// a() carries the short name that the app calls: it hands the split list to the callback.
package androidx.window.embedding;

import java.util.List;

public class EmbeddingCompat {
    public static void a(EmbeddingInterfaceCompat.EmbeddingCallbackInterface callback, EmbeddingCompat compat, List<?> splitInfo) {
        callback.onSplitInfoChanged(splitInfo);
    }
}
