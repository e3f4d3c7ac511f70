/*
 * Shows an ad carousel: a ViewPager with a row of indicator dots and a title, where a Handler
 * posts cycleTask 3 seconds after startCycle. Each time the pager comes to rest, the countdown
 * restarts if cycling is enabled. Each page selection moves the focused dot and the title to that
 * ad. onPageSelected reads dots and adList, so both must be set before any page is selected.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.model.HomeAdInfo;

import java.util.ArrayList;

/**
 * 图片轮播控件
 * 
 * 提供自动轮播功能以及手动滑动功能
 */
public class ImageCycleView extends LinearLayout {
	Context context;
	ViewPager pager = null;
	private ArrayList<HomeAdInfo> adList;
	private ImageView dotView = null;
	ImageView[] dots = null;
	private ViewGroup circlesLayout;
	private TextView titleView;
	private float density;
	private int currentIndex = 0;

	boolean cycleEnabled = true;
	boolean stopped;

	/**
	 * The Handler is created on the constructing thread, so cycleTask runs on that thread's
	 * Looper, which is the UI thread when the view is inflated there.
	 */
	Handler handler = new Handler();
	Runnable cycleTask = new ImageCycleAutoScrollTask(this);

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context)
				.inflate(R.layout.ad_cycle_view, this);
		pager = (ViewPager) findViewById(R.id.adv_pager);
		pager.addOnPageChangeListener(new PageChangeListener());
		pager.setOnTouchListener(new ImageCycleTouchListener(this));
		circlesLayout = (ViewGroup) findViewById(R.id.circles);
		titleView = (TextView) findViewById(R.id.viewGroup2);
	}

	public void setCycle(boolean cycle) {
		// This flag is only checked when the pager settles, so changing it neither starts nor
		// stops a countdown already posted.
		this.cycleEnabled = cycle;
	}

	/*
	 * 开始轮播图切换
	 */
	final void startCycle() {
		// Removing any pending task first keeps at most one countdown queued, however often this
		// is called.
		stopCycle();
		handler.postDelayed(cycleTask, 3000);
	}

	/*
	 * 停止轮播图切换
	 */
	final void stopCycle() {
		stopped = true;
		handler.removeCallbacks(cycleTask);
	}
	
	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		/*
		 * 页卡滑动结束后重新开始轮播
		 */
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			// Once a swipe or switch settles, the countdown restarts if cycling is on.
			case ViewPager.SCROLL_STATE_IDLE:
				if (cycleEnabled) {
					startCycle();
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		/*
		 * 当新的页面被选中时调用
		 */
		public void onPageSelected(int position) {

			// 设置底部小点选中状态
			int index = position % dots.length;
			currentIndex = index;
			dots[index].setBackgroundResource(R.drawable.dot_focus);
			titleView.setText(adList.get(index).getTitle());
			for (int i = 0; i < dots.length; i++) {
				if (index != i) {
					dots[i].setBackgroundResource(R.drawable.dot_unfocus);
				}
			}
		}

	}

}
