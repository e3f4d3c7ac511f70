/*
 * Hosts the recharge fragments under two tabs and shows one at a time. beforeViewData reads intent
 * flags to choose the starting index: 0 notice, 1 recharge, 2 shortcut recharge. initLayoutView
 * builds the four-fragment array and shows that index. RechargeTabListener then moves between the
 * chosen index and index 3, the online fragment, through switchFragment, which hides the previous
 * fragment and adds or shows the next. Card number, bank JSON and tips from the intent reach the
 * shortcut fragment as arguments.
 */
package com.selsarix.app.activity.recharge;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.fragment.BaseFragment;
import com.selsarix.app.fragment.OnLineFragment;
import com.selsarix.app.fragment.RechargeFragment;
import com.selsarix.app.fragment.RechargeNoticeFragment;
import com.selsarix.app.fragment.ShortcutRechargeFragment;

public class RechargeWithOnlineActivity extends BaseActivity {


    /**
     * Fixed order: 0 notice, 1 recharge, 2 shortcut recharge, 3 online. The indexes in
     * beforeViewData and RechargeTabListener depend on it.
     */
    BaseFragment mFragments[];
    private BaseFragment mLastFragment;
    private RadioButton mRbRecharge;
    private RadioButton mRbOnline;
    private String mBankNum;
    private String json;
    private String tips;

    int mChoosePosition;
    int currentPosition;
    private boolean mShortcut;


    @Override
    protected void beforeViewData() {
        mBankNum = getIntent().getStringExtra("bankNum");
        json = getIntent().getStringExtra("json");
        tips = getIntent().getStringExtra("tips");
        boolean isNoticeRecharge = getIntent().getBooleanExtra("no_shortcut_notice", false);
        boolean isOnline = getIntent().getBooleanExtra("no_shortcut", false);
        mShortcut = getIntent().getBooleanExtra("shortcut_ok", false);
        boolean shortcutOther = getIntent().getBooleanExtra("shortcut_ok_other", false);
        // Flags are checked in priority order, and with none set mChoosePosition keeps its default
        // of 0. Example: no_shortcut and shortcut_ok both true gives 1, while mShortcut still
        // stays true.
        if (isNoticeRecharge) {
            mChoosePosition = 0;
        } else if (isOnline) {
            mChoosePosition = 1;
        } else if (mShortcut || shortcutOther) {
            mChoosePosition = 2;
        }
        if (mChoosePosition != 0) {
            currentPosition = mChoosePosition;
        } else {
            currentPosition = 0;
        }
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_recharge_with_online_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_middle_text);
        title.setText("充值");


        RadioGroup rgBtn = (RadioGroup) findViewById(R.id.rg_btn);
        mRbRecharge = (RadioButton) findViewById(R.id.rb_item_list);
        mRbOnline = (RadioButton) findViewById(R.id.rb_debt_list);
        mFragments = new BaseFragment[]{new RechargeNoticeFragment(), new RechargeFragment(), new ShortcutRechargeFragment(), new OnLineFragment()};

        switchFragment(mFragments[currentPosition]);
        rgBtn.setOnCheckedChangeListener(new RechargeTabListener(this));


    }


    public void switchFragment(BaseFragment fragment) {

        try {

            if (fragment == null) {
                fragment = mFragments[0];
            }

            // Asking for the fragment already shown does nothing, so reselecting a tab starts no
            // transaction.
            if (fragment.equals(mLastFragment)) {
                return;
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            if (mLastFragment != null) {
                fragmentTransaction.hide(mLastFragment);
            }

            if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_content, fragment);
            } else {
                fragmentTransaction.show(fragment);
            }

            // Arguments are given to the shortcut fragment only when the intent carried
            // shortcut_ok. mShortcut is then cleared, so later switches leave the arguments alone.
            if (fragment instanceof ShortcutRechargeFragment) {
                if (mShortcut) {
                    Bundle args = new Bundle();
                    args.putString("bankNum", mBankNum);
                    args.putString("json", json);
                    args.putString("tips", tips);
                    fragment.setArguments(args);
                    mShortcut = false;
                }

            }
            fragmentTransaction.commit();
            // Set only once committed, so a switch that threw can be asked for again.
            mLastFragment = fragment;

        } catch (Exception e) {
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
