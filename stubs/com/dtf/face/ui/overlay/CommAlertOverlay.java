// Stand-in for the DTF face-verification SDK (com.dtf.face): the alert overlay view.
package com.dtf.face.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CommAlertOverlay extends FrameLayout {
    /** The message shown, the colors of its title, message and buttons, and who hears the buttons. */
    public CharSequence messageText;
    public int titleColor;
    public int messageColor;
    public int cancelColor;
    public int confirmColor;
    public CommAlertOverlayListener listener;

    public CommAlertOverlay(Context context) {
        super(context);
    }

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }

    public void setMessageText(CharSequence text) {
        messageText = text;
    }

    /** Each color is a color resource of the app. */
    public void setTitleColor(int colorRes) {
        titleColor = getContext().getColor(colorRes);
    }

    public void setMessageColor(int colorRes) {
        messageColor = getContext().getColor(colorRes);
    }

    public void setCancelColor(int colorRes) {
        cancelColor = getContext().getColor(colorRes);
    }

    public void setConfirmColor(int colorRes) {
        confirmColor = getContext().getColor(colorRes);
    }

    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }
}
