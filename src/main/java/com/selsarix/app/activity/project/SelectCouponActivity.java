/*
 * Lists the coupons usable for a given project and amount and returns the user's choice to
 * ProjectInvestmentActivity. On creation it posts the pid and amount extras to the coupon
 * endpoint. The returned list becomes both mCouponInfos and the adapter's data, and
 * CouponItemClickListener reads mCouponInfos by row position to build the result. A header row
 * offers "no coupon", which onClick returns with id 0.
 */
package com.selsarix.app.activity.project;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.SelectCouponAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.SelectCouponInfo;
import com.selsarix.app.model.SelectCouponModel;
import com.selsarix.app.network.SimpleRequest;

import java.util.ArrayList;

/**
 * 选择优惠券
 * @className SelectCouponActivity
 */
public class SelectCouponActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {
    /**
     * 优惠券
     */
    ArrayList<SelectCouponInfo> mCouponInfos;
    /**
     * 适配器
     */
    private SelectCouponAdapter mAdapter;

    @Override
    protected void beforeViewData() {
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_select_coupon_layout);

        // 监听
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("选择优惠券");

        ListView listView = (ListView) findViewById(R.id.coupon_list);
        // The header is added before setAdapter, which older Android versions require. It shifts
        // every coupon's position by one, so the click listener subtracts one.
        View headerView = getLayoutInflater().inflate(R.layout.nonuse_coupon_header_view, null);
        headerView.findViewById(R.id.tv_nonuse_coupon).setOnClickListener(this);
        listView.addHeaderView(headerView);

        mAdapter = new SelectCouponAdapter(this);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    @Override
    protected void requestNetData() {
        Intent intent = getIntent();

        // 请求数据
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("dealId", "" + intent.getIntExtra("pid", 0));
        // This is the trimmed amount text from the investment screen and may be empty.
        params.put("amount", intent.getStringExtra("amount"));
        // This screen makes a single request, so the handlers below ignore the request code.
        SimpleRequest.requestPost("/v2/user/bidCoupon", params, 0, this);
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        // A loading view is shown for the request and dismissed in onFinish.
        showLoadingView();
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        SelectCouponModel couponModel = GsonUtils.fromJson(result, SelectCouponModel.class);
        // mCouponInfos stays null until this response arrives, which is why the click listener
        // checks it before indexing.
        mCouponInfos = couponModel.getData().getList();
        mAdapter.setData(mCouponInfos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessEmpty(int resultCode, String error, int requestCode) {
        showShortToast(error);
    }

    @Override
    public void onFailure(int failureCode, String content, String failureMsg, int requestCode) {
        showShortToast(failureMsg);
    }

    @Override
    public void onFinish(int requestCode) {
        dismissLoadingView();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_btn: // 返回
                finish();
                break;
            case R.id.tv_nonuse_coupon: // 不使用优惠券
                intent = new Intent(this, ProjectInvestmentActivity.class);
                // Id 0 makes the investment screen omit userCouponId. No trial extra is sent, so
                // isTrial becomes false there.
                intent.putExtra("id", 0);
                intent.putExtra("name", "不使用优惠券");
                intent.putExtra("desc", "");
                setResultForAnimation(intent, 14);
                break;
        }
    }
}
