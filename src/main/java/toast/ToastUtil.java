package toast;

import android.widget.Toast;

import app.context.AppContext;

public final class ToastUtil {
    public static void show(String text) {
        Toast.makeText(AppContext.sContext, text, Toast.LENGTH_SHORT).show();
    }
}
