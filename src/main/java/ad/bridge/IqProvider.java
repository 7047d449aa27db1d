package ad.bridge;

// Parses IQ packets of one element and namespace (declared in META-INF/smack.providers)
public interface IqProvider {
}
