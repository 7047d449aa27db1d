package display;

import android.app.Activity;

/** Holds a popup that is shown over an activity once the activity is ready. */
public class PopupHolder {
    public Popup popup;

    public interface Popup {
        void show(Activity activity);
    }
}
