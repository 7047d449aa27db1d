package app.flutter.globalevent;

import java.util.Map;

public interface SdkGlobalEventApiProvider {

    /**
     * Interface fields are implicitly static and final, so this is the shared SdkGlobalEventApi
     * singleton.
     */
    public final SdkGlobalEventApi api = SdkGlobalEventApi.INSTANCE;

    /** addListener: forward globalEventName from source to Flutter as destinationEvent. */
    void subscribe(String destinationEvent, String globalEventName, EventSource source);

    /** removeListener: stop forwarding to destinationEvent. */
    void unsubscribe(String destinationEvent);

    /** postEvent: post globalEventName with json to source. */
    void dispatch(String globalEventName, Map<String, Object> json, EventSource source);
}
