/*
 * Shows a five-page full-screen image guide, then routes to the next screen from stored login and
 * gesture state when the start button is tapped or SplashTouchListener fires. The static routing
 * also records the guide as seen for LaunchActivity.GUIDE_VERSION.
 */
package com.selsarix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.activity.gesture.GestureSetActivity;
import com.selsarix.app.activity.gesture.GestureVerifyActivity;
import com.selsarix.app.utils.SpUtil;
import com.selsarix.app.widget.RoundBtn;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎引导页
 */
public class SplashActivity extends BaseActivity {
	private int[] photos;
	/**
	 * One ImageView per photo, created once and reused by the adapter for the whole life of the
	 * activity.
	 */
	List<ImageView> listImages;
    private ViewPager vp;
    RoundBtn btnStart;
    @Override
	protected void beforeViewData() {
    	photos = new int[]{R.mipmap.yindao1, R.mipmap.yindao2, R.mipmap.yindao3, R.mipmap.yindao4,
                R.mipmap.yindao5};
    	listImages = new ArrayList<>();
        // Page indices in SplashPageChangeListener assume exactly five entries here, the last at
        // index 4.
        for (int i = 0; i < photos.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(photos[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            listImages.add(imageView);
        }
	}

	@Override
	protected void initLayoutView() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_layout);
		btnStart = (RoundBtn) findViewById(R.id.btn_start);
		btnStart.setRadius(0);
		btnStart.setBgNormalPressedcolor(android.R.color.transparent, android.R.color.transparent);
		btnStart.setOnClickListener(this);

		vp = (ViewPager) findViewById(R.id.vp_splash);
		GuideAdapter adapter = new GuideAdapter();
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new SplashPageChangeListener(this));
	}
	
	@Override
	protected void requestNetData() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:

			setOrVerifyGesture();
			break;

		default:
			break;
		}
	}

	final void setOrVerifyGesture() {
		setOrVerifyGesture(this);
	}

	/**
	 * The routing itself, shared with LaunchActivity.
	 */
	static void setOrVerifyGesture(Activity activity) {
		// Users with neither a stored login nor AnxinApp.userSuccess go straight to MainActivity.
		if (!SpUtil.getBoolean("login_success") && !AnxinApp.userSuccess) {
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		} else {
			String gesture = SpUtil.getString("GesturePwd");
			Intent intent = new Intent();
			intent.putExtra("launch", true);
			// Logged-in users: no stored gesture leads to GestureSetActivity; close_open set leads
			// to MainActivity with launch false; otherwise GestureVerifyActivity, with launch true
			// in both gesture cases.
			if (TextUtils.isEmpty(gesture)) {
				intent.setClass(activity, GestureSetActivity.class);
			} else if (SpUtil.getBoolean("close_open")) {
				intent.setClass(activity, MainActivity.class);
				intent.putExtra("launch", false);
			} else {
				intent.setClass(activity, GestureVerifyActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
		}
		// Runs whichever route was taken, so the guide is always marked as seen with the current
		// guide version.
		SpUtil.putBoolean("launched", true);
		SpUtil.putString("version", LaunchActivity.GUIDE_VERSION);
	}
	/**
	 * Back does nothing here, so the guide can only be left through the start button or the swipe
	 * on the last page.
	 */
	@Override
    public void onBackPressed() {
		
	}
	/**
     * 滑动适配器
     *
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView is reused each time; destroyItem removes it first, since a View
            // can have only one parent.
            container.addView(listImages.get(position));
            return listImages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(listImages.get(position));
        }
    }
}
