package config;

// The ValueSets of a mediation SDK init: the init values, the mediation and privacy settings
public final class MediationConfig {
    public Object initConfig;
    public Object mediationConfig;
    public Object privacyConfig;

    public boolean hasInitConfig() {
        return initConfig != null;
    }
}
