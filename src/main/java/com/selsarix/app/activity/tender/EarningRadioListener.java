/*
 * Only the no-limit radio id has an action. Emptying the field means that switching back to the
 * typed option starts blank, so the confirm listener asks for a figure again.
 */
package com.selsarix.app.activity.tender;

import android.widget.RadioGroup;

import com.selsarix.app.R;

/**
 * Clears the earnings input when "no earning limit" is chosen
 */
class EarningRadioListener implements RadioGroup.OnCheckedChangeListener {

    final UnAutoTenderActivity activity;

    EarningRadioListener(UnAutoTenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_no_earning:
                activity.mEtEarningMoney.setText("");
                break;
        }
    }
}
