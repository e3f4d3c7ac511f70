/*
 * Turns a checked radio id into a fragment and the visibility of the right title button.
 * rb_backing selects 0, rb_investing 1, rb_transfer 2 and rb_over 3. Only the transfer tab shows
 * the button, and any other id changes nothing. switchFragment ignores the fragment already shown,
 * so an event for the current tab has no effect.
 */
package com.selsarix.app.activity.my.investment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsarix.app.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener{
    final MyInvestmentActivity activity;
    final TextView rightView;
    TabCheckListener(MyInvestmentActivity activity, TextView rightView) {
        this.activity = activity;
        this.rightView = rightView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(R.id.rb_backing == checkedId){//待回款
            rightView.setVisibility(View.INVISIBLE);
            activity.switchFragment(activity.mFragments[0]);

        }else if(R.id.rb_investing == checkedId){//投资中
            rightView.setVisibility(View.INVISIBLE);
            activity.switchFragment(activity.mFragments[1]);

        }else if(R.id.rb_transfer == checkedId){//转让中
            // The only branch that shows the title button that opens MyTransferActivity.
            rightView.setVisibility(View.VISIBLE);
            activity.switchFragment(activity.mFragments[2]);

        }else if(R.id.rb_over == checkedId){//已完结
            rightView.setVisibility(View.INVISIBLE);
            activity.switchFragment(activity.mFragments[3]);
        }
    }
}
