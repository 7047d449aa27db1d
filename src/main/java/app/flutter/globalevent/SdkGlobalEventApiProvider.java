package app.flutter.globalevent;

public interface SdkGlobalEventApiProvider {

    /**
     * Interface fields are implicitly static and final, so this is the shared SdkGlobalEventApi
     * singleton.
     */
    public final SdkGlobalEventApi api = SdkGlobalEventApi.INSTANCE;
}
