/*
 * Builds a lookup table once at class load, indexed by Paint.Align ordinal. CENTER maps to 1,
 * RIGHT maps to 2, and every other alignment maps to 0.
 */
package bridge;

import android.graphics.Paint;

// Maps Paint.Align constants to switch case indices.
public abstract class AlignSwitchMap {

    public static final int[] $SwitchMap$android$graphics$Paint$Align;

    static {
        // The array is sized by values().length, so every ordinal on the running platform has a
        // slot.
        int[] map = new int[Paint.Align.values().length];
        try {
            // A NoSuchFieldError for a constant absent at run time is swallowed, which leaves that
            // slot at 0, the value no case matches.
            map[Paint.Align.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Paint.Align.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Paint$Align = map;
    }
}
