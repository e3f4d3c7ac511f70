/*
 * Shows a new-user gift promotion read from the "giftJson" intent extra: an animated picture
 * loaded through Glide, a button image loaded through Universal Image Loader, and a panel that
 * drops in with a bounce. Tapping the button routes by the gift event's type. "H5" opens a web
 * page, "api" with "openHuifu" opens the trust explanation screen, and "api" with "actJoin" plays
 * a gold popup with sound and sends a join request. Back is swallowed, so the close button is the
 * only way out of the screen itself.
 */
package com.selsarix.app.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selsarix.app.R;
import com.selsarix.app.account.IndexActApi;
import com.selsarix.app.activity.user.TrustExplainActivity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.NewGiftInfo;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.ImageOptions;
import com.selsarix.app.widget.flake.FlakeGoldView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewGiftActivity extends BaseActivity {

    private NewGiftInfo mGiftInfo;
    ImageView mIvAd;
    ImageView mIvBtn;
    PopupWindow mGoldPop;
    private FlakeGoldView mFvGold;
    /**
     * When set, this event data takes precedence over the one parsed from the intent on button
     * taps.
     */
    NewGiftInfo mData;

    @Override
    protected void beforeViewData() {
        String json = getIntent().getStringExtra("giftJson");
        mGiftInfo = GsonUtils.fromJson(json, NewGiftInfo.class);
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_new_gift_layout);
        findViewById(R.id.close_btn).setOnClickListener(this);
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        mIvBtn = (ImageView) findViewById(R.id.iv_btn);
        mIvBtn.setOnClickListener(this);

        // With no gift info the images stay empty, but the drop-in animation still runs.
        if (mGiftInfo != null) {
            showGif(mIvAd, mGiftInfo.getDesc().getPics().getAndroid());
            ImageLoader.getInstance().displayImage(mGiftInfo.getDesc().getButtons().getAndroid(), mIvBtn, ImageOptions.getDefaultOptions());
        }

        showViewAnim(findViewById(R.id.rl_gift));
        mFvGold = new FlakeGoldView(this);
    }

    final void showGif(ImageView imageView, String url) {
        // The memory cache is cleared before each load, and the source data is cached on disk.
        Glide.get(this).clearMemory();
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gold view is resumed and paused together with the activity.
        mFvGold.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFvGold.onPause();
    }

    private void showViewAnim(View view) {
        // The panel starts 400dp above its place and falls into it over 1200 ms; fill-after keeps
        // it at the final position.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -DensityUtils.dp2px(this, 400.0F), 0);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(1200);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finishForAnim(0, R.anim.out_to_fade);
                break;
            case R.id.iv_btn:
                // Without either event source, a tap does nothing.
                if (mData != null) {
                    giftSkip(mData.getEvent());
                } else if (mGiftInfo != null) {
                    giftSkip(mGiftInfo.getDesc().getEvent());
                }
                break;
        }

    }

    private void giftSkip(NewGiftInfo.NewGiftEvent data) {
        String type = data.getType();
        // This screen closes without animation before the web page opens.
        if ("H5".equals(type)) {
            com.umeng.analytics.MobclickAgent.onEvent(this, "Activity_H5_Details");
            finishForAnim(0, 0);
            WebViewActivity.startActivity(this, data.getUrl(), data.getTitle());
        } else if ("api".equals(type)) {
            String category = data.getCategory();
            if ("openHuifu".equals(category)) {
                com.umeng.analytics.MobclickAgent.onEvent(this, "Activity_HuiFu");
                finishForAnim(0, 0);
                startActivity(new Intent(this, TrustExplainActivity.class));
            } else if ("actJoin".equals(category)) {
                // The popup needs API 11 or higher, but the join request is sent regardless.
                if (Build.VERSION.SDK_INT >= 11) {
                    showPopWindows();
                }
                joinGift();
            }
        }
    }

    /**
     * 参加新手礼包
     */
    private void joinGift() {
        // The "type" extra from the launching intent is forwarded to the join call; the result
        // goes to NewGiftCallback.
        String type = getIntent().getStringExtra("type");
        IndexActApi.join(type,new NewGiftCallback(this));
    }

    /**
     * 展示礼包弹框
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showPopWindows() {
        View contentView = getLayoutInflater().inflate(R.layout.flake_gold_veiw, null);
        LinearLayout middleLayout = (LinearLayout) contentView.findViewById(R.id.middle_content);
        middleLayout.removeAllViews();
        // The same gold view is reused across taps, and adding a view that still has a parent
        // throws, so it is detached first.
        if (mFvGold.getParent() != null) {
            ((ViewGroup) mFvGold.getParent()).removeView(mFvGold);
        }
        middleLayout.addView(mFvGold);
        mFvGold.setLayerType(View.LAYER_TYPE_NONE, null);
        // A full-screen, focusable popup with no background drawable, centred over the decor view.
        mGoldPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGoldPop.setOutsideTouchable(true);
        mGoldPop.setFocusable(true);
        mGoldPop.setBackgroundDrawable(null);
        mGoldPop.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        MediaPlayer mp = MediaPlayer.create(this,R.raw.shake);  //播放音乐
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Each player releases itself once the sound finishes.
                player.release();
            }
        });
        mp.start();
    }

    @Override
    public void onBackPressed() {
    }


}
