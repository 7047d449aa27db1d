package com.normelix.common.file;

import android.content.Context;
import android.os.Environment;

import app.context.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

/** File helpers of the MK container: its storage root, reads, writes, deletes and unzip. */
public final class FileUtil {
    /** 1: the app's internal files; 2: the app's external files dir when there is one. */
    public static int storageMode = 1;

    private FileUtil() {
    }

    /** Root of the container's files, by storageMode; null without a context. */
    public static File getRootDir() {
        Context context = AppContext.sContext;
        if (context == null) return null;
        File dir = storageMode == 2 ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    /** The container's storage dir under the root. */
    public static File getStorageDir() {
        File root = getRootDir();
        if (root == null) return null;
        File dir = new File(root, "mk_storage");
        dir.mkdirs();
        return dir;
    }

    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String readText(File file) {
        byte[] bytes = readBytes(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String j(File file) {
        return readText(file);
    }

    /** Writes the bytes, making the parent dirs; false on failure. */
    public static boolean m(File file, byte[] bytes) {
        return write(file, bytes, false);
    }

    public static boolean writeBytes(File file, byte[] bytes) {
        return write(file, bytes, false);
    }

    public static boolean writeText(File file, String text, boolean append) {
        return write(file, text.getBytes(StandardCharsets.UTF_8), append);
    }

    public static boolean writeString(File file, String text, boolean append) {
        return writeText(file, text, append);
    }

    public static boolean writeStr(File file, String text, boolean append) {
        return writeText(file, text, append);
    }

    private static boolean write(File file, byte[] bytes, boolean append) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file or a whole dir. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteDir(File dir) {
        return delete(dir);
    }

    /** Empties the dir and keeps it. */
    public static void cleanDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
    }

    /** Unzips the archive into the dir; entries that would leave the dir are refused. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        String destRoot = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destRoot)) throw new IOException("bad zip entry " + entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
        }
    }

    /** Unpacks the 7z archive into the dir; false when it cannot be read or an entry would leave the dir. */
    public static boolean extract7z(File archive, String destDir) {
        File dest = new File(destDir);
        try (SevenZFile in = SevenZFile.builder().setFile(archive).get()) {
            String destRoot = dest.getCanonicalPath() + File.separator;
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destRoot)) return false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the image into the app's pictures dir under the given name. */
    public static boolean saveToAlbum(Context context, String name, File image) {
        if (context == null || image == null || !image.exists()) return false;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        try (InputStream in = new FileInputStream(image)) {
            byte[] bytes = new byte[(int) image.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) off += n;
            return write(new File(dir, name), bytes, false);
        } catch (IOException e) {
            return false;
        }
    }
}
