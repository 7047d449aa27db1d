// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
package androidx.media3.common;

public interface Player {
    interface Listener {
        default void onRenderedFirstFrame() {}
    }

    final class Commands {
        private final FlagSet flags;

        public Commands(FlagSet flags) {
            this.flags = flags;
        }

        public boolean contains(int command) {
            return flags.contains(command);
        }
    }
}
