package ad.bridge;

// The value that Callback2.onResult2 receives
public final class Result {
}
