package pushcore;

// Server environment: 2 sandbox, 3 test, other values production
public final class BuildSettings {
    public static int environment;
}
