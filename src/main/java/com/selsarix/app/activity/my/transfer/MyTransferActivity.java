/*
 * Shows a three-tab transfer screen in which three MyTransferFragment instances, made with 1, 2
 * and 3, share the fl_content container and one is visible at a time. The first one is shown at
 * start, and the rg_btn radio group gets a RadioTabCheckListener built with this activity.
 */
package com.selsarix.app.activity.my.transfer;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.fragment.BaseFragment;
import com.selsarix.app.fragment.MyTransferFragment;

/**
 * Description : 我的转让
 */

public class MyTransferActivity extends BaseActivity {
    /**
     * Indexed by tab; package-private, so other classes in this package can read it.
     */
    BaseFragment[] mFragments;
    /**
     * Null until the first switch, so nothing is hidden that time.
     */
    private BaseFragment mLastFragment;

    @Override
    protected void beforeViewData() {
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_my_transfer_layout);

        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("我的转让");

        mFragments = new BaseFragment[3];
        mFragments[0] = MyTransferFragment.newFragmentInstance(1);
        mFragments[1] = MyTransferFragment.newFragmentInstance(2);
        mFragments[2] = MyTransferFragment.newFragmentInstance(3);
        switchFragment(mFragments[0]);

        ((RadioGroup) findViewById(R.id.rg_btn)).setOnCheckedChangeListener(new RadioTabCheckListener(this));
    }

    /**
     * @param baseFragment 目标fragment
     */
    public void switchFragment(BaseFragment baseFragment) {
        // A null target falls back to the first tab, and asking for the current one does nothing.
        // Each fragment is added once and afterwards only hidden or shown, so its views stay alive
        // between switches.
        try {
            if (baseFragment == null)
                baseFragment = mFragments[0];
            if (baseFragment.equals(mLastFragment))
                return;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mLastFragment != null)
                transaction.hide(mLastFragment);
            if (!baseFragment.isAdded()) {
                transaction.add(R.id.fl_content, baseFragment);
            } else
                transaction.show(baseFragment);
            transaction.commit();
            // Set only once committed, so a switch that threw can be asked for again.
            mLastFragment = baseFragment;
        } catch (Exception e) {
            // Failures are only printed, so callers never see an exception.
            e.printStackTrace();
        }

    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }
}
