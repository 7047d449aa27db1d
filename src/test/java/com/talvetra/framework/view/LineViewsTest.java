package com.talvetra.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;
import com.talvetra.framework.view.lineview.DrawLineTextView;
import com.talvetra.framework.view.toolbar.CompatAppbarLayout;
import com.talvetra.momo.feedlist.widget.avatarview.RingView;
import com.talvetra.quanquan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineViewsTest {
    @Test
    public void viewsReadTheirAttributesAndDefaultColours() {
        Application app = RuntimeEnvironment.getApplication();
        AttributeSet lines = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lineDrawTop, "true")
                .addAttribute(R.attr.lineDrawBottom, "false")
                .addAttribute(R.attr.lineInsetLeft, "4px")
                .build();
        DrawLineTextView text = new DrawLineTextView(app, lines);
        assertTrue(text.lineStyle.topLine);
        assertFalse(text.lineStyle.bottomLine);
        assertEquals(4, text.lineStyle.leftInset);
        assertEquals(-1, text.lineStyle.rightInset);
        assertEquals(app.getColor(R.color.line_default), text.lineStyle.paint.getColor());

        AttributeSet bar = Robolectric.buildAttributeSet().addAttribute(R.attr.appbarShowBottomLine, "true").build();
        CompatAppbarLayout appbar = new CompatAppbarLayout(app, bar);
        assertTrue(appbar.showBottomLine);
        assertEquals(app.getColor(R.color.appbar_bottom_line), appbar.lineColor);

        AttributeSet ring = Robolectric.buildAttributeSet().addAttribute(R.attr.ringDiameter, "30").build();
        RingView ringView = new RingView(app, ring);
        assertEquals(30f, ringView.getDiameter(), 0f);
        assertEquals(app.getColor(R.color.avatar_ring), ringView.getRingColor());
    }
}
