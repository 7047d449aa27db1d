/*
 * Contract to unpack a zip file into a directory, with a callback.
 */
package network;

import java.io.File;

import kotlin.jvm.functions.Function1;

public interface ZipExtractor {
    /*解压压缩包*/
    boolean unzipFile(File zipFile, File targetDirectory, Function1 callback);
}
