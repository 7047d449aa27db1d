package app.channel;

/** Host API served on the SDKCosmosLoginAPI channels. */
public interface CosmosLoginApi {
    /**
     * An interface constant pointing at the CosmosLoginSetup singleton, for passing to setUp.
     */
    CosmosLoginSetup DEFAULT = CosmosLoginSetup.INSTANCE;
}
