package kv;

/**
 * Host-replaceable service of the web container: the host's key-value store for web pages.
 */
public interface KVStore {
}
