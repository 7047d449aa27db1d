package async.text;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Utility class for string operations: null-safe comparison, blank/empty
 * checks, joining and MD5 hashing.
 */
public abstract class StringHelper {

    /**
     * XML entity strings: &quot; &apos; &amp; &lt; &gt;
     */
    static {
        "&quot;".toCharArray();
        "&apos;".toCharArray();
        "&amp;".toCharArray();
        "&lt;".toCharArray();
        "&gt;".toCharArray();
    }

    /** @return true if both are non-null and hold the same characters */
    public static boolean contentEquals(String content, CharSequence other) {
        if (content != null && other != null) {
            // The same reference returns true without comparing characters.
            if (content != other) {
                int length = content.length();
                if (length == other.length()) {
                    // Another String uses equals. Any other CharSequence is compared character by
                    // character, e.g. "ab" against StringBuilder("ab") gives true.
                    if (other instanceof String) {
                        return content.equals(other);
                    }
                    for (int i = 0; i < length; i++) {
                        if (content.charAt(i) != other.charAt(i)) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
            return true;
        }
        // A null on either side gives false, even when both are null.
        return false;
    }

    /**
     * Null-safe blank check.
     *
     * @return true if cs is null or contains only whitespace
     */
    public static boolean isBlank(CharSequence cs) {
        // Null and zero length both fall through to true. Whitespace-only text such as " \t" also
        // returns true.
        if (cs != null) {
            int len = cs.length();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if (!Character.isWhitespace(cs.charAt(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Null-safe empty check.
     *
     * @return true if cs is null or has zero length
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /** Null-safe not-blank check. */
    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * Joins string representations of objects in a collection with '.' separator.
     *
     * @param objects  collection to join
     * @return joined string, empty string if collection empty, null if iterator null
     */
    public static String join(Collection objects) {
        // The collection itself must not be null. Null elements add nothing, so [a, null, b] gives
        // "a..b".
        Iterator iterator = objects.iterator();
        if (iterator == null) return null;
        if (!iterator.hasNext()) return "";
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            // A single element is returned directly, with no separator or builder. A single null
            // element gives "".
            return first != null ? first.toString() : "";
        }
        StringBuilder sb = new StringBuilder(256);
        if (first != null) sb.append(first);
        while (iterator.hasNext()) {
            sb.append(".");
            Object next = iterator.next();
            if (next != null) sb.append(next);
        }
        return sb.toString();
    }

    /**
     * Computes MD5 hex digest of the input.
     *
     * @param input  input string to hash
     * @return lowercase hex MD5 digest, or original string if algorithm unavailable
     */
    public static String md5(String input) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(input.getBytes());
            byte[] peekBuffer = instance.digest();
            StringBuffer hextext = new StringBuffer();
            for (int i = 0; i < peekBuffer.length; i++) {
                // Masking with 0xFF makes the byte unsigned, so -1 becomes "ff". The loop pads to
                // two digits, so 10 becomes "0a" and the result is 32 characters.
                String temp = Integer.toHexString(peekBuffer[i] & 0x0FF);
                for (int t = temp.length(); t < 2; t++) {
                    temp = "0" + temp;
                }
                hextext.append(temp);
            }
            return hextext.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("StringUtils", "", e);
            // On failure the input is returned unhashed, so callers get back the same text they
            // passed in.
            return input;
        }
    }
}
