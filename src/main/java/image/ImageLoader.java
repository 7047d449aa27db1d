package image;

/**
 * Host-replaceable service of the web container: loads images for web pages.
 */
public interface ImageLoader {
}
