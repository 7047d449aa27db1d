package platform;

/** The major version of the Java runtime, read from "java.version" ("1.8.0_x" is 8, "17.0.2" is 17); 6 when none is found. */
public final class JavaRuntime {
    public static final int majorVersion = parse(System.getProperty("java.version", ""));

    static int parse(String version) {
        String[] parts = version.split("[._-]");
        int index = parts.length > 1 && parts[0].equals("1") ? 1 : 0;
        StringBuilder digits = new StringBuilder();
        for (char c : parts[index].toCharArray()) {
            if (!Character.isDigit(c)) break;
            digits.append(c);
        }
        return digits.length() == 0 ? 6 : Integer.parseInt(digits.toString());
    }
}
