package ui.popup;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for a popup menu item.
 * Holds references to the icon ImageView and title TextView.
 */
public final class ItemViewHolder {

    /** Menu item icon image view. */
    public ImageView icon;

    /** Menu item text label. */
    public TextView textView;

    /**
     * Stored as the row view's tag so that recycled rows skip the findViewById lookups.
     */
    public ItemViewHolder() {}
}
