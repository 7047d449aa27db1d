package com.normelix.mk.business.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normelix.mk.business.base.ui.MKWebView;

// An MKWebView inside a pull-to-refresh layout; a set swipeRefreshCallback lets the page refresh itself
public class MKWebViewWrapper extends FrameLayout {
    public static final class Binding {
        public final SwipeRefreshLayout swipeRefresh;

        Binding(SwipeRefreshLayout swipeRefresh) {
            this.swipeRefresh = swipeRefresh;
        }
    }

    private final Binding binding;
    private final MKWebView mkWebView;
    public String swipeRefreshCallback;

    public MKWebViewWrapper(Context context) {
        super(context);
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(context);
        mkWebView = new MKWebView(context);
        refresh.addView(mkWebView);
        addView(refresh);
        binding = new Binding(refresh);
    }

    public Binding getBinding() {
        return binding;
    }

    public MKWebView getMkWebView() {
        return mkWebView;
    }

    public String getSwipeRefreshCallback() {
        return swipeRefreshCallback;
    }
}
