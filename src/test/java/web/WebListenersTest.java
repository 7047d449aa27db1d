package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import app.dialog3.FinishOnClickListener;
import app.ui.enhance.CloseClickListener;

import com.normelix.mk.business.widget.CompatAppbarLayout;
import com.normelix.mk.core.jsbridge.BridgeActivityHandler;
import com.normelix.mk.core.jsbridge.CompositeBridgeHandler;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.talvetra.quanquan.R;

import download.dialog.DownloadCancelListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebListenersTest {
    static final class Child extends BridgeActivityHandler {
        final String accepts;
        final List<String> seen;

        Child(String accepts, List<String> seen) {
            super(null);
            this.accepts = accepts;
            this.seen = seen;
        }

        @Override
        public boolean runCommand(String command, String key, JSONObject args) {
            seen.add(accepts + ":" + command);
            return accepts.equals(command);
        }

        @Override
        public void insertCallback(String callbackId, String data, String message, String code) {
            seen.add(accepts + "<-" + callbackId);
        }
    }

    @Test
    public void compositeStopsAtTheFirstChildThatRunsTheCommandAndBroadcastsCallbacks() throws Exception {
        List<String> seen = new ArrayList<>();
        CompositeBridgeHandler composite = new CompositeBridgeHandler(null);
        composite.handlers = new ArrayList<>(java.util.Arrays.asList(new Child("a", seen), null, new Child("b", seen), new Child("b", seen)));
        assertTrue(composite.runCommand("b", "k", new JSONObject()));
        assertFalse(composite.runCommand("c", "k", new JSONObject()));
        composite.insertCallback("cb", null, "ok", "0");
        assertEquals("[a:b, b:b, a:c, b:c, b:c, a<-cb, b<-cb, b<-cb]", seen.toString());
        assertFalse(composite.handleActivityResult(1, 0, null));
    }

    @Test
    public void closeButtonsFinishTheirActivityAndCancellingADownloadDialogFinishesIt() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new FinishOnClickListener(new FrameLayout(page)).onClick(null);
        assertTrue(page.isFinishing());
        Activity enhanced = Robolectric.buildActivity(Activity.class).setup().get();
        new CloseClickListener(enhanced).onClick(null);
        assertTrue(enhanced.isFinishing());
        DownloadTaskDeleteActivity delete = Robolectric.buildActivity(DownloadTaskDeleteActivity.class).setup().get();
        new DownloadCancelListener(delete).onCancel(null);
        assertTrue(delete.isFinishing());
    }

    @Test
    public void appbarDrawsItsBottomLineOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> lines = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                lines.add((int) y0 + "-" + (int) y1 + "/" + Integer.toHexString(paint.getColor()));
            }
        };
        CompatAppbarLayout shown = new CompatAppbarLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.appbarShowBottomLine, "true").build());
        shown.layout(0, 0, 100, 48);
        shown.dispatchDraw(canvas);
        CompatAppbarLayout hidden = new CompatAppbarLayout(activity, null);
        hidden.layout(0, 0, 100, 48);
        hidden.dispatchDraw(canvas);
        assertEquals("[47-47/ffe0e0e0]", lines.toString());
    }
}
