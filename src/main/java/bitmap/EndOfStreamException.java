package bitmap;

import java.io.IOException;

/** Thrown when a reader of image header bytes runs out of input. */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
