/*
 * Wraps a single-button layout in a CenterPopupWindow. Callers set the title, optional content and
 * button text, then show it anchored to a view. The confirm button calls the listener passed to
 * showWithListener, or, when none was given, simply dismisses the popup.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;

public class ConfirmDialog implements View.OnClickListener {

    private CenterPopupWindow dialog;

    private View rootView;

    private TextView confirmView;
    private TextView titleView;
    private TextView contentView;

    private ConfirmListener listener;

    public ConfirmDialog(Context context, boolean dismissOnOutside) {
        initView(context, dismissOnOutside);
    }

    private void initView(Context context, boolean dismissOnOutside) {
        rootView = View.inflate(context, R.layout.common_single_pop_view, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        confirmView = (TextView) rootView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        dialog = new CenterPopupWindow(context, rootView, dismissOnOutside);
    }

    public void setTitleContentAndConfirm(String title, String content, String confirmText) {
        titleView.setText(title);
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
        confirmView.setText(confirmText);
    }

    /**
     * Hides the content line with GONE so it takes no space, leaving only the title and the
     * button.
     */
    public void setTitleAndConfirm(String title, String confirmText) {
        titleView.setText(title);
        contentView.setVisibility(View.GONE);
        confirmView.setText(confirmText);
    }

    public void setCancelable(boolean value) {
        dialog.setDismissOnOutsideClick(value);
    }

    public void show(View view) {
        dialog.show(view);
    }

    /**
     * The listener is stored after the popup is shown and stays set for later show(View) calls,
     * since show never clears it.
     */
    public void showWithListener(View view, ConfirmListener listener) {
        dialog.show(view);
        this.listener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With a listener set, dismissing is left to the listener; the popup stays open
                // until it calls dismiss.
                if (listener != null) {
                    listener.onConfirm();
                } else if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }

    public interface ConfirmListener {

        void onConfirm();
    }

}
