// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
package androidx.media3.exoplayer;

public class DecoderReuseEvaluation {
}
