package offline;

/**
 * Host-replaceable service of the web container: the host's source of offline web packages.
 */
public interface CustomOfflineHost {
}
