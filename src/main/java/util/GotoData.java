package util;

/** String checks of the image loader. */
public final class GotoData {
    private GotoData() {
    }

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
