package push;

import timing.TimingRegistry;

public final class PacketTimings {
    public static final TimingRegistry registry = new TimingRegistry();
}
