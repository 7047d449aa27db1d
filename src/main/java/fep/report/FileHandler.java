/*
 * One-method callback that acts on the File passed to flush.
 */
package fep.report;

import java.io.File;

public interface FileHandler {
    void flush(File file);
}
