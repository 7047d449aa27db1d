package ad.bridge;

/** Host side of the one-click carrier login API, which the carrier SDK's answers go back to. */
public class LoginHelper {
}
