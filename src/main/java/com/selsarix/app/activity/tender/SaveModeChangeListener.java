/*
 * Clears the retained-amount input whenever the no-retain radio button is checked, so an amount
 * typed earlier does not remain after choosing no retention.
 */
package com.selsarix.app.activity.tender;

import android.widget.RadioGroup;

import com.selsarix.app.R;

/**
 * Description：<保留金额选择框的监听>
 */
class SaveModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final UnAutoTenderActivity activity;
    SaveModeChangeListener(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 切换模式(不保留/输入保留)
        if (checkedId == R.id.rb_no_save) {
            activity.mEtSaveMoney.setText("");
        }
    }
}
