// Stand-in for Material's BottomSheetBehavior: the sheet state that a settle ends in.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class BottomSheetBehavior<V extends View> {
    public ViewDragHelper viewDragHelper;
    public int state = 4;

    /** Sets the sheet's state once a settle has ended. */
    public void d(int state) {
        this.state = state;
    }
}
