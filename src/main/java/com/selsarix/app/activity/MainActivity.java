/*
 * Hosts four tab fragments behind a bottom radio group and shows one at a time through hide/show
 * transactions in switchFragment, with mLastFragment tracking the one on screen. The tab to select
 * comes from intent extras ("launch", "back", "from") at creation and on new intents, and from
 * login and trust broadcasts; switchCheckTab maps the "from" code to a radio button. The money tab
 * has two radio buttons, a plain one and a red-dot one, and changeRedDot swaps which is visible
 * while carrying the checked state across. On start, a pending push message held on the app object
 * opens a screen when its user matches the logged-in user, then is cleared. The login receiver is
 * registered in beforeViewData and released in onDestroy; the network receiver is paired across
 * onResume and onPause.
 */
package com.selsarix.app.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.AccountApi;
import com.selsarix.app.account.DeviceTokenUploader;
import com.selsarix.app.account.InvestmentApi;
import com.selsarix.app.account.MessageApi;
import com.selsarix.app.activity.my.investment.MyInvestmentActivity;
import com.selsarix.app.activity.web.PushWebViewActivity;
import com.selsarix.app.common.BroadcastHelper;
import com.selsarix.app.fragment.BaseFragment;
import com.selsarix.app.fragment.FindFragment;
import com.selsarix.app.fragment.ManageFragment;
import com.selsarix.app.fragment.MoneyFragment;
import com.selsarix.app.fragment.NewHomeFragment;
import com.selsarix.app.model.PushMessageInfo;
import com.selsarix.app.model.UserInfo;
import com.selsarix.app.model.VersionModel;
import com.selsarix.app.receiver.LoginStatusReceiver;
import com.selsarix.app.receiver.NetStatusReceiver;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.HintPopupWindow;
import com.selsarix.app.widget.SimpleDialog;

public class MainActivity extends BaseActivity implements LoginStatusReceiver.LoginStatusListener, NetStatusReceiver.NetStatusListener {

    private RadioButton mRbHome;
    public RadioButton mRbManage;
    private RadioButton mRbFind;
    private LoginStatusReceiver mLoginStatusReceiver;
    private IntentFilter mIntentFilter;
    SimpleDialog mVersionPop;
    SimpleDialog mExitPop;
    /**
     * Fragment currently shown; null until the first switch, so the first transaction has nothing
     * to hide.
     */
    private BaseFragment mLastFragment;
    /**
     * Positions are fixed as home, manage, find, money; switchCheckTab and netStatusChangeReceive
     * index and cast by these positions, so reordering the array breaks those casts.
     */
    BaseFragment[] mFragments;
    /**
     * Plain and red-dot buttons for the same money tab; changeRedDot keeps only one of them
     * visible at a time.
     */
    RadioButton mRbMoney;
    RadioButton mRbMoneyRed;

    @Override
    protected void beforeViewData() {
        // Both requests pass a null callback, so this class handles no result from them.
        AccountApi.fetchUserInfo(null);
        InvestmentApi.getMyDeal(null);

        // The receiver is given this activity as its listener, so intents with the two actions
        // below end up in loginStatusChangeReceive and are routed by their "from" extra.
        mLoginStatusReceiver = new LoginStatusReceiver(this);
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("login_success");
        mIntentFilter.addAction("trust_success");
        BroadcastHelper.registerReceiver(mLoginStatusReceiver, mIntentFilter);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_main_layout);
        com.umeng.analytics.MobclickAgent.onEvent(this, "Home_Show");

        mFragments = new BaseFragment[]{
                new NewHomeFragment(),
                new ManageFragment(),
                new FindFragment(),
                new MoneyFragment(),
        };

        //底部RadioButton标签
        RadioGroup rgBtn = (RadioGroup) findViewById(R.id.rg_btn);
        mRbHome = (RadioButton) findViewById(R.id.rb_home);
        mRbManage = (RadioButton) findViewById(R.id.rb_manage);
        mRbFind = (RadioButton) findViewById(R.id.rb_find);
        mRbMoney = (RadioButton) findViewById(R.id.rb_money);
        mRbMoneyRed = (RadioButton) findViewById(R.id.rb_money_red);
        // Check changes on the bottom group go to MainTabCheckListener, which is given this
        // activity.
        rgBtn.setOnCheckedChangeListener(new MainTabCheckListener(this));

        boolean launch = getIntent().getBooleanExtra("launch", false);
        // With "launch" set, the money button is checked rather than calling switchFragment here;
        // otherwise the home fragment is shown directly.
        if (launch) {
            mRbMoney.setChecked(true);
        } else {
            switchFragment(mFragments[0]);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.logInfo("执行了onNewIntent方法");
        AccountApi.fetchUserInfo(null);
        InvestmentApi.getMyDeal(null);
        // A "back" of 2 or 4 checks home first, then switchCheckTab still runs, so a "from" extra
        // wins: back=2 with from=3 ends with the manage tab checked.
        int backInt = intent.getIntExtra("back", 0);
        if (backInt == 2 || backInt == 4) {
            mRbHome.setChecked(true);
        }
        switchCheckTab(intent);
    }

    /**
     * Shows the given fragment in place of the last one. Null means the home fragment, and asking
     * for the current fragment again does nothing. mLastFragment is set once the transaction is
     * committed, so a transaction that throws leaves the last fragment current.
     */
    public void switchFragment(BaseFragment fragment) {
        // Any exception inside the switch is printed and swallowed, leaving the previous fragment
        // shown.
        try {
            if (fragment == null) {
                fragment = mFragments[0];
            }
            if (fragment.equals(mLastFragment)) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mLastFragment != null) {
                transaction.hide(mLastFragment);
            }
            // A fragment is added to fl_content the first time only; later it is shown again, and
            // since hide/show does not rerun its lifecycle, onResume and onShow are called by hand
            // to refresh it.
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_content, fragment);
            } else {
                transaction.show(fragment);
                fragment.onResume();
                fragment.onShow();
            }
            // Broadcasts and new intents arrive while a covering screen keeps this one stopped.
            transaction.commitAllowingStateLoss();
            mLastFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换TAB
     * intent 判断跳转的是从那个界面跳转的
     */
    private void switchCheckTab(Intent intent) {
        // Codes map 1 to home, 2 to money, 3 to manage and 4 to find; 0 (also the default when the
        // extra is missing) or any other value changes nothing.
        int from = intent.getIntExtra("from", 0);
        LogUtil.logInfo("跳转首页的是----->>> " + from);
        if (from == 1) {
            mRbHome.setChecked(true);
        } else if (from == 2) {
            // Whichever money button is currently visible gets checked; if neither is visible,
            // none is.
            if (mRbMoney.getVisibility() == View.VISIBLE) {
                mRbMoney.setChecked(true);
            } else if (mRbMoneyRed.getVisibility() == View.VISIBLE) {
                mRbMoneyRed.setChecked(true);
            }
            // The money fragment is shown directly as well, so it appears even if no money button
            // was checked.
            switchFragment(mFragments[3]);
        } else if (from == 3) {
            mRbManage.setChecked(true);
        } else if (from == 4) {
            mRbFind.setChecked(true);
        }
    }

    @Override
    protected void requestNetData() {
        uploadPushToken();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        // The red dot is refreshed on every resume, and the network receiver is registered only
        // while the activity is resumed; onPause undoes it.
        updateRedDot();
        NetStatusReceiver.register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        NetStatusReceiver.unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in beforeViewData.
        BroadcastHelper.unregisterReceiver(mLoginStatusReceiver);
        super.onDestroy();
    }

    @Override
    public void loginStatusChangeReceive(Intent intent) {
        switchCheckTab(intent);
    }

    @Override
    public void netStatusChangeReceive(Intent intent) {
        // Only the first checked tab found is refreshed; the manage fragment also gets onShow, and
        // each money branch requires its button to be visible as well as checked.
        if (mRbHome.isChecked()) {
            ((NewHomeFragment) mFragments[0]).onResume();
        } else if (mRbManage.isChecked()) {
            ManageFragment manageFragment = ((ManageFragment) mFragments[1]);
            manageFragment.onResume();
            manageFragment.onShow();
        } else if (mRbFind.isChecked()) {
            ((FindFragment) mFragments[2]).onResume();
        } else if (mRbMoney.getVisibility() == View.VISIBLE && mRbMoney.isChecked()) {
            ((MoneyFragment) mFragments[3]).onResume();
        } else if (mRbMoneyRed.getVisibility() == View.VISIBLE && mRbMoneyRed.isChecked()) {
            ((MoneyFragment) mFragments[3]).onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: a confirm dialog, created once and reused, is shown and
        // MainExitDialogListener handles the choice.
        if (mExitPop == null) {
            mExitPop = new SimpleDialog(this, false);
        }
        mExitPop.setTitleCancelAndConfirmText("您确定要退出吗", "取消", "确定");
        mExitPop.setCancelable(true);
        mExitPop.showWithListener(getWindow().getDecorView(), new MainExitDialogListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The version check runs each time the window is attached.
        versionUpdate();
    }

    private void showScrollHint() {
        boolean isHint = SpUtil.getBoolean("hint");

        if (!isHint) {
            HintPopupWindow popupWindow = new HintPopupWindow(this);
            popupWindow.showAtCenter(getWindow().getDecorView());
        }
    }

    private void versionUpdate() {
        VersionModel.VersionData versionData = mApp.getVersionData();
        // 当前版本与服务端版本不同时提示更新
        if (versionData != null && !NetworkUtils.getVersionName(this).equals(versionData.getVersion())) {
            if (mVersionPop == null) {
                // Created once and reused on later attaches, with title and intro refreshed each
                // time.
                mVersionPop = new SimpleDialog(this, true);
            }
            mVersionPop.setCancelable(true);
            mVersionPop.setTitleCancelAndConfirmText(versionData.getTitle(), "取消", "立即更新");
            mVersionPop.setContent(View.VISIBLE, versionData.getIntro());
            mVersionPop.showWithListener(getWindow().getDecorView(), new MainVersionDialogListener(this, versionData));
        }
    }

    private void updateRedDot() {
        boolean isGetUser = SpUtil.getBoolean("login_success");
        // A logged-in user (persisted flag or the app-wide flag) has messages fetched, with the
        // result going to MainMessageCallback; otherwise the red dot is shown at once.
        if (isGetUser || AnxinApp.userSuccess) {
            MessageApi.getMessages(new MainMessageCallback(this));
        } else {
            changeRedDot(true);
        }
    }

    /**
     * 改变红点状态
     */
    final void changeRedDot(boolean isShowRed) {
        // Showing the dot moves a checked plain button's state to the red one before hiding it:
        // plain visible and checked becomes red visible and checked. If the red button is already
        // visible, nothing changes.
        if (isShowRed) {
            if (mRbMoney.getVisibility() == View.VISIBLE) {
                if (mRbMoney.isChecked()) {
                    mRbMoneyRed.setChecked(true);
                    mRbMoney.setChecked(false);
                } else {
                    mRbMoneyRed.setChecked(false);
                }
                mRbMoney.setVisibility(View.GONE);
                mRbMoneyRed.setVisibility(View.VISIBLE);
            }
            LogUtil.logInfo("显示了红点---->>>");
        } else {
            // Mirror case: hiding the dot moves the red button's checked state back to the plain
            // button, and it only acts while the red one is visible.
            if (mRbMoneyRed.getVisibility() == View.VISIBLE) {
                if (mRbMoneyRed.isChecked()) {
                    mRbMoney.setChecked(true);
                    mRbMoneyRed.setChecked(false);
                } else {
                    mRbMoney.setChecked(false);
                }
                mRbMoneyRed.setVisibility(View.GONE);
                mRbMoney.setVisibility(View.VISIBLE);
                LogUtil.logInfo("不显示红点---->>>");
            }
        }
    }

    @Override
    protected void onStart() {
        // The pending push is handled before the superclass's onStart.
        pushMessageSkip();
        super.onStart();
    }

    /**
     * 统一跳转入口
     */
    private void pushMessageSkip() {
        //应用未被关闭 存在内存中(手机亮屏-->进入应用后没有立即跳转还没来得及接收数据处理的情况)
        PushMessageInfo pmInfo = AnxinApp.pushMessage;
        if (pmInfo != null) {
            String custom = pmInfo.getCustom();
            String userId = pmInfo.getUserId();
            boolean isLogin = SpUtil.getBoolean("login_success");
            UserInfo currentUser = AnxinApp.getCurrentUser();
            if ("myDeal".equals(custom)) {
                // A "myDeal" push opens the investment list only when logged in and the push's
                // userId equals the current user's id as a string.
                if (isLogin && currentUser != null && String.valueOf(currentUser.getUserId()).equals(userId)) {
                    Intent intent = new Intent(this, MyInvestmentActivity.class);
                    startActivity(intent);
                }

            } else if ("webView".equals(custom)) {
                // A "webView" push with no userId opens its URL for anyone; with a userId, it
                // needs the same login and id match as "myDeal".
                if (TextUtils.isEmpty(userId)) {//不需要判断用户 跳转到HTML
                    Intent intent = new Intent(this, PushWebViewActivity.class);
                    intent.putExtra("url", pmInfo.getUrl());
                    startActivity(intent);

                } else if (isLogin && currentUser != null && userId.equals(String.valueOf(currentUser.getUserId()))) {
                    //需要判断用户  跳转到html
                    Intent intent = new Intent(this, PushWebViewActivity.class);
                    intent.putExtra("url", pmInfo.getUrl());
                    startActivity(intent);

                }
            }
            // Cleared whether or not a screen was opened, including for unknown "custom" values,
            // so each push is acted on at most once.
            AnxinApp.pushMessage = null;
        }
    }

    private void uploadPushToken() {
        boolean isLogin = SpUtil.getBoolean("login_success");
        // The device token is uploaded with "open" only when logged in and a current user object
        // exists.
        if (isLogin || AnxinApp.userSuccess) {
            UserInfo user = AnxinApp.getCurrentUser();
            if (user != null) {
                DeviceTokenUploader.uploadDeviceToken(user.getUserId(), "open");
            }
        }
    }
}
