package httpdns;

import kotlin.jvm.functions.Function1;

public interface HttpRequestExecutor {
    /**
     * Implementations receive the request data and a one-argument callback.
     */
    void executeRequest(HttpDnsRequestData httpDnsRequestData, Function1 function1);
}
