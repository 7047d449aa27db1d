package ad.bridge;

// An IQ packet type registered by class in META-INF/smack.providers
public class IqPacket {
}
