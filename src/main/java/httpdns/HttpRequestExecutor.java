/*
 * Contract for running a request and passing its success-or-failure Result to a callback.
 */
package httpdns;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface HttpRequestExecutor {
    void executeRequest(HttpDnsRequestData httpDnsRequestData, Function1<? super Result<HttpDnsResponseData>, Unit> function1);
}
