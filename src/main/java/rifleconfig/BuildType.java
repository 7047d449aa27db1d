package rifleconfig;

/** Build type reported to the Rifle crash SDK. */
public enum BuildType {
    Release
}
