package pushconfig;

// Connection settings of the push service
public class HttpConfig {
}
