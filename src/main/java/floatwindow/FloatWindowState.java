package floatwindow;

import android.view.ViewManager;
import android.view.WindowManager;

import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import floatwindow.view.FloatWindowView;

/**
 * The auto-tracker's float window: the service showing it, its view and where it is attached.
 */
public final class FloatWindowState {
    public static final FloatWindowState owner = new FloatWindowState();
    public static WindowManager.LayoutParams layoutParams;
    public static WindowManager windowManager;
    public static ViewManager viewManager;
    public static FloatWindowView floatView;
    public static boolean attached;

    /** The running float window service. */
    public FloatMonkService service;
}
