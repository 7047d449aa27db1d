package filechooser;

/**
 * Host-replaceable service of the web container: picks files for a web page's file input.
 */
public interface FileChooserHost {
}
