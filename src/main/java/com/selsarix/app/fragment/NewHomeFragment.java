/*
 * Builds the home screen: a looping banner pager, a pager of recommended items with a title above
 * it, a new-user gift icon and a risk self-assessment prompt. requestNetData starts three
 * requests. The gift check goes through IndexActApi with its own listener. The banner and
 * recommendation requests report back to this fragment's HomeCallback methods, which tell them
 * apart by request id, 1 for banners and 2 for recommended items. Each response clears and refills
 * a list the fragment owns and pushes it into the banner pager or the recommend adapter. Success
 * and failure callbacks both end a running pull-to-refresh. Tapping the gift icon sends the user
 * to login or to the gift's target screen.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.account.HomeApi;
import com.selsarix.app.account.IndexActApi;
import com.selsarix.app.activity.NewGiftActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.user.TrustExplainActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.adapter.HomeRecommendAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.HomeAdInfo;
import com.selsarix.app.model.HomeAdModel;
import com.selsarix.app.model.HomeRecommendInfo;
import com.selsarix.app.model.HomeRecommendModel;
import com.selsarix.app.model.NewGiftInfo;
import com.selsarix.app.utils.LogUtil;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.LoopViewPager;
import com.selsarix.app.widget.PullRefreshView;
import com.selsarix.app.widget.SimpleDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页
 */
public class NewHomeFragment extends BaseFragment implements HomeApi.HomeCallback {

    PullRefreshView mRefreshView;

    ImageView mIvNewGift;
    TextView mTvTitle;
    private LoopViewPager mRvpGuide;
    ViewPager mVpRecommend;

    /**
     * Index of the recommended item that decides the title text; it starts at zero, so the first
     * item sets the title on the first load.
     */
    int mCurrentPosition;

    SimpleDialog mRiskPop;

    /**
     * Both lists are created in beforeViewData and then reused. Every response clears and refills
     * the same list object before passing it on.
     */
    private ArrayList<HomeAdInfo> mAdInfos;
    ArrayList<HomeRecommendInfo> mRecommendInfos;
    private HomeRecommendAdapter mRecommendAdapter;
    NewGiftInfo mGiftData;

    @Override
    void beforeViewData() {
        // Must run before any API callback, because onStart and onSuccess call clear on these
        // lists without a null check.
        mAdInfos = new ArrayList<>();
        mRecommendInfos = new ArrayList<>();
    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_home_layout, null);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {

        mRefreshView = (PullRefreshView) view.findViewById(R.id.refresh_root);

        mRvpGuide = (LoopViewPager) view.findViewById(R.id.rvp_guide);

        mIvNewGift = (ImageView) view.findViewById(R.id.new_person_gift);
        mIvNewGift.setOnClickListener(this);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        mVpRecommend = (ViewPager) view.findViewById(R.id.vp_recommend);
        mRecommendAdapter = new HomeRecommendAdapter(getActivity());
        mVpRecommend.setAdapter(mRecommendAdapter);

        mRefreshView.setRefreshListener(new NewHomeRefreshListener(this));
        mVpRecommend.setOnPageChangeListener(new NewHomePageChangeListener(this));

    }

    /**
     * The gift check reports to NewGiftListener, while the slider and index requests report to
     * onStart, onSuccess and onFailure below.
     */
    @Override
    void requestNetData() {
        // 检查是否有新手礼包
        hasNewGift();

        // 初始化轮播图
        HomeApi.getSlider(this);

        // 获取推荐项目
        HomeApi.getIndex(this);
    }

    private void hasNewGift() {
        IndexActApi.enter("index", new NewGiftListener(this));
    }

    private void setAdData(ArrayList<HomeAdInfo> datas) {
        // A null or empty banner list is ignored, so the pager keeps whatever it showed before.
        if (datas != null && datas.size() > 0) {
            initCarsuelView(datas);
        }
    }

    /**
     * The URL array follows the order of adInfos, and the click listener gets the same list, so
     * banner i belongs to item i.
     */
    public void initCarsuelView(ArrayList<HomeAdInfo> adInfos) {
        final String[] topImgUrls = new String[adInfos.size()];
        for (int i = 0; i < adInfos.size(); i++) {
            topImgUrls[i] = adInfos.get(i).getImg();
        }
        mRvpGuide.setData(topImgUrls, ImageLoader.getInstance(), new HomeBannerClickListener(this, adInfos));

    }


    /**
     * The title follows the item at mCurrentPosition. An empty or shorter list leaves the title as
     * it was.
     */
    public void setRecommendData(final ArrayList<HomeRecommendInfo> datas) {
        // The title is set before the adapter is updated. For example, with mCurrentPosition 2 and
        // a two-item list the check fails and the title stays unchanged, but the adapter still
        // gets the new list.
        if (mCurrentPosition < datas.size()) setTvTitle(datas.get(mCurrentPosition));

        mRecommendAdapter.setData(datas);
        mRecommendAdapter.notifyDataSetChanged();

        // A new click listener is built on every call with the list passed in. From onStart and
        // onSuccess that is always mRecommendInfos.
        mRecommendAdapter.setListener(new HomeRecommendClickListener(this, datas));
    }

    final void setTvTitle(HomeRecommendInfo info) {
        if (mTvTitle != null && info != null) {
            // isNew equal to 1 gives the newcomer-recommendation title; any other value gives the
            // today's-recommendation title.
            if (info.getIsNew() == 1) {
                mTvTitle.setText("新手推荐");
            } else {
                mTvTitle.setText("今日推荐");
            }
        }
    }

    final void riskHintPop(int type) {
        // The dialog is created once and reused on every later call.
        if (mRiskPop == null) {
            mRiskPop = new SimpleDialog(getActivity(), false);
        }

        // Type 0 means no risk self-assessment yet and -1 means it failed. Any other value keeps
        // the title left by the previous call.
        if (type == 0) {
            // 未评测
            mRiskPop.setTitle("您还未风险自评，需先自评再投资哦~");
        } else if (type == -1) {
            // 未通过
            mRiskPop.setTitle("您的风险自评未通过，需先自评再投资哦~");
        }

        mRiskPop.setCancelable(true);
        mRiskPop.setCancelAndConfirmText("稍后再说", "立即自评");

        // The dialog is anchored on the activity's decor view, and its button results go to
        // HomeRiskPopListener.
        mRiskPop.showWithListener(getActivity().getWindow().getDecorView(), new HomeRiskPopListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_person_gift:
                // 新手礼包
                if (mIvNewGift.getVisibility() == View.VISIBLE) {
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "Home_ActivityButton_Sel");
                    giftSkip();
                }
                break;
        }
    }

    private void giftSkip() {
        // Login state is read from the stored login_success flag. Without it the user is sent to
        // login with from set to 1 instead of to the gift target.
        if (SpUtil.getBoolean("login_success")) {
            // While mGiftData or its event is null, a logged-in tap does nothing.
            if (mGiftData != null && mGiftData.getEvent() != null) {
                String event = mGiftData.getEvent().getType();
                // Type H5 opens the event URL in the web view, and type api dispatches on the
                // event category. Any other type or category does nothing.
                if ("H5".equals(event)) {
                    WebViewActivity.startActivity(getActivity(), mGiftData.getEvent().getUrl(), mGiftData.getEvent().getTitle());
                } else if ("api".equals(event)) {
                    String action = mGiftData.getEvent().getCategory();
                    if ("openHuifu".equals(action)) {
                        Intent intent = new Intent(getActivity(), TrustExplainActivity.class);
                        startActivity(intent);
                    } else if ("actDesc".equals(action)) {
                        Intent intent = new Intent(getActivity(), NewGiftActivity.class);
                        // The whole gift object travels as JSON, with type index matching the key
                        // used by hasNewGift.
                        intent.putExtra("giftJson", GsonUtils.toJson(mGiftData));
                        intent.putExtra("type", "index");
                        startActivityForAnim(intent, R.anim.in_to_fade, 0);
                    }
                }
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onStart(String response, int requestId) {
        // A non-empty response here is parsed exactly as in onSuccess, so the page can fill before
        // the request finishes. onSuccess later refills the same lists.
        if (!TextUtils.isEmpty(response)) {
            if (requestId == 2) {
                // 推荐项目
                HomeRecommendModel recommendModel = GsonUtils.fromJson(response, HomeRecommendModel.class);
                mRecommendInfos.clear();
                mRecommendInfos.addAll(recommendModel.getData().getList());
                setRecommendData(mRecommendInfos);
            } else if (requestId == 1) {
                // 轮播图
                HomeAdModel adModel = GsonUtils.fromJson(response, HomeAdModel.class);
                mAdInfos.clear();
                mAdInfos.addAll(adModel.getData().getList());
                setAdData(mAdInfos);
            }
        }

    }

    @Override
    public void onSuccess(String response, int requestId) {
        // Unlike onStart there is no empty-response check here. Ids other than 1 and 2 only reach
        // the refresh handling below.
        if (requestId == 1) {
            // 轮播图
            HomeAdModel adModel = GsonUtils.fromJson(response, HomeAdModel.class);
            mAdInfos.clear();
            mAdInfos.addAll(adModel.getData().getList());
            setAdData(mAdInfos);
        } else if (requestId == 2) {
            // 推荐项目
            LogUtil.logInfo("Recommend Result----->>> " + response);
            HomeRecommendModel recommendModel = GsonUtils.fromJson(response, HomeRecommendModel.class);
            mRecommendInfos.clear();
            mRecommendInfos.addAll(recommendModel.getData().getList());
            setRecommendData(mRecommendInfos);
        }
        // 刷新
        if (mRefreshView.isRefreshing()) {
            // 关闭刷新
            mRefreshView.finishRefresh();
            LogUtil.logInfo("成功执行了关闭刷新----->>> ");
        }
    }


    @Override
    public void onFailure(int statusCode, String error_msg, int requestId) {
        // A failure leaves the shown data as it was and only ends a running refresh.
        if (mRefreshView.isRefreshing()) {
            // 关闭刷新
            mRefreshView.finishRefresh();
            LogUtil.logInfo("失败执行了关闭刷新----->>> ");
        }
    }

    public class ImageLoadingListenerImpl extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Each URI fades in over 500 ms only on its first successful load through this
                // listener; later loads of the same URI skip the fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
