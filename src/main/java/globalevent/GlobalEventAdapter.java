package globalevent;

/**
 * Host-replaceable service of the web container: carries global events between web pages and the host.
 */
public interface GlobalEventAdapter {
}
