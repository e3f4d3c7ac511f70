/*
 * Hosts four MyInvestmentFragment tabs, created with arguments 1 to 4, in fl_content.
 * TabCheckListener maps the radio buttons to them. switchFragment hides the fragment shown last,
 * then adds the new one or shows it again, and records it as mLastFragment, so one tab is visible
 * at a time and each fragment is added once. The title's right button opens MyTransferActivity and
 * is only visible on the transfer tab. The back button and system back both go through goBack,
 * which finishes the screen and broadcasts "refresh_data".
 */
package com.selsarix.app.activity.my.investment;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.my.transfer.MyTransferActivity;
import com.selsarix.app.common.BroadcastHelper;
import com.selsarix.app.fragment.BaseFragment;
import com.selsarix.app.fragment.MyInvestmentFragment;

/**
 * 我的投资
 */
public class MyInvestmentActivity extends BaseActivity {

    /**
     * Package-private so that TabCheckListener can index it. Indexes 0 to 3 follow the tab order:
     * waiting for repayment, investing, transferring, finished.
     */
    BaseFragment[] mFragments;//支撑本activity的fragment
    private BaseFragment mLastFragment;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_my_investment_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView middleText = (TextView) findViewById(R.id.title_middle_text);
        middleText.setText("我的投资");
        TextView rightText = (TextView) findViewById(R.id.title_right_btn);
        rightText.setText("我的转让");
        // Starts invisible, because the first tab shown is never the transfer tab.
        rightText.setVisibility(View.INVISIBLE);
        rightText.setOnClickListener(this);

        mFragments = new BaseFragment[]{
                MyInvestmentFragment.newFragmentInstance(1),
                MyInvestmentFragment.newFragmentInstance(2),
                MyInvestmentFragment.newFragmentInstance(3),
                MyInvestmentFragment.newFragmentInstance(4)//1~4固定参数，对应界面的四个TAB，别改
        };


        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_btn);//获得tab选项卡布局容器
        RadioButton defaultRb = (RadioButton) findViewById(R.id.rb_investing);//默认的第二项
        // The listener is set before setChecked, so checking rb_investing below goes through the
        // listener to mFragments[1].
        radioGroup.setOnCheckedChangeListener(new TabCheckListener(this, rightText));

        // A true "project" extra opens the investing tab through the radio group. Otherwise the
        // first fragment is shown directly, without changing which button is checked.
        if (getIntent().getBooleanExtra("project", false)) {
            defaultRb.setChecked(true);
        } else {
            switchFragment(mFragments[0]);
        }
    }

    /**
     * A null argument means the first tab, and choosing the current fragment again returns early.
     * mLastFragment is set once the transaction is committed, so it stays when the transaction throws.
     */
    public void switchFragment(BaseFragment fragment) {
        try {
            if (fragment == null) {
                fragment = mFragments[0];
            }
            // Choosing the tab that is already shown does nothing, so checking it again does not
            // hide and re-show it.
            if (fragment.equals(mLastFragment)) {//当前已经处于选中状态
                return;
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // mLastFragment is null only before the first switch, when there is nothing to hide.
            if (mLastFragment != null)
                ft.hide(mLastFragment);

            if (!fragment.isAdded()) {
                ft.add(R.id.fl_content, fragment);
            } else {
                ft.show(fragment);
            }
            ft.commit();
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
            case R.id.title_left_btn://返回上一页
                goBack();
                break;

            case R.id.title_right_btn://我的转让
                startActivity(new Intent(this, MyTransferActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // goBack finishes first, and super then handles the back press too. The broadcast goes out
        // once per press.
        goBack();
        super.onBackPressed();
    }

    /**
     * Finishes the activity and sends the "refresh_data" broadcast through BroadcastHelper,
     * whichever way the user leaves.
     */
    public void goBack() {
        finish();
        Intent intent = new Intent();
        intent.setAction("refresh_data");
        BroadcastHelper.sendBroadcast(intent);//发送刷新广播，更新首页的总资产
    }
}
