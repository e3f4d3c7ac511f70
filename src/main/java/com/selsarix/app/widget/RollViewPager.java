/*
 * Image carousel that pages through a list of URLs, loads each page's image with BitmapUtils and
 * advances on its own every 3 seconds. On its first call, startAutoScroll installs the adapter and
 * page listener; it then posts AutoScrollTask, which moves currentPage on and sends message 0 to
 * the handler created in the constructor. All touches go to onTouchEvent, which pauses
 * auto-scrolling, tells a short tap from a swipe, and reports taps through OnPageClickListener.
 * Detaching clears every pending message and task.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.app.R;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RollViewPager extends ViewPager {
	/**
	 * 当前页码位置
	 */
	int currentPage = 0;
	/**
	 * 图片地址集合
	 */
	ArrayList<String> imageUrls;

	private Context context;

	private BitmapUtils bitmapUtils;

	private ImagePagerAdapter adapter;
	
	private AutoScrollTask scrollTask;
	
	private Handler handler;
	
	/**
	 * ViewPager的指示点集合
	 */
	private ArrayList<View> dots;
	
	private OnPageClickListener pagerCallback;
	
	/**
	 * 实际实现的ViewPagerAdapter被注册
	 */
	private boolean adapterReady = false;
	
	private int selectedDotRes;
	
	private int unselectedDotRes;
	
	private String[] titles;
	
	private TextView titleView;
	
	/**
	 * X positions of the last ACTION_DOWN and of the latest move or lift. They are compared to
	 * tell taps from swipes and to detect drags past either end.
	 */
	private float downX, lastX;
	
	private long downTime = 0;
	
	/**
	 * False while a finger is down; onPageScrolled only watches for drags past the ends while this
	 * is false.
	 */
	private boolean autoScrollEnabled = true;
	
	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new RollPagerHandler(this);
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	public RollViewPager(Context context) {
		this(context, null);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claiming every event means the page views never receive touches, so taps are detected in
		// onTouchEvent instead.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			autoScrollEnabled = false;
			// Stops a scrolling parent from taking over the gesture.
			this.getParent().requestDisallowInterceptTouchEvent(true);
			downTime = System.currentTimeMillis();
			// Clears every pending task and message, including the next automatic advance.
			handler.removeCallbacksAndMessages(null);
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			lastX = ev.getX();
			handler.removeCallbacks(scrollTask);
			break;
		case MotionEvent.ACTION_CANCEL:
			startAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
			// Records an analytics event on every lift, whether it was a tap or a swipe.
			MobclickAgent.onEvent(context, "Home_Project_Scroll");
			lastX = ev.getX();
			long pressTime = System.currentTimeMillis() - downTime;
			// A tap moves at most 8 pixels and lasts at most 400 ms. A press from x=100 to x=105
			// in 200 ms counts as a tap; one ending at x=120 does not.
			if (Math.abs(lastX - downX) <= 8 && pressTime <= 400) {
				if (pagerCallback != null) {
					pagerCallback.onPageClick(currentPage);
				}
				startAutoScroll();
				// Returning here means the ViewPager never receives this ACTION_UP.
				return result;
			}
			//停留3s后继续自动滚动
			handler.postDelayed(new RollAutoScrollTask(this), 3000);
			break;
		}
		result = super.onTouchEvent(ev);
		return result;
	}
	
	public void setPagerCallback(OnPageClickListener callback){
		this.pagerCallback = callback;
	}
	
	/**
	 * 设置图片地址集合
	 */
	public void setUriList(ArrayList<String> uriList) {
		this.imageUrls = uriList;
		if(null != adapter)
			adapter.notifyDataSetChanged();
	}
	
	/**
	 * 开始滚动
	 */
	public void startAutoScroll() {
		this.autoScrollEnabled = true;
		// The adapter and page listener are created only once; later calls just refresh the data
		// and schedule the next step.
		if (!adapterReady) {
			adapterReady = true;
			setOnPageChangeListener(new PageChangeListener());
			adapter = new ImagePagerAdapter();
			setAdapter(adapter);
		}
		if(null != adapter)
			adapter.notifyDataSetChanged();
		if (null == scrollTask) {
			scrollTask = new AutoScrollTask();
		}
		// The first advance comes 3 seconds after this call.
		handler.postDelayed(scrollTask, 3000);
	}

	/**
	 * 适配器
	 */
	class ImagePagerAdapter extends PagerAdapter {
		
		private SparseArray<View> views = new SparseArray<View>();
		
		@Override
		public int getCount() {
			// Returns zero for a null or empty list, so no page is created until URLs are
			// supplied.
			return (imageUrls != null && imageUrls.size() > 0) ? imageUrls.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = View.inflate(context, R.layout.roll_view_pager_item, null);
			((ViewPager) container).addView(view);
			ImageView image = (ImageView) view.findViewById(R.id.iv_item);
			bitmapUtils.display(image, imageUrls.get(position));
			// Pages are kept by position so that notifyDataSetChanged can rebind images that are
			// already on screen.
			views.put(position, view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View view = (View) object;
			((ViewPager) container).removeView(view);
			views.remove(position);
		}
		
		@Override
		public void notifyDataSetChanged() {
			for (int i = 0; i < views.size(); i++) {
				int key = views.keyAt(i);
				// Pages past the end of a shorter list have no image to rebind.
				if (key >= getCount()) {
					continue;
				}
				ImageView image = (ImageView) views.get(key);
				bitmapUtils.display(image, imageUrls.get(key));
			}
			super.notifyDataSetChanged();
		}
	}
	
	/**
	 * 页面跳转监听器
	 */
	class PageChangeListener implements OnPageChangeListener {

		private int lastPage = 0;
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int page, float percent, int offset) {
			// Runs only while the user is dragging. With the page fully settled (percent 0), a
			// rightward drag of more than 8 pixels at page 0 sends message 1, and a leftward one
			// at the last page sends message 2.
			if (!autoScrollEnabled) {
				if (page == 0) {
					if (percent == 0 && lastX - downX > 8) {
						handler.sendEmptyMessage(1);
					}
				} else if (page == imageUrls.size() - 1) {
					if (percent == 0 && lastX - downX < -8) {
						handler.sendEmptyMessage(2);
					}
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			if (null != titleView) {
				// titles must have an entry for every page, because it is indexed by the selected
				// position.
				titleView.setText(titles[currentPage]);
			}
			if (null != dots && dots.size() > 0) {
				// dots must hold one view per page; lastPage remembers which dot to reset.
				dots.get(position).setBackgroundResource(selectedDotRes);
				dots.get(lastPage).setBackgroundResource(unselectedDotRes);
			}
			lastPage = position;
		}
	}
	
	/**
	 *定时滚动
	 */
	public class AutoScrollTask implements Runnable {
	
		@Override
		public void run() {
			if(imageUrls.size() > 0)
				currentPage = (currentPage + 1) % imageUrls.size();
			handler.sendEmptyMessage(0);
		}
	
	}
	
	public interface OnPageClickListener {
		void onPageClick(int position);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// The pending tasks refer to this view, so clearing them stops auto-scrolling once the
		// view leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
}
