/*
 * Opens the term picker popup over the window and checks the custom-term radio button, so
 * DateConfirmClickListener takes its custom-term branch on confirm.
 */
package com.selsarix.app.activity.tender;

import android.view.View;

/**
 * Description：<期限选择点击事件>
 */
class PwOptionsClickListener implements View.OnClickListener {
    final UnAutoTenderActivity activity;
    PwOptionsClickListener(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.mPwOptions.show(activity.getWindow().getDecorView());
        if (!activity.mRbSelect.isChecked()) {
            activity.mRbSelect.setChecked(true);
        }
    }
}
