/*
 * loadTypeface reads a font file's name with EngineConfig.parse and returns it as the key into
 * typefaceCache. It creates the Typeface from the file only when that key is new.
 */
package app.font;

import android.graphics.Typeface;
import android.os.Build;

import app.engine.EngineConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

// Loads a font file into a Typeface and caches it under its identifier
public abstract class TypefaceLoader {
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Counter for fonts whose parsed name is null: it starts at -1 and is pre-incremented, so the
     * first such font gets "0" and the next gets "1".
     */
    public static int lastId = -1;

    public static String loadTypeface(String fileName) throws IOException {
        String fontIdentifier;
        // API 26 and later open the file through java.nio, while older versions use
        // FileInputStream; both paths feed the stream to EngineConfig.parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            InputStream is = Files.newInputStream(Paths.get(fileName));
            fontIdentifier = (String) EngineConfig.parse(is).name;
        }else{
            InputStream is = new FileInputStream(fileName);
            fontIdentifier = (String) EngineConfig.parse(is).name;
        }
        if (fontIdentifier == null) {
            fontIdentifier = String.valueOf(++lastId);
        }
        
        // A font whose identifier is already cached is not loaded again, and the earlier Typeface
        // stays even if it came from a different file with the same name.
        if (!typefaceCache.containsKey(fontIdentifier)) {
            File fontFile = new File(fileName);
            Typeface font = Typeface.createFromFile(fontFile);
            typefaceCache.put(fontIdentifier, font);
        }

        return fontIdentifier;
    }

}
