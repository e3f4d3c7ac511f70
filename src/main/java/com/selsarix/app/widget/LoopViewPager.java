/*
 * Shows a looping image carousel. setData inflates the layout, then builds one ImageView per URL
 * plus two extras: a copy of the last image at the front and a copy of the first image at the end.
 * An adapter is then installed over that list. Real images sit at adapter positions 1..pageCount;
 * when scrolling settles on either copy, the page listener jumps without animation to the matching
 * real page, so swiping past an end wraps around. Autoplay posts one shared Runnable on the
 * Handler every interval ms. It starts for several pages, stops for one, and is cancelled on
 * detach.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.app.R;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播的ViewPager容器
 */
public class LoopViewPager extends FrameLayout
{
	
	/**
	 * Replaced by every setData call through inflateViews; it is null until the first call, so
	 * getNoScrollViewPager returns null before then.
	 */
	NoScrollViewPager viewPager;
	
	/**
	 * Count of real images; the adapter holds pageCount + 2 views because of the two wrap-around
	 * copies.
	 */
	int pageCount;
	boolean autoPlay;
	/**
	 * Holds an adapter position, not an image index: real images occupy positions 1..pageCount.
	 */
	int currentPosition;//当前的页数
	
	/**
	 * Set by populatePages and read by onAttachedToWindow, so autoplay resumes after reattach only
	 * when setData found more than one URL.
	 */
	boolean hasMultiplePages;
	
	private int interval;//轮播间隔时间
	private float density;//屏幕密度
	
	private List<ImageView> pageViews;
	private List<ImageView> dots;//分页的点
	private LinearLayout dotLayout;
	
	private ImageLoader imageLoader;
	PageClickListener clickListener;
	
	Handler handler = new Handler();
	/**
	 * The same instance is posted and removed each time, which lets removeCallbacks in
	 * stopAutoPlay find the pending post.
	 */
	final Runnable autoPlayTask = new LoopPagerAutoScrollTask(this);
	Context context;
	
	public LoopViewPager(Context context) {
		this(context, null);
	}
	
	public LoopViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoopViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() 
	{
		pageViews = new ArrayList<ImageView>();
		dots = new ArrayList<ImageView>();
		interval = 2000;
		// Used to turn the 8 dp dot size into pixels in populatePages.
		density = context.getResources().getDisplayMetrics().density;
		
	}
	
	

	/**
	 * 设置广告数据(http地址)
	 * @param imgUrls
	 * @param imageLoader
	 */
	public void setData(String[] imgUrls, ImageLoader imageLoader, PageClickListener listener)
	{
		//保存ImageLoader
		this.imageLoader = imageLoader;
		
		//加载布局
		inflateViews();
		
		//判断只有一页的时候不要自动轮播
		if (imgUrls.length == 1)
		{
			// inflateViews has already replaced viewPager, so the scroll flag set here lands on
			// the new pager. A single URL disables scrolling through NoScrollViewPager.scrollTo;
			// an empty array takes the else branch.
			stopAutoPlay();	//停止轮播
			viewPager.setCanScroll(false);	//不滚动
		}
		else
		{
			// startAutoPlay cancels any pending post first, so repeated setData calls do not stack
			// autoplay tasks.
			viewPager.setCanScroll(true);
			startAutoPlay();
		}
		
		//填充Views
		populatePages(imgUrls, listener);
		
		//设置适配器
		setupAdapter();
	}


	/**
	 * 加载布局
	 */
	private void inflateViews()
	{
		// Clearing both the page list and the children lets setData be called again; inflate with
		// attachToRoot true returns this container, so the lookups below search the freshly added
		// layout.
		pageViews.clear();
		removeAllViews();
		
		//加载布局xml
		View view = LayoutInflater.from(context).inflate(R.layout.loop_layout, this, true);
		
		//加载
		viewPager = (NoScrollViewPager) view.findViewById(R.id.vp);
		//点击viewpager停留,离开开始轮播
		viewPager.setOnTouchListener(new LoopPagerTouchListener(this));
		
		dotLayout = (LinearLayout) view.findViewById(R.id.ll_dot);
		dotLayout.removeAllViews();
	}


	/**
	 * 填充轮播显示的控件ImageView
	 * @param imgUrls
	 * @param listener
	 */
	private void populatePages( String[] imgUrls, PageClickListener listener )
	{
		clickListener = listener;
		
		//页数显示
		pageCount = imgUrls.length;
		
		// dots is cleared together with its layout so that dot index i keeps matching child i,
		// which onPageSelected depends on.
		dotLayout.removeAllViews();
		dots.clear();
		
		//判断是否多于一页，如果多于一页，添加分页的点
		if (pageCount > 1)
		{
			hasMultiplePages = true;
			//动态添加
			 for (int i = 0; i < pageCount; i++) 
			 {	
				 ImageView v = new ImageView(context);
				 // Rounds 8 dp to pixels, e.g. density 2.0 gives 8*2+0.5 = 16.5, truncated to 16
				 // px; density 1.5 gives 12.5, truncated to 12.
				 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (8 * density + 0.5f),
						 (int) (8 * density + 0.5f));//圆点的长宽
				 params.leftMargin=DensityUtils.dpToPx(context, 10);//圆点间隔
				 v.setImageResource(R.drawable.dot_unfocus);
				 v.setScaleType(ImageView.ScaleType.CENTER_CROP);
				 dots.add(v);
				 dotLayout.addView(v, params);
			 }
			 // Dot 0 starts focused because setupAdapter opens on adapter position 1, which shows
			 // image 0.
			 dots.get(0).setImageResource(R.drawable.dot_focus);
		}
		else
		{
			hasMultiplePages = false;
			// Along with hasMultiplePages false, this keeps onAttachedToWindow from restarting
			// autoplay for a single page.
			stopAutoPlay();
		} 
		
		
		//创建页面
		for (int i = 0; i <= pageCount+1; i++)//前后都多加了一页
		{
			// Runs pageCount + 2 times. With 3 URLs, positions 0..4 show images 2,0,1,2,0; with
			// one URL, all three views show image 0. A pageCount of 0 would index imgUrls[-1] here
			// and throw.
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			
			if ( i == 0 )
			{
				//显示最后一页页面内容
				imageLoader.displayImage(imgUrls[pageCount-1], iv, ImageOptions.getDefaultOptions());
			}
			else if ( i == pageCount+1)
			{
				//显示第一页页面内容
				imageLoader.displayImage(imgUrls[0], iv, ImageOptions.getDefaultOptions());
			}
				
			else
			{
				//显示实际偏移对应位置的页面内容
				imageLoader.displayImage(imgUrls[i-1], iv, ImageOptions.getDefaultOptions());
			}
			
			// A view's index in pageViews equals its adapter position, which instantiateItem and
			// destroyItem rely on.
			pageViews.add(iv);
		}
	}

	
	/**
	 * 设置ViewPager的适配器
	 */
	private void setupAdapter()
	{
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setFocusable(true);
		// Position 1 is the first real image, not the leading copy; currentPosition mirrors it.
		viewPager.setCurrentItem(1);	//从第一页开始
		currentPosition = 1;
		// The pager is freshly inflated on every setData, so each pager gets exactly one listener
		// from here.
		viewPager.addOnPageChangeListener(new PageChangeListener());
	}
	
	final void startAutoPlay() 
	{
		// Removing first leaves at most one pending post from this method.
		stopAutoPlay();
		autoPlay = true;
		
		// Runs on the looper of the thread that created the view, interval ms later.
		handler.postDelayed(autoPlayTask, interval);
	}

	final void stopAutoPlay() 
	{
		autoPlay = false;
		handler.removeCallbacks(autoPlayTask);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Restores autoplay stopped by onDetachedFromWindow, but only after setData has found more
		// than one page.
		if (hasMultiplePages)
		{
			startAutoPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// The task reposts itself, so it would keep the view and its screen alive after they close.
		stopAutoPlay();
		super.onDetachedFromWindow();
	}
	
	/**
	 * 点击监听接口
	 *
	 */
	public interface PageClickListener
	{
		void onPageClick( int position );
	}
	
	
	/**
	 * ViewPager的监听器
	 * 
	 * 当ViewPager中页面的状态发生改变时调用
	 *
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener 
	{
		 @Override
		 public void onPageScrollStateChanged(int state) 
		 {
			// autoPlay is cleared while the finger drags and set again once the pager settles or
			// goes idle.
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势拖动，暂停轮播
				autoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换
				autoPlay = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:// 滑动结束的时候来判断是否切换到第0张或者最后一张了
				// Jumps off the copies without animation. With pageCount 3, resting on position 0
				// moves to 3 (the real last image) and resting on 4 moves to 1; the copy and the
				// target show the same image, so no jump is visible.
				if (viewPager.getCurrentItem() == 0) 
				{
					viewPager.setCurrentItem(pageCount, false);
				} 
				else if (viewPager.getCurrentItem() == pageCount + 1) 
				{
					viewPager.setCurrentItem(1, false);
				}
				// Records the real position after any wrap-around jump.
				currentPosition = viewPager.getCurrentItem();
				autoPlay = true;
				break;
			}

		 }
		 
		@Override
		public void onPageSelected(int pos) 
		{
			
			// Dot i belongs to adapter position i + 1. Positions 0 and pageCount + 1 match no dot,
			// so every dot is unfocused until the idle jump selects the real page and this runs
			// again.
			for (int i = 0; i < dots.size(); i++) 
			{
				if (i == pos - 1) 
				{
					// 更换图片
					 dots.get(i).setImageResource(R.drawable.dot_focus);
				} 
				else 
				{
					// 更换图片
					 dots.get(i).setImageResource(R.drawable.dot_unfocus);
				}
			}
		}
	
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	}
	
	/**
	 * ViewPager的适配器
	 *
	 */
	class ImagePagerAdapter extends PagerAdapter 
	{
		final LoopViewPager pager = LoopViewPager.this;

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the cached view; it stays in pageViews and is added back by
			// instantiateItem when needed.
			container.removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			// Equals pageCount + 2, the real images plus both copies.
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) 
		{
			container.addView(pageViews.get(position));
			// A fresh click listener is attached each time the view is instantiated, replacing the
			// previous one.
			pageViews.get(position).setOnClickListener(new com.selsarix.app.widget.PageClickListener(this, position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the key object, so identity comparison is
			// enough.
			return view == object;
		}
	}
	
	//暴露出noScollViewPager
	public NoScrollViewPager getNoScrollViewPager()
	{
		return viewPager;
	}
	
}
