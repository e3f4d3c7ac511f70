/*
 * Runs the auto-tender settings screen. It loads a saved configuration, either from a "dataJson"
 * intent extra or by posting to the config endpoint, then spreads it over seven summary rows and a
 * set of centered popups, and posts the settings back as JSON. initLayoutView builds the rows and
 * five popups first, because data2PopView writes into the radio buttons, checkboxes and inputs
 * those popups own. The product-type and repay-type popups are built only when the config arrives,
 * which is why their rows check for null. Values to send are kept in fields seeded by the config,
 * and submit serializes them together with the two amount inputs; network replies return through
 * the ResponseHandlerListener callbacks, told apart by request code.
 */
package com.selsarix.app.activity.tender;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.AutoTenderInfo;
import com.selsarix.app.model.AutoTenderModel;
import com.selsarix.app.model.AutoTenderSave;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.StringUtil;
import com.selsarix.app.widget.CenterPopupWindow;
import com.selsarix.app.widget.CommonItemView;
import com.selsarix.app.widget.EditTextClear;
import com.selsarix.app.widget.ExplainPopupHelper;
import com.selsarix.app.widget.pickerview.OptionsPicker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动投标设置页面
 */

public class UnAutoTenderActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {

    // 最低额度

    EditTextClear mFloorLevel;
    // 最高额度
    EditTextClear mUpperLevel;

    // 期限-不限
    RadioButton mRbNoLimit;
    // 期限-1个月
    RadioButton mRbOneMonth;
    // 期限-自选
    RadioButton mRbSelect;
    // 期限-自选相关内容
    TextView mTvSelectTerm;
    // 年化收益-不限
    RadioButton mRbNoEarning;
    // 年化收益-自选
    RadioButton mRbInputEarning;
    /**
     * Rate input inside the rate popup; data2PopView fills it with the config rate whenever that
     * rate is not "0".
     */
    EditTextClear mEtEarningMoney;
    // 特权方式
    RadioButton mRbMaxPrivilege;
    /**
     * Checked by data2PopView when the coupon way is 2.
     */
    RadioButton mRbShortPrivilege;
    /**
     * Checked when the coupon way is 0; a value other than 0, 1 or 2 leaves all three privilege
     * options unchecked.
     */
    RadioButton mRbNoPrivilege;
    // 可用余额
    RadioButton mRbNoSave;
    /**
     * Checked, and mEtSaveMoney filled, when the config's remaining amount is anything but "0".
     */
    RadioButton mRbInputSave;
    EditTextClear mEtSaveMoney;
    // 投资范围
    CheckBox mCbItemInvest;
    /**
     * Buy kind 2 checks this box and buy kind 1 checks mCbItemInvest, as checkedInvest maps them.
     */
    CheckBox mCbDebtInvest;

    // 投标产品类型
    ArrayList<ControlItem> mTypeControls = new ArrayList<>();

    /**
     * Repay-type items that were checked in the config, filled by addRepayType; like mTypeControls
     * it is cleared and rebuilt on each config load.
     */
    ArrayList<ControlItem> mRepayControls = new ArrayList<>();

    // 弹窗-期限
    CenterPopupWindow mItemDatePop;
    // 弹窗-年化收益
    CenterPopupWindow mItemEarningPop;
    // 弹窗-可用余额
    CenterPopupWindow mItemSavePop;
    // 弹窗-特权方式
    CenterPopupWindow mItemPrivilegePop;
    // 弹窗-投资范围
    CenterPopupWindow mInvestScopePop;
    // 弹窗-投标产品类型
    CenterPopupWindow mItemTypePop;

    /**
     * Repay-type popup; it stays null until initRepayTypeView runs with the config, so onClick
     * checks it before showing.
     */
    CenterPopupWindow mRepayTypePop;

    /**
     * 错误提示
     */
    TextView mErrorHint;

    /**
     * Request codes passed to SimpleRequest and handed back to the callbacks; onSuccess uses them
     * to tell the config load from the save.
     */
    private static final int REQ_AUTO = 15;
    private static final int REQ_SAVE = 16;

    Button mOpenBtn;

    /**
     * Created on the first rulePop call that has rule text, then reused for later calls.
     */
    private ExplainPopupHelper mExplainPop;

    // 可用余额
    String mRetainAmount;

    /**
     * Coupon mode sent on save: 0 none, 1 max privilege, 2 short privilege, matching how
     * data2PopView maps it to the radio buttons.
     */
    int mUseCouponsWay;


    /**
     * Summary rows; each opens one popup in onClick, and their titles and hints come from the
     * config's desc list in this order.
     */
    CommonItemView mCivItem1;
    CommonItemView mCivItem2;
    CommonItemView mCivItem3;
    CommonItemView mCivItem4;

    CommonItemView mCivItem5;

    CommonItemView mCivItem6;

    /**
     * Last row; it opens the privilege popup.
     */
    CommonItemView mCivItem7;

    /**
     * Rate string from the config, where "0" means the no-limit option; it stays null until a
     * config is applied, and submit returns early while it is null.
     */
    String mAutoRate;

    /**
     * Investment kinds from the config; values 1 and 2 tick the invest and debt checkboxes.
     */
    int[] mBuyKinds;

    /**
     * Product type ids from the config, sent as the field holds them when submit runs.
     */
    int[] mProductTypes;

    int[] mRepayTypes;

    /**
     * Agreement page opened by the title's right button; that button does nothing while this is
     * empty.
     */
    private String mUrl;
    /**
     * Rule text shown by rulePop; with no text the rule link does nothing.
     */
    private String mRule;

    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_unauto_tender_layout);
        // The back button and the agreement button both route to onClick through this activity.
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("自动投标");
        TextView rightView = (TextView) findViewById(R.id.title_right_btn);
        rightView.setText("协议");
        rightView.setOnClickListener(this);

        // 最低额度
        mFloorLevel = (EditTextClear) findViewById(R.id.et_floor_level);
        // 最高额度
        mUpperLevel = (EditTextClear) findViewById(R.id.et_upper_level);

        mCivItem1 = (CommonItemView) findViewById(R.id.civ_item1);
        mCivItem1.setOnClickListener(this);

        mCivItem2 = (CommonItemView) findViewById(R.id.civ_item2);
        mCivItem2.setOnClickListener(this);

        mCivItem3 = (CommonItemView) findViewById(R.id.civ_item3);
        mCivItem3.setOnClickListener(this);

        mCivItem4 = (CommonItemView) findViewById(R.id.civ_item4);
        mCivItem4.setOnClickListener(this);

        mCivItem5 = (CommonItemView) findViewById(R.id.civ_item5);
        mCivItem5.setOnClickListener(this);

        mCivItem6 = (CommonItemView) findViewById(R.id.civ_item6);
        mCivItem6.setOnClickListener(this);


        mCivItem7 = (CommonItemView) findViewById(R.id.civ_item7);
        // Item 7 is the one row whose cut line is turned on here.
        mCivItem7.setCutLineVisible(true);
        mCivItem7.setOnClickListener(this);
        // 错误提示
        mErrorHint = (TextView) findViewById(R.id.tv_error_hint);
        mOpenBtn = (Button) findViewById(R.id.open_btn);
        mOpenBtn.setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        setInputListener();
        // Must run before any config is applied: data2PopView writes into the radio buttons,
        // checkboxes and inputs these popups create, and those fields are null until then.
        initPopViewAndData();
    }

    private void setInputListener() {
        mFloorLevel.addTextChangedListener(new FloorLevelWatcher(this));
        mUpperLevel.addTextChangedListener(new UpperLevelWatcher(this));
    }

    @Override
    protected void requestNetData() {
        // A config passed in by the caller as JSON skips the network load; an empty or missing
        // extra falls back to posting for it.
        String dataJson = getIntent().getStringExtra("dataJson");
        if (TextUtils.isEmpty(dataJson)) {
            // No body is sent; the reply arrives in onSuccess under REQ_AUTO and runs the same
            // steps as the branch below.
            SimpleRequest.requestPost("/v2/user/autoTenderConf", null, REQ_AUTO, this);
        } else {

            // Same sequence as the REQ_AUTO branch of onSuccess, so a config from either source
            // leaves the screen in the same state.
            AutoTenderInfo info = GsonUtils.fromJson(dataJson, AutoTenderInfo.class);

            data2PopView(info.getAutoTenderConf());

            nameValueData2View(info.getDesc());

            // The product-type and repay-type popups are created here rather than in
            // initLayoutView, because their rows come from the config.
            initItemTypeView(info.getfGroups());

            initRepayTypeView(info.getRepayTypeConf());

            mRule = info.getRule();

            mUrl = info.getUrl();
        }

    }

    /**
     * Maps the config's label list onto the seven rows: the first entry is dropped, and entries 1
     * to 7 become items 1 to 7, with the title from name and the hint from value. The list must
     * hold at least eight entries, or get throws IndexOutOfBoundsException. Example: with eight
     * entries A to H, A is removed, B lands on item 1 and H on item 7.
     */
    private void nameValueData2View(ArrayList<AutoTenderInfo.NameValue> nameValueArr) {


        // remove(Object) drops the first element equal to the first entry, which is that entry
        // itself; the list passed in is shortened by one.
        nameValueArr.remove(nameValueArr.get(0));


        mCivItem1.setTitle(nameValueArr.get(0).name);
        mCivItem1.setHint(nameValueArr.get(0).value);


        mCivItem2.setTitle(nameValueArr.get(1).name);
        mCivItem2.setHint(nameValueArr.get(1).value);


        mCivItem3.setTitle(nameValueArr.get(2).name);
        mCivItem3.setHint(nameValueArr.get(2).value);


        mCivItem4.setTitle(nameValueArr.get(3).name);
        mCivItem4.setHint(nameValueArr.get(3).value);


        mCivItem5.setTitle(nameValueArr.get(4).name);
        mCivItem5.setHint(nameValueArr.get(4).value);


        mCivItem6.setTitle(nameValueArr.get(5).name);
        mCivItem6.setHint(nameValueArr.get(5).value);


        mCivItem7.setTitle(nameValueArr.get(6).name);
        mCivItem7.setHint(nameValueArr.get(6).value);


    }

    /**
     * Copies the config into the fields that submit sends, then ticks the popup widgets to match.
     * It needs initPopViewAndData to have run already, since it uses the radio buttons, checkboxes
     * and inputs created there.
     */
    private void data2PopView(AutoTenderInfo.AutoTenderConf contentInfo) {

        // Term months go straight into the selection fields, replacing their -1 defaults.
        mFloorSelItem = contentInfo.getMinTermMonth();
        mUpperSelItem = contentInfo.getMaxTermMonth();


        mAutoRate = contentInfo.getRate();

        mProductTypes = contentInfo.getProductTypes();

        mRetainAmount = contentInfo.getAccountRemainAmount();

        mUseCouponsWay = contentInfo.getUseCouponsWay();

        mBuyKinds = contentInfo.getBuyKinds();

        mRepayTypes = contentInfo.getRepayTypes();
        // 期限
        if (contentInfo.getMinTermMonth() == 0 && contentInfo.getMaxTermMonth() == 0) {
            mRbNoLimit.setChecked(true);
        } else if (contentInfo.getMinTermMonth() == 0 && 1 == contentInfo.getMaxTermMonth()) {
            mRbOneMonth.setChecked(true);
        } else {
            mRbSelect.setChecked(true);
            mTvSelectTerm.setText(contentInfo.getMinTermMonth() + "个月"
                    + " - " + contentInfo.getMaxTermMonth() + "个月");
        }
        // 最低额度
        String floorLevel = StringUtil.removeCommas(contentInfo.getMinAmount());
        // The amount passes through StringUtil.removeCommas before display, and the cursor is
        // placed at its end; submit later parses this text with Float.valueOf.
        mFloorLevel.setText(floorLevel);
        mFloorLevel.setSelection(floorLevel.length());
        // 最高额度
        String upperLevel = StringUtil.removeCommas(contentInfo.getMaxAmount());
        mUpperLevel.setText(upperLevel);
        mUpperLevel.setSelection(upperLevel.length());
        // 年化收益
        if ("0".equals(contentInfo.getRate())) {
            mRbNoEarning.setChecked(true);
        } else {
            mRbInputEarning.setChecked(true);
            mEtEarningMoney.setText(contentInfo.getRate());
            mEtEarningMoney.setSelection(contentInfo.getRate().length());
        }
        // 可用余额
        if ("0".equals(contentInfo.getAccountRemainAmount())) {
            mRbNoSave.setChecked(true);
        } else {
            mRbInputSave.setChecked(true);
            mEtSaveMoney.setText(contentInfo.getAccountRemainAmount());
            mEtSaveMoney.setSelection(contentInfo.getAccountRemainAmount().length());
        }
        // 特权方式
        if (contentInfo.getUseCouponsWay() == 0) {
            mRbNoPrivilege.setChecked(true);
        } else if (1 == contentInfo.getUseCouponsWay()) {
            mRbMaxPrivilege.setChecked(true);
        } else if (2 == contentInfo.getUseCouponsWay()) {
            mRbShortPrivilege.setChecked(true);
        }
        // 投资范围
        int[] buyArr = mBuyKinds;
        int buyLen = buyArr.length;
        if (buyLen == 1) {
            checkedInvest(buyArr[0]);
        } else if (buyLen == 2) {
            checkedInvest(buyArr[0]);
            checkedInvest(buyArr[1]);
        }
    }

    /**
     * 投资/债权
     */
    private void checkedInvest(int value) {
        // Values other than 1 and 2 are ignored, and nothing is ever unchecked here.
        if (value == 1) {
            mCbItemInvest.setChecked(true);
        } else if (value == 2) {
            mCbDebtInvest.setChecked(true);

        }
    }

    /**
     * 初始化所有弹窗
     */
    private void initPopViewAndData() {
        // 期限
        initItemDateView();
        // 年化收益
        initItemEarningView();
        // 可用余额
        initItemSaveView();
        // 特权方式
        initItemPrivilegeView();
        // 投资范围
        initInvestScopeView();
    }

    /**
     * 期限弹窗
     */
    private void initItemDateView() {
        // 初始化期限选择项
        initDatePop();
        // The radio buttons are taken from this inflated popup view, not from the activity layout,
        // so they exist only after this method runs.
        View dateView = View.inflate(this, R.layout.item_date_view, null);
        // 期限-不限
        mRbNoLimit = (RadioButton) dateView.findViewById(R.id.rb_no_limit);
        // 期限-1个月
        mRbOneMonth = (RadioButton) dateView.findViewById(R.id.rb_one_month);
        // 期限-自选
        mRbSelect = (RadioButton) dateView.findViewById(R.id.rb_select);
        // 期限-自选相关内容
        mTvSelectTerm = (TextView) dateView.findViewById(R.id.tv_select_term);

        // 期限选择器点击事件
        dateView.findViewById(R.id.iv_select_term).setOnClickListener(new PwOptionsClickListener(this));
        // 期限-确定按钮
        dateView.findViewById(R.id.ensure_btn).setOnClickListener(new DateConfirmClickListener(this));
        mItemDatePop = new CenterPopupWindow(this, dateView, true);
        mItemDatePop.setDismissOnOutsideClick(true);
    }

    OptionsPicker mPwOptions;

    int mFloorOptions;
    int mUpperOptions;

    /**
     * Lower and upper term months; they stay -1 until a config sets them, and submit sends them as
     * the min and max term.
     */
    int mFloorSelItem = -1;
    int mUpperSelItem = -1;

    /**
     * 初始化期限选择弹窗
     */
    private void initDatePop() {
        String pw_month1 = "不限";
        String pw_month2 = "1个月";
        String pw_month3 = "2个月";
        String pw_month4 = "3个月";
        String pw_month5 = "4个月";
        String pw_month6 = "5个月";
        String pw_month7 = "6个月";
        String pw_month8 = "7个月";
        String pw_month9 = "8个月";
        String pw_month10 = "9个月";
        String pw_month11 = "10个月";
        String pw_month12 = "11个月";
        String pw_month13 = "12个月";
        // Picker with two linked columns: the lower bound, and for each choice of it, the upper
        // bounds allowed.
        mPwOptions = new OptionsPicker(this);
        // 选项1月
        ArrayList<String> options1ItemsM = new ArrayList<>();
        //选项2 月
        ArrayList<ArrayList<String>> options2ItemsM = new ArrayList<>();

        //封装月
        options1ItemsM.add(pw_month1);
        options1ItemsM.add(pw_month2);
        options1ItemsM.add(pw_month3);
        options1ItemsM.add(pw_month4);
        options1ItemsM.add(pw_month5);
        options1ItemsM.add(pw_month6);
        options1ItemsM.add(pw_month7);
        options1ItemsM.add(pw_month8);
        options1ItemsM.add(pw_month9);
        options1ItemsM.add(pw_month10);
        options1ItemsM.add(pw_month11);
        options1ItemsM.add(pw_month12);

        // Second-column lists, one per first-column entry: entry i (where 0 is "不限") offers i+1
        // through 12 months, so the upper bound always sits above the lower. Example: first column
        // "3个月" at index 3 pairs with data4, which runs from 4个月 to 12个月.
        ArrayList<String> data1 = new ArrayList<>();
        data1.add(pw_month2);
        data1.add(pw_month3);
        data1.add(pw_month4);
        data1.add(pw_month5);
        data1.add(pw_month6);
        data1.add(pw_month7);
        data1.add(pw_month8);
        data1.add(pw_month9);
        data1.add(pw_month10);
        data1.add(pw_month11);
        data1.add(pw_month12);
        data1.add(pw_month13);
        // 2月
        ArrayList<String> data2 = new ArrayList<>();
        data2.add(pw_month3);
        data2.add(pw_month4);
        data2.add(pw_month5);
        data2.add(pw_month6);
        data2.add(pw_month7);
        data2.add(pw_month8);
        data2.add(pw_month9);
        data2.add(pw_month10);
        data2.add(pw_month11);
        data2.add(pw_month12);
        data2.add(pw_month13);
        // 3月
        ArrayList<String> data3 = new ArrayList<>();
        data3.add(pw_month4);
        data3.add(pw_month5);
        data3.add(pw_month6);
        data3.add(pw_month7);
        data3.add(pw_month8);
        data3.add(pw_month9);
        data3.add(pw_month10);
        data3.add(pw_month11);
        data3.add(pw_month12);
        data3.add(pw_month13);
        // 4月
        ArrayList<String> data4 = new ArrayList<>();
        data4.add(pw_month5);
        data4.add(pw_month6);
        data4.add(pw_month7);
        data4.add(pw_month8);
        data4.add(pw_month9);
        data4.add(pw_month10);
        data4.add(pw_month11);
        data4.add(pw_month12);
        data4.add(pw_month13);
        // 5月
        ArrayList<String> data5 = new ArrayList<>();
        data5.add(pw_month6);
        data5.add(pw_month7);
        data5.add(pw_month8);
        data5.add(pw_month9);
        data5.add(pw_month10);
        data5.add(pw_month11);
        data5.add(pw_month12);
        data5.add(pw_month13);
        // 6月
        ArrayList<String> data6 = new ArrayList<>();
        data6.add(pw_month7);
        data6.add(pw_month8);
        data6.add(pw_month9);
        data6.add(pw_month10);
        data6.add(pw_month11);
        data6.add(pw_month12);
        data6.add(pw_month13);
        // 7月
        ArrayList<String> data7 = new ArrayList<>();
        data7.add(pw_month8);
        data7.add(pw_month9);
        data7.add(pw_month10);
        data7.add(pw_month11);
        data7.add(pw_month12);
        data7.add(pw_month13);
        // 8月
        ArrayList<String> data8 = new ArrayList<>();
        data8.add(pw_month9);
        data8.add(pw_month10);
        data8.add(pw_month11);
        data8.add(pw_month12);
        data8.add(pw_month13);
        // 9月
        ArrayList<String> data9 = new ArrayList<>();
        data9.add(pw_month10);
        data9.add(pw_month11);
        data9.add(pw_month12);
        data9.add(pw_month13);
        // 10月
        ArrayList<String> data10 = new ArrayList<>();
        data10.add(pw_month11);
        data10.add(pw_month12);
        data10.add(pw_month13);
        // 11月
        ArrayList<String> data11 = new ArrayList<>();
        data11.add(pw_month12);
        data11.add(pw_month13);
        // 12月
        ArrayList<String> data12 = new ArrayList<>();
        data12.add(pw_month13);
        // Added in first-column order, so options2ItemsM.get(i) belongs to options1ItemsM.get(i);
        // reordering either list breaks that pairing.
        options2ItemsM.add(data1);
        options2ItemsM.add(data2);
        options2ItemsM.add(data3);
        options2ItemsM.add(data4);
        options2ItemsM.add(data5);
        options2ItemsM.add(data6);
        options2ItemsM.add(data7);
        options2ItemsM.add(data8);
        options2ItemsM.add(data9);
        options2ItemsM.add(data10);
        options2ItemsM.add(data11);
        options2ItemsM.add(data12);

        mPwOptions.setOptions(options1ItemsM, options2ItemsM, true);
        // Starts with "不限" and 1个月 selected.
        mPwOptions.setSelectedOptions(0, 0);
        // The listener is given both column lists plus all thirteen labels in month order, from 不限
        // through 12个月.
        mPwOptions.setOnOptionsSelectListener(new TenderFloorSelectListener(this, options2ItemsM, options1ItemsM,
                new String[]{pw_month1, pw_month2, pw_month3, pw_month4, pw_month5, pw_month6, pw_month7,
                        pw_month8, pw_month9, pw_month10, pw_month11, pw_month12, pw_month13}));
    }

    /**
     * 年化收益
     */
    private void initItemEarningView() {
        View earningView = View.inflate(this, R.layout.item_earning_view, null);
        // 年化收益-不限
        mRbNoEarning = (RadioButton) earningView.findViewById(R.id.rb_no_earning);
        // 年化收益-自选
        mRbInputEarning = (RadioButton) earningView.findViewById(R.id.rb_input_earning);

        mEtEarningMoney = (EditTextClear) earningView.findViewById(R.id.et_earning_money);

        RadioGroup selectEarningRg = (RadioGroup) earningView.findViewById(R.id.rg_select);
        selectEarningRg.setOnCheckedChangeListener(new EarningRadioListener(this));
        mEtEarningMoney.addTextChangedListener(new EarningTextWatcher(this));
        earningView.findViewById(R.id.ensure_btn).setOnClickListener(new EarningConfirmListener(this));

        mItemEarningPop = new CenterPopupWindow(this, earningView, true);
        mItemEarningPop.setDismissOnOutsideClick(true);
    }

    /**
     * 投资范围
     */
    private void initInvestScopeView() {
        View scopeView = View.inflate(this, R.layout.invest_scope_view, null);
        // 投资范围-投资
        mCbItemInvest = (CheckBox) scopeView.findViewById(R.id.cb_item_invest);
        // 投资范围-债权
        mCbDebtInvest = (CheckBox) scopeView.findViewById(R.id.cb_debt_invest);
        // 投资范围-确定
        scopeView.findViewById(R.id.ensure_btn).setOnClickListener(new InvestScopeConfirmListener(this));
        // Created once at layout time; its checkboxes are ticked later by checkedInvest.
        mInvestScopePop = new CenterPopupWindow(this, scopeView, true);
        mInvestScopePop.setDismissOnOutsideClick(true);
    }

    /**
     * 初始化投标产品类型项
     */
    private void initItemTypeView(ArrayList<AutoTenderInfo.FGroup> fGroups) {

        // A new view is inflated on every call, so a second config load replaces the whole popup
        // along with mItemTypePop.
        View typeView = View.inflate(this, R.layout.item_type_view, null);
        // 投标产品类型
        LinearLayout llItemType = (LinearLayout) typeView
                .findViewById(R.id.ll_item_type);
        addItemType(llItemType, fGroups);

        typeView.findViewById(R.id.ensure_btn).setOnClickListener(
                new TypeConfirmClickListener(this));
        mItemTypePop = new CenterPopupWindow(this, typeView, true);
        mItemTypePop.setDismissOnOutsideClick(true);
    }

    /**
     * Builds one 60dp checkbox row per group, ticked when the group's checked flag is 1, and
     * collects the ticked ones in mTypeControls. An empty list leaves no rows and an empty
     * mTypeControls.
     */
    private void addItemType(LinearLayout llItemType,
                             ArrayList<AutoTenderInfo.FGroup> fGroups) {
        // Clearing first keeps the rows and the tracked list from doubling if this method runs
        // again.
        llItemType.removeAllViews();
        mTypeControls.clear();
        for (int i = 0; i < fGroups.size(); i++) {

            AutoTenderInfo.FGroup fGroup = fGroups.get(i);

            ControlItem item = new ControlItem();
            RelativeLayout checkView = (RelativeLayout) View.inflate(this,
                    R.layout.item_type_select_view, null);
            CheckBox checkBox = (CheckBox) checkView.findViewById(R.id.cb_item_type);
            View cutView = checkView.findViewById(R.id.cut_line);
            // The last row hides its divider, so a list of three groups shows two lines.
            if (i == fGroups.size() - 1) {
                cutView.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 60.0F));
            checkView.setLayoutParams(pm);
            checkBox.setText(fGroup.getLabel());

            checkBox.setChecked(fGroup.getChecked() == 1);
            item.setItemId(fGroup.getId());
            item.setChecked(fGroup.getChecked() == 1);
            item.setLabel(fGroup.getLabel());
            // The ControlItem is stored as the checkbox tag, and the listener is given the
            // checkbox itself.
            checkBox.setTag(item);
            checkBox.setOnCheckedChangeListener(new TypeCheckedListener(this, checkBox));
            // Only groups checked in the config start out in the list; unchecked ones are shown
            // but not tracked.
            if (item.checked) {
                mTypeControls.add(item);
            }
            llItemType.addView(checkView);

        }

    }

    /**
     * Built the same way as the product-type popup, but feeds mRepayControls and uses
     * RepayCheckedListener.
     */
    private void initRepayTypeView(ArrayList<AutoTenderInfo.FGroup> fGroups) {

        View repayView = View.inflate(this, R.layout.repay_type_view, null);
        // 还款方式
        LinearLayout llItemType = (LinearLayout) repayView
                .findViewById(R.id.ll_item_type);
        addRepayType(llItemType, fGroups);

        repayView.findViewById(R.id.ensure_btn).setOnClickListener(
                new RepayConfirmClickListener(this));
        mRepayTypePop = new CenterPopupWindow(this, repayView, true);
        mRepayTypePop.setDismissOnOutsideClick(true);
    }

    private void addRepayType(LinearLayout llItemType,
                              ArrayList<AutoTenderInfo.FGroup> fGroups) {
        // As in addItemType, clearing first keeps a repeated load from duplicating rows or tracked
        // items.
        llItemType.removeAllViews();
        mRepayControls.clear();
        for (int i = 0; i < fGroups.size(); i++) {

            AutoTenderInfo.FGroup fGroup = fGroups.get(i);

            ControlItem item = new ControlItem();
            RelativeLayout checkView = (RelativeLayout) View.inflate(this,
                    R.layout.item_type_select_view, null);
            CheckBox checkBox = (CheckBox) checkView.findViewById(R.id.cb_item_type);
            View cutView = checkView.findViewById(R.id.cut_line);
            if (i == fGroups.size() - 1) {
                cutView.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 60.0F));
            checkView.setLayoutParams(pm);
            checkBox.setText(fGroup.getLabel());

            checkBox.setChecked(fGroup.getChecked() == 1);
            item.setItemId(fGroup.getId());
            item.setChecked(fGroup.getChecked() == 1);
            item.setLabel(fGroup.getLabel());
            checkBox.setTag(item);
            checkBox.setOnCheckedChangeListener(new RepayCheckedListener(this, checkBox));
            if (item.checked) {
                mRepayControls.add(item);
            }
            llItemType.addView(checkView);

        }

    }

    /**
     * 初始化可用余额项
     */
    private void initItemSaveView() {
        View saveView = View.inflate(this, R.layout.item_save_view, null);
        // 可用余额-不限
        mRbNoSave = (RadioButton) saveView.findViewById(R.id.rb_no_save);
        // 可用余额-自选
        mRbInputSave = (RadioButton) saveView.findViewById(R.id.rb_input_save);

        RadioGroup saveModeRadioGroup = (RadioGroup) saveView
                .findViewById(R.id.rg_select);

        mEtSaveMoney = (EditTextClear) saveView
                .findViewById(R.id.et_save_money);

        saveModeRadioGroup.setOnCheckedChangeListener(new SaveModeChangeListener(this));
        mEtSaveMoney.addTextChangedListener(new SaveTextWatcher(this));
        saveView.findViewById(R.id.ensure_btn).setOnClickListener(
                new SaveConfirmClickListener(this));
        mItemSavePop = new CenterPopupWindow(this, saveView, true);
        mItemSavePop.setDismissOnOutsideClick(true);
    }

    /**
     * 特权方式
     */
    private void initItemPrivilegeView() {
        View privilegeView = View.inflate(this, R.layout.item_privilege_view, null);
        // 特权方式选项
        mRbShortPrivilege = (RadioButton) privilegeView.findViewById(R.id.rb_short_privilege);
        mRbMaxPrivilege = (RadioButton) privilegeView.findViewById(R.id.rb_max_privilege);
        // 特权方式-不使用
        mRbNoPrivilege = (RadioButton) privilegeView.findViewById(R.id.rb_no_privilege);
        privilegeView.findViewById(R.id.ensure_btn).setOnClickListener(new PrivilegeConfirmClickListener(this));
        mItemPrivilegePop = new CenterPopupWindow(this, privilegeView, true);
        mItemPrivilegePop.setDismissOnOutsideClick(true);
    }

    /**
     * Every request, whether load or save, shows the loading view, and onFinish hides it again.
     */
    @Override
    public void onStart(String cacheValue, int requestCode) {
        showLoadingView();
    }

    @Override
    public void onSuccess(String content, int requestCode) {
        // Config reply: applied exactly as the dataJson branch of requestNetData applies it.
        if (requestCode == REQ_AUTO) {
            AutoTenderModel tenderModel = GsonUtils.fromJson(content, AutoTenderModel.class);

            AutoTenderInfo info = tenderModel.getData();

            data2PopView(info.getAutoTenderConf());

            nameValueData2View(info.getDesc());

            initItemTypeView(info.getfGroups());

            initRepayTypeView(info.getRepayTypeConf());

            mRule = info.getRule();

            mUrl = info.getUrl();

        } else if (requestCode == REQ_SAVE) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
                // A non-empty "data" string in the save response opens that page in a web view,
                // and this activity stays open. Otherwise, a missing or null "data" included, the
                // activity finishes and shows the success toast. A JSONException is only logged,
                // so neither happens.
                if (!jsonObject.isNull("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {

                    WebViewActivity.startActivity(this, jsonObject.getString("data"), "自动投标");

                } else {
                    finish();
                    showShortToast("自动投标开启成功");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSuccessEmpty(int status, String msg, int requestCode) {
        // The server message is shown as it is, for both request codes.
        showShortToast(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg,
                          int requestCode) {
        // Only the error message is shown to the user; the status code and body are not used.
        showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int requestCode) {
        dismissLoadingView();
    }

    @Override
    public void onClick(View v) {
        // Rows 1 to 7 open, in order, the scope, term, rate, repay-type, product-type, balance and
        // privilege popups; the titles set in nameValueData2View must follow that same order.
        switch (v.getId()) {
            case R.id.tv_rule:
                rulePop();
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.civ_item1:
                // Every popup is anchored to the window's decor view.
                mInvestScopePop.show(getWindow().getDecorView());
                break;
            case R.id.civ_item2:
                mItemDatePop.show(getWindow().getDecorView());
                break;
            case R.id.civ_item3:
                mItemEarningPop.show(getWindow().getDecorView());
                break;
            case R.id.civ_item4:
                // The repay-type and product-type popups exist only once the config has arrived.
                if (mRepayTypePop != null) {
                    mRepayTypePop.show(getWindow().getDecorView());
                }
                break;
            case R.id.civ_item5:
                if (mItemTypePop != null) {
                    mItemTypePop.show(getWindow().getDecorView());
                }
                break;
            case R.id.civ_item6:
                mItemSavePop.show(getWindow().getDecorView());
                break;
            case R.id.civ_item7:
                mItemPrivilegePop.show(getWindow().getDecorView());
                break;
            case R.id.open_btn:
                submit();
                break;
            case R.id.title_right_btn:
                // The agreement button does nothing until a config has supplied a URL.
                if(!TextUtils.isEmpty(mUrl)){
                    WebViewActivity.startActivity(UnAutoTenderActivity.this, mUrl,"自动投标协议");
                }
                break;

        }

    }

    /**
     * Builds the save body from the fields that data2PopView filled plus the two amount inputs,
     * and posts it as a JSON string under the key "AutoTender". The reply is handled under
     * REQ_SAVE in onSuccess.
     */
    private void submit() {
        // Nothing is sent before the config has been applied: the terms, rate, balance and kinds
        // come from it.
        if (mAutoRate == null) {
            return;
        }
        ArrayMap<String, String> requestMaps = new ArrayMap<>();
        AutoTenderSave autoTender =
                new AutoTenderSave();

        // Both amount inputs must hold text that Float.valueOf accepts; empty or non-numeric text
        // throws NumberFormatException, and nothing is sent.
        autoTender.setMinAmount(Float.valueOf(mFloorLevel.getText().toString()));
        autoTender.setMaxAmount(Float.valueOf(mUpperLevel.getText().toString()));

        // Term months come from the fields, not from the text shown in mTvSelectTerm.
        autoTender.setMinTermMonth(mFloorSelItem);
        autoTender.setMaxTermMonth(mUpperSelItem);

        autoTender.setRate(Float.valueOf(mAutoRate));

        autoTender.setProductTypes(mProductTypes);

        // mRetainAmount must parse as a float too; "0" stands for no balance condition.
        autoTender.setAccountRemainAmount(Float.valueOf(mRetainAmount));

        autoTender.setUseCouponsWay(mUseCouponsWay);

        autoTender.setBuyKinds(mBuyKinds);

        autoTender.setRepayTypes(mRepayTypes);

        String jsonString = GsonUtils.toJson(autoTender);

        requestMaps.put("AutoTender", jsonString);

        LogUtil.logInfo("json===> " + jsonString);
        SimpleRequest.requestPost("/v1/user/autoTenderSet",
                requestMaps, REQ_SAVE, this);
    }

    /**
     * One selectable row of the product-type or repay-type popup, holding the group id, label and
     * checked state, and attached as the checkbox tag. addItemType and addRepayType read the
     * checked flag directly.
     */
    class ControlItem {
        private int itemId;
        private String label;
        boolean checked;

        private ControlItem() {
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }


        public void setLabel(String label) {
            this.label = label;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getItemId() {
            return itemId;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Shows the rule text in an explain popup titled 自动投标规则, and does nothing while no rule has
     * been loaded. The helper is built once and reused, with its title, text and button label
     * reset before each show.
     */
    private void rulePop() {
        if (!TextUtils.isEmpty(mRule)) {
            if (mExplainPop == null) {
                mExplainPop = new ExplainPopupHelper(UnAutoTenderActivity.this, true);
            }
            mExplainPop.setTitleContentConfirm("自动投标规则",
                    mRule,
                    "知道了");
            mExplainPop.show(getWindow().getDecorView());
        }
    }
}
