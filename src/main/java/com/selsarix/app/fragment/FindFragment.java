/*
 * Builds the discover screen: an ad carousel, the user's points, a two-column grid of mall items
 * and a sign-in entry, filled from four DiscoverApi requests sent in requestNetData. Responses
 * arrive through onStart and onSuccess, which dispatch on requestType (1 ads, 2 mall, 3 points, 4
 * sign-in) to the parsing helpers. onSuccess and onFailure both end the pull-to-refresh. The
 * mIsSignClick flag ties a tap on the sign-in row to the sign-in response: when it is set,
 * signJifen opens the next step or a dialog, and otherwise it only shows the start time. Taps on
 * the points and sign-in rows first check the stored login flag and send logged-out users to
 * LoginActivity.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.account.DiscoverApi;
import com.selsarix.app.activity.SignIntegralActivity;
import com.selsarix.app.activity.my.integral.MyIntegralActivity;
import com.selsarix.app.activity.user.LoginActivity;
import com.selsarix.app.activity.web.FindWebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.FindStoreInfo;
import com.selsarix.app.model.FindStoreModel;
import com.selsarix.app.model.HomeAdInfo;
import com.selsarix.app.model.HomeAdModel;
import com.selsarix.app.model.MyIntegralModel;
import com.selsarix.app.model.SignIntegralModel;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.DisplayUtil;
import com.selsarix.app.utils.FontUtil;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.ConfirmDialog;
import com.selsarix.app.widget.LoopViewPager;
import com.selsarix.app.widget.PullRefreshView;
import com.selsarix.app.widget.SimpleDialog;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FindFragment extends BaseFragment implements DiscoverApi.DiscoverCallback {

    //广告 轮播图
    private LoopViewPager mRvpGuide;
    // 正在刷新的根布局
    private PullRefreshView mRefreshView;
    // 积分
    private TextView mTvJifen;
    // 领取时间
    private TextView mTvObtainTime;
    //积分大标题
    private View mTvJifenTitle;
    //积分小标题
    private View mRlJifenTitle;
    //获取到的商城数据
    private ArrayList<FindStoreInfo> mStoreInfos;
    //获取到的广告数据
    private ArrayList<HomeAdInfo> mAdInfos;
    // 网格布局
    private GridLayout mGlStore;
    //更多
    private String mMoreUrl;
    // 签到未开始弹出框
    private ConfirmDialog mSinglePop;
    // 投资项目弹出框
    SimpleDialog mTwoPop;
    // 是否点击签到
    private boolean mIsSignClick;
    //网格图片宽度
    private int mImgWidth;
    /**
     * Created anew on each mall response in setData2Store and used by initGridSubView to load each
     * item's picture.
     */
    private BitmapUtils mBitmapUtils;
    //字体
    private Typeface mFont;

    /**
     * mAdInfos must exist before any type 1 response, because both onStart and onSuccess clear it
     * without a null check.
     */
    @Override
    void beforeViewData() {
        mAdInfos = new ArrayList<HomeAdInfo>();
        mStoreInfos = new ArrayList<FindStoreInfo>();
    }

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_layout, null);
    }

    /**
     * Only finds views and attaches listeners; no data is loaded here. The title's right button,
     * the points row, the sign-in row and the more link all route to onClick.
     */
    @Override
    void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.title_left_btn).setVisibility(View.INVISIBLE);
        TextView tv = (TextView) view.findViewById(R.id.title_middle_text);
        tv.setText("发现");
        tv = (TextView) view.findViewById(R.id.title_right_btn);
        tv.setText("推荐好友");
        tv.setOnClickListener(this);
        mRvpGuide = (LoopViewPager) view.findViewById(R.id.rvp_guide);
        mRefreshView = (PullRefreshView) view.findViewById(R.id.refresh_root);
        mRefreshView.setRefreshListener(new FindPullRefreshListener(this));
        view.findViewById(R.id.rl_jifen).setOnClickListener(this);
        mTvJifen = (TextView) view.findViewById(R.id.tv_jifen);
        view.findViewById(R.id.rl_qiandao).setOnClickListener(this);
        mTvObtainTime = (TextView) view.findViewById(R.id.tv_obtain_time);
        view.findViewById(R.id.tv_store_more).setOnClickListener(this);
        mTvJifenTitle = view.findViewById(R.id.tv_jifen_title);
        mRlJifenTitle = view.findViewById(R.id.rl_jifen_title);
        mGlStore = (GridLayout) view.findViewById(R.id.gl_store);
    }

    /**
     * Each request reports back to this fragment, and the responses are told apart only by
     * requestType in the callbacks.
     */
    @Override
    void requestNetData() {
        DiscoverApi.getSlider(this);// 广告
        DiscoverApi.getMyPoint(this);// 积分
        DiscoverApi.getMallList(this);// 商城
        DiscoverApi.getSignInfo(this);// 签到
    }

    /**
     * 广告数据集合
     */
    private void setAdData(ArrayList<HomeAdInfo> list){
        // A null or empty list leaves the carousel as it was, so a response with no ads keeps the
        // previous banners.
        if(list != null && list.size() > 0){
            initCarsuelView(list);
        }
    }

    /**
     * The banner array is built in list order, so banner i is list item i, and the whole list is
     * passed to FindBannerClickListener.
     */
    public void initCarsuelView(ArrayList<HomeAdInfo> list) {
        // 设置轮播 图片列表
        String[] bannerArray = new String[list.size()];
        for(int i = 0; i < list.size(); i++) {
            bannerArray[i] = list.get(i).getImg();
        }
        mRvpGuide.setData(bannerArray, ImageLoader.getInstance(), new FindBannerClickListener(this, list));
    }

    /**
     * 积分数据
     */
    private void setData2View(String data){
        MyIntegralModel myIntegralModel = GsonUtils.fromJson(data, MyIntegralModel.class);
        MyIntegralModel.MyIntegralBean integralBean = myIntegralModel.getData();
        // A null summary leaves both title views unchanged. Only when a summary is present is the
        // big title hidden, the small title row shown and the available points written.
        if(integralBean.getSummary() != null) {
            mTvJifenTitle.setVisibility(View.GONE);
            mRlJifenTitle.setVisibility(View.VISIBLE);
            mTvJifen.setText(integralBean.getSummary().getAvailable());
        }
    }

    /**
     * 商城商品数据
     */
    private void setData2Store(String data){
        FindStoreModel findStoreModel = GsonUtils.fromJson(data, FindStoreModel.class);
        // The more link is stored first, so tv_store_more in onClick opens the URL carried by the
        // latest mall response.
        mMoreUrl = findStoreModel.getData().getRightUpper().getLink();
        if( mStoreInfos != null ){
            mStoreInfos.clear();
        } else {
            mStoreInfos = new ArrayList<>();
        }
        // After the list is refilled, each cell is sized to half the screen width minus the 5 dp
        // gap between the two columns. A 1080 px screen at 3x density gives (1080 - 15) / 2 = 532
        // px, because integer division drops the half pixel.
        mStoreInfos.addAll(findStoreModel.getData().getList());
        //设置图片宽高
        mImgWidth = (DisplayUtil.getScreenWidth() - DensityUtils.dp2px(AnxinApp.getInstance(), 5)) / 2;
        mBitmapUtils = new BitmapUtils(AnxinApp.getInstance());
        //字体
        mFont= FontUtil.getTypeface(AnxinApp.getInstance());

        // An empty list skips this block, so the grid keeps the cells from the previous response.
        if(mStoreInfos != null && mStoreInfos.size() > 0){
            mGlStore.removeAllViews();
            int length = mStoreInfos.size();
            mGlStore.setColumnCount(2);
            // The row count is length / 2 rounded up: 4 items give 2 rows, and 5 items give 3 rows
            // with one cell in the last row.
            if(length % 2 == 0) {
                mGlStore.setRowCount(length / 2);
            } else {
                mGlStore.setRowCount(length / 2 + 1);
            }
            initGridSubView(length);
        }
    }

    /**
     * 初始化网格布局项
     * @param length 项个数
     */
    private void initGridSubView(int length){
        // Builds one cell per item in list order. With two columns the grid fills rows left to
        // right, so even indexes land in the left column.
        for(int i = 0; i < length; i++){
            StoreItemHolder itemHolder = new StoreItemHolder();
            View subView = getActivity().getLayoutInflater().inflate(R.layout.find_store_item_view, null);
            itemHolder.imageView = (ImageView) subView.findViewById(R.id.iv_img);
            itemHolder.titleView = (TextView) subView.findViewById(R.id.tv_title);
            itemHolder.jifenView = (TextView) subView.findViewById(R.id.tv_jifen);
            itemHolder.jifenHintView = (TextView) subView.findViewById(R.id.tv_jifen_hint);
            //数字字体，需要转换一下
            itemHolder.jifenView.setTypeface(mFont);
            // The picture and the sold-out overlay get the same mImgWidth by mImgWidth square, so
            // the overlay matches the picture's size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mImgWidth, mImgWidth);
            itemHolder.imageView.setLayoutParams(params);
            itemHolder.overView = (TextView) subView.findViewById(R.id.tv_over);
            params = new RelativeLayout.LayoutParams(mImgWidth, mImgWidth);
            itemHolder.overView.setLayoutParams(params);

            GridLayout.LayoutParams p = new GridLayout.LayoutParams();
            p.bottomMargin = DensityUtils.dp2px(getActivity(), 5);
            p.leftMargin = 0;
            // Only left-column cells (even i) get the 5 dp right margin, which is the gap
            // subtracted when mImgWidth was computed. Every cell gets a 5 dp bottom margin.
            if(i % 2 == 0)
                p.rightMargin = DensityUtils.dp2px(getActivity(), 5);
            subView.setLayoutParams(p);
            FindStoreInfo findStoreInfo = mStoreInfos.get(i);
            //加载图片
            mBitmapUtils.display(itemHolder.imageView, findStoreInfo.getPic());
            //标题
            itemHolder.titleView.setText(findStoreInfo.getTitle());
            //积分
            itemHolder.jifenView.setText(findStoreInfo.getCurrencyAmount());
            //积分说明
            itemHolder.jifenHintView.setText(findStoreInfo.getCurrencyType());
            //是否显示已兑完
            if(findStoreInfo.getHasStock() == 1){
                // A hasStock of 1 hides the sold-out overlay, and any other value shows it.
                itemHolder.overView.setVisibility(View.GONE);
            } else {
                itemHolder.overView.setVisibility(View.VISIBLE);
            }
            // Each cell's listener holds its own FindStoreInfo, so a tap does not depend on where
            // the cell sits in the grid.
            subView.setOnClickListener(new FindStoreClickListener(this, findStoreInfo));
            mGlStore.addView(subView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                FindWebViewActivity.startActivity(getActivity(), "https://www.lending-site.example/invite/recommand",
                        "邀请好友");
                break;
            case R.id.rl_jifen:
                MobclickAgent.onEvent(getActivity(), "User_MyCredits");
                // Reads the stored login_success flag. A logged-out user goes to LoginActivity
                // with from set to 4 instead of the points page.
                if (!SpUtil.getBoolean("login_success")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("from", 4);
                    startActivity(intent);
                } else {
                    MobclickAgent.onEvent(getActivity(), "Finder_Integral_sel");
                    startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                }
                break;
            case R.id.rl_qiandao:
                if (!SpUtil.getBoolean("login_success")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("from", 4);
                    startActivity(intent);
                } else {
                    // mIsSignClick stays true until the sign-in response or failure arrives, so
                    // repeated taps in the meantime send no extra request. signJifen and onFailure
                    // clear it.
                    if(!mIsSignClick){
                        MobclickAgent.onEvent(getActivity(), "Finder_Sign_sel");
                        mIsSignClick = true;
                        DiscoverApi.getSignInfo(this);// 签到
                    }
                }
                break;
            case R.id.tv_store_more:
                // The more page opens only after a mall response has set mMoreUrl.
                if(!TextUtils.isEmpty(mMoreUrl))
                    FindWebViewActivity.startActivity(getActivity(), mMoreUrl, "");
                break;
        }
    }

    /**
     * 签到弹出框下一步
     */
    private void signJifen(String data){
        SignIntegralModel signIntegralModel = GsonUtils.fromJson(data, SignIntegralModel.class);
        SignIntegralModel.SignIntegralInfo signIntegralBean = signIntegralModel.getData();
        // After a tap, the checks run in order. hasDealLoad 1 with hasBegun 1 opens the sign web
        // page if today is already signed, and SignIntegralActivity with the point extras
        // otherwise. hasBegun other than 1 shows the start-time dialog, and hasDealLoad other than
        // 1 shows the invest prompt.
        if(mIsSignClick){
            if(signIntegralBean.getHasDealLoad() == 1){
                if(signIntegralBean.getHasBegun() == 1){
                    mIsSignClick = false;
                    if(signIntegralBean.getTodaySigned() == 1){
                        FindWebViewActivity.startActivity(getActivity(), signIntegralBean.getSignUrl().getLink(), signIntegralBean.getSignUrl().getTitle());
                    }else{
                        Intent intent = new Intent(getActivity(), SignIntegralActivity.class);
                        intent.putExtra("hasPoint", signIntegralBean.getHasRemainedPoint());
                        intent.putExtra("point", signIntegralBean.getPointNum());
                        startActivityForAnim(intent, R.anim.in_to_fade, 0);
                    }
                } else{
                    // Both dialogs are created on first use and reused on later taps.
                    if(mSinglePop == null)
                        mSinglePop = new ConfirmDialog(getActivity(), false);
                    mSinglePop.setTitleAndConfirm(signIntegralBean.getStartTime() + "开抢哦~ 请耐心等待！", "妥妥的");
                    mSinglePop.show(getView());
                }
            } else {
                if (mTwoPop == null)
                    mTwoPop = new SimpleDialog(getActivity(), false);
                mTwoPop.setTitleCancelAndConfirmText("投资后才可以签到哦", "取消", "投资");
                mTwoPop.showWithListener(getView(), new FindPopListener(this));

            }
            // Cleared on every tapped path, so the next tap can send a new request.
            mIsSignClick = false;
        } else {
            // With no pending tap, such as the load started in requestNetData, only the start-time
            // label is updated.
            mTvObtainTime.setText(signIntegralBean.getStartTime() + "开抢");
        }
    }

    @Override
    public void onStart(String data, int requestType) {
        // Non-empty data of types 1 to 3 is handled exactly as in onSuccess. Type 4 is ignored
        // here, so the sign-in flow runs only from onSuccess, and the refresh is not ended here.
        if( !TextUtils.isEmpty(data)) {

            if (requestType == 1) {
                // 广告
                HomeAdModel homeAdModel = GsonUtils.fromJson(data, HomeAdModel.class);
                mAdInfos.clear();
                mAdInfos.addAll(homeAdModel.getData().getList());
                setAdData(mAdInfos);
            }else if(requestType == 2){
                //商城
                setData2Store(data);
            } else if (requestType == 3) {
                //积分
                setData2View(data);
            }
        }
    }


    @Override
    public void onSuccess(String data, int requestType) {
        if (requestType == 1) {
            // 广告
            HomeAdModel homeAdModel = GsonUtils.fromJson(data, HomeAdModel.class);
            mAdInfos.clear();
            mAdInfos.addAll(homeAdModel.getData().getList());
            setAdData(mAdInfos);
        }else if(requestType == 2){
            //商城
            setData2Store(data);
        } else if (requestType == 3) {
            //积分
            setData2View(data);
        } else if (requestType == 4){
            //签到按钮
            signJifen(data);
        }
        // Any response, whatever its type, ends a running pull-to-refresh, so with several
        // requests in flight the first one to come back stops it.
        if (mRefreshView.isRefreshing()) {
            mRefreshView.finishRefresh();
        }
    }

    @Override
    public void onFailure(int code, String error,  int requestType) {
        // A failed sign-in request clears mIsSignClick so the row can be tapped again, then shows
        // the error text.
        if(requestType == 4){
            if(mIsSignClick){
                mIsSignClick = false;
            }
            showShortToast(error);
        }

        // Code 3001 on the points request shows the big points title again and hides the small
        // title row, which reverses what setData2View does.
        if(requestType == 3 && code == 3001){
            mTvJifenTitle.setVisibility(View.VISIBLE);
            mRlJifenTitle.setVisibility(View.GONE);
        }

        if (mRefreshView.isRefreshing()) {
            mRefreshView.finishRefresh();
        }
    }

    /**
     * 商城的View的
     */
    private class StoreItemHolder{
        /**
         * Holds one grid cell's views only while initGridSubView fills that cell; it is not kept
         * after the cell is added.
         */
        ImageView imageView;
        TextView titleView;
        TextView jifenView;
        TextView jifenHintView;
        TextView overView;
    }
}
