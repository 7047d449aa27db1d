package toast;

import android.widget.Toast;

import app.context.AppContext;

public final class ToastUtil {
    /** The shared toast that messages reuse, made on first use. */
    public static ToastUtil instance;
    public final Toast toast;

    private ToastUtil(Toast toast) {
        this.toast = toast;
    }

    public static ToastUtil createInstance() {
        return new ToastUtil(Toast.makeText(AppContext.sContext, "", Toast.LENGTH_SHORT));
    }

    public static void show(String text) {
        Toast.makeText(AppContext.sContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence text, int duration) {
        Toast.makeText(AppContext.sContext, text, duration).show();
    }

    public void showMessage(CharSequence text, int duration) {
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }
}
