package download;

/**
 * Host-replaceable service of the web container: the host's downloader of web files.
 */
public interface Downloader {
}
