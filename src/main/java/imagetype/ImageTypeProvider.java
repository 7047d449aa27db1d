package imagetype;

/** Tells the image type of a source. */
public interface ImageTypeProvider {
}
