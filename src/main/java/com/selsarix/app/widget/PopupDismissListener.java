/*
 * Closes the given popup on any click; DetailContentRenderer attaches it to the full-screen frame
 * around a zoomed image.
 */
package com.selsarix.app.widget;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

    final DetailContentRenderer outer;

    final PopupWindow window;

    PopupDismissListener(DetailContentRenderer outer, PopupWindow window) {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }

}
