package ui.popup;

/**
 * One entry of the browser's "more" menu: its title, icon and the URL it opens.
 */
public final class PopupItem {
    public String title;
    public String iconUrl;
    public String value;
}
