package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetra.quanquan.R;

import config.HttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.popup.PopupItem;
import ui.popup.PopupListAdapter;

@RunWith(RobolectricTestRunner.class)
public class PopupListTest {
    @Test
    public void rowsShowTheirTitlesAndIconsOnlyOnceAnImageLoaderIsSet() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File icon = new File(activity.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PopupItem share = new PopupItem();
        share.title = "Share";
        share.iconUrl = icon.getPath();
        PopupItem refresh = new PopupItem();
        refresh.title = "Refresh";
        refresh.iconUrl = icon.getPath();
        PopupListAdapter adapter = new PopupListAdapter(null, activity, new ArrayList<>(Arrays.asList(share, refresh)));
        FrameLayout parent = new FrameLayout(activity);

        HttpConfig.sharedInstance = null;
        View row = adapter.getView(0, null, parent);
        assertEquals("Share", ((TextView) row.findViewById(R.id.mk_popup_item_title)).getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.mk_popup_item_icon)).getDrawable());

        HttpConfig.sharedInstance.delegate = new Object();
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Refresh", ((TextView) row.findViewById(R.id.mk_popup_item_title)).getText().toString());
        ImageView iconView = row.findViewById(R.id.mk_popup_item_icon);
        for (int i = 0; i < 100 && iconView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(iconView.getDrawable() instanceof BitmapDrawable);
        HttpConfig.sharedInstance = null;
    }
}
