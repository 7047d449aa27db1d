package request;

/** One upload offered to a tiny-data client. */
public class RequestParams {
}
