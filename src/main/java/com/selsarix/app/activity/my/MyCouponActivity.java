/*
 * Lists the user's coupons under four status tabs: unused, awaiting payout, paid out and expired.
 * requestNetData posts to /v2/user/coupons with a CouponResponseHandler. setCouponData parses a
 * response string and passes only the list for the current choose value to setData, which fills
 * the list or shows the empty view. The right title button opens AddCouponActivity for a result,
 * and a successful add refetches and selects the unused tab.
 */
package com.selsarix.app.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.MyCouponAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.CouponData;
import com.selsarix.app.model.CouponModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;

/**
 * 我的优惠券
 */

public class MyCouponActivity extends BaseActivity {

    /**
     * Starts empty and is given to the adapter at creation; later lists reach it through
     * adapter.setData.
     */
    private ArrayList<CouponData> dataList;

    private MyCouponAdapter adapter;

    private CommonNoDataView emptyView;

    XListView lv;

    boolean isRefreshing;

    /**
     * 选择的优惠券
     */
    int choose = 1;


    @Override
    protected void beforeViewData() {
        dataList = new ArrayList<>();
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_my_coupon_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("优惠券");
        findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_right_btn)).setText("添加优惠券");
        findViewById(R.id.title_right_btn).setOnClickListener(this);

        lv = (XListView) findViewById(R.id.lv_coupon);
        adapter = new MyCouponAdapter(this, dataList, R.layout.coupon_item);
        lv.setAdapter(adapter);

        emptyView = (CommonNoDataView) findViewById(R.id.my_coupon_no_data);

        ((RadioGroup) findViewById(R.id.rg_coupon)).setOnCheckedChangeListener(new CouponTabCheckListener(this));
        lv.setXListViewListener(new CouponRefreshListener(this));

    }

    /**
     * A null or empty list empties the adapter, shows the tab's empty message and hides the list;
     * the adapter is notified in both cases.
     */
    final void setData(ArrayList<CouponData> pDataList, int type) {
        if (pDataList != null && pDataList.size() > 0) {
            // Tabs 3 and 4 (paid out, expired) get a different footer string than tabs 1 and 2.
            if (choose == 3 || choose == 4) {
                lv.setFooterHint(R.string.my_coupon_footer);
            } else {
                lv.setFooterHint(R.string.my_coupon_empty);
            }
            emptyView.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            adapter.setData(pDataList);
            // The type is updated only when there are rows, so an empty tab keeps the previous
            // type.
            adapter.setType(type);
        } else {
            adapter.setData(pDataList);
            emptyView.setVisibility(View.VISIBLE);
            if (choose == 1) {
                emptyView.setText("暂无未使用的优惠券");
            } else if (choose == 2) {
                emptyView.setText("暂无待兑付的优惠券");
            } else if (choose == 3) {
                emptyView.setText("暂无已兑付的优惠券");
            } else if (choose == 4) {
                emptyView.setText("暂无已过期的优惠券");
            }

            if (lv.getVisibility() == View.VISIBLE) {
                lv.setVisibility(View.GONE);
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void requestNetData() {
        SimpleRequest.requestPost(true, "/v2/user/coupons", null, 0, new CouponResponseHandler(this));
    }

    /**
     * Holds the last parsed lists for all four tabs after setCouponData returns.
     */
    CouponModel.Data data;

    final void setCouponData(String response) {
        CouponModel couponModel = GsonUtils.fromJson(response, CouponModel.class);
        data = couponModel.getData();
        // With no data object the screen is left unchanged; otherwise, for example, choose 2 sends
        // data.getWait() with type 2.
        if (null != data) {
            // 1：未使用，2：待兑付，3：已兑付，4：已过期
            if (choose == 1) {
                setData(data.getUsable(), 1);
            }
            if (choose == 2) {
                setData(data.getWait(), 2);
            }
            if (choose == 3) {
                setData(data.getUsed(), 3);
            }
            if (choose == 4) {
                setData(data.getOver(), 4);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn://添加优惠券
                startActivityForResult(new Intent(this, AddCouponActivity.class), REQUEST_ADD_COUPON);
                break;
        }
    }

    /**
     * Request code for AddCouponActivity, matched in onActivityResult.
     */
    private static final int REQUEST_ADD_COUPON = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent skips everything; only the "success" extra decides whether to refresh.
        if (null != data) {
            switch (requestCode) {
                case REQUEST_ADD_COUPON:
                    if (data.getBooleanExtra("success", false)) {
                        //跳转刷新列表
                        requestNetData();
                        RadioButton rb = (RadioButton) findViewById(R.id.rb_no_use);
                        if (!rb.isChecked()) {
                            rb.setChecked(true);
                        }
                    }
                    break;
            }
        }
    }

}
