package com.selsarix.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Checked listener for option one of a risk topic.
 */
class RiskTopicOptionOneListener implements CompoundButton.OnCheckedChangeListener {

    private final RiskTopicFragment fragment;
    private final CheckBox firstCheckBox;
    private final CheckBox secondCheckBox;
    private final CheckBox thirdCheckBox;
    private final View hintView;

    RiskTopicOptionOneListener(RiskTopicFragment fragment, CheckBox firstCheckBox,
            CheckBox secondCheckBox, CheckBox thirdCheckBox, View hintView) {
        this.fragment = fragment;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.hintView = hintView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The three boxes given to the constructor are unchecked. A box fires its listener only if
        // its state changes, so a previously checked one hides its own hint.
        if (isChecked) {
            firstCheckBox.setChecked(false);
            secondCheckBox.setChecked(false);
            thirdCheckBox.setChecked(false);
            hintView.setVisibility(View.VISIBLE);

            if (fragment.mListener != null && fragment.mInfo != null) {
                // Reports the topic number, the topic id and option value "1", if a listener is
                // set and the page has its topic.
                fragment.mListener.onAnswerSelected(fragment.mTitleNum, fragment.mInfo.getId(), "1");
            }
        } else {
            // INVISIBLE keeps the hint's space in the layout.
            hintView.setVisibility(View.INVISIBLE);
        }
    }
}
