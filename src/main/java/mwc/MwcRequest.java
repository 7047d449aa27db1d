package mwc;

// An MWC page request: its cache key and address
public class MwcRequest {
    public Object key;
    public Object url;
}
