package linestyle;

import android.graphics.Paint;

/** Which borders a view draws, their colour and insets (-1 for none). */
public final class LineStyle {
    public int color;
    public boolean topLine;
    public boolean bottomLine;
    public boolean leftLine;
    public boolean rightLine;
    public Paint paint;
    public int leftInset;
    public int topInset;
    public int rightInset;
    public int bottomInset;
}
