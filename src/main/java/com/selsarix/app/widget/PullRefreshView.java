/*
 * Vertical pull-to-refresh container. The constructor adds a header as child 0, hidden by a
 * negative top margin, and isListAtTop expects the scrolling content as child 1.
 * onInterceptTouchEvent takes over mostly vertical moves once the content is at its top.
 * onTouchEvent passes each move to moveHeader, which shifts the header margin by 30% of the finger
 * travel and sets READY once the margin passes 0. On release, onRelease either starts refreshing
 * and calls RefreshListener, or animates the header back; finishRefresh hides it when the caller
 * is done. A single Scroller drives these animations through computeScroll.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.LogUtil;

/**
 * 自定义下拉刷新控件
 */
public class PullRefreshView extends LinearLayout{
	
	//状态
	private enum Status{
		NORMAL, READY, SLIDING, REFRESHING
	}
	/**
	 * moveHeader sets SLIDING then NORMAL or READY, startRefreshing sets REFRESHING, and
	 * returnToNormal and finishRefresh set NORMAL.
	 */
	private Status status = Status.NORMAL;
	
	private Scroller scroller; // 控制弹性滚动的Scroller
	
	/**
	 * Raw screen coordinates shared by the intercept and touch handlers. Both overwrite them on
	 * every event, so each move yields the change since the previous event, not since the finger
	 * went down.
	 */
	private int lastTouchY , lastTouchX;
		
	/**
	 * A negative margin equal to the header height: if dpToPx turns 60 dp into 120 px, this is
	 * -120 and the header sits just above the top edge.
	 */
	private int headerHiddenTop; // header隐藏时的topMargin

	//下拉刷新头部控件
	private RelativeLayout headerView;
	private ImageView arrowView;
	private TextView hintText;
	private ImageView progressView;
	
	//旋转箭头动画
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;
	
	//加载动画
	private Animation loadingAnim; 
	
	private RefreshListener refreshListener;// 刷新监听器
	
	private MovementListener movementListener;// 滑动监听器
	
	public interface RefreshListener{
		public void onRefresh(PullRefreshView view);
	}
	
	public interface MovementListener{
		public void onMove(int move);
	}
	
	public PullRefreshView(Context context) {
		this(context, null);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void initView(Context context) {
		headerHiddenTop = -DensityUtils.dpToPx(context,60);
		
		loadingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim_icon);
		
		// Flips the arrow by 180 degrees about its centre in 180 ms; fillAfter keeps the end angle
		// after the animation stops.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(180);
		rotateUpAnim.setFillAfter(true);  
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(180);
		rotateDownAnim.setFillAfter(true);
		
		// 创建滚动控制器
        scroller = new Scroller(context);
		
		//获得view
		headerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.refresh_header_view,null);
		arrowView = (ImageView) headerView.findViewById(R.id.iv_arrow);
		hintText = (TextView) headerView.findViewById(R.id.tv_hint_txt);
		progressView = (ImageView)headerView.findViewById(R.id.progress_bar);

		//添加到父布局里
		LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT,-headerHiddenTop);
		params.topMargin = headerHiddenTop; // 设置距离顶部
		params.gravity = Gravity.CENTER;
		
		addView(headerView,params);
		
	}
	

	/**
	 * 由Touch事件控制显示
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction(); 
		int y = (int)event.getRawY();
		int x = (int)event.getRawX();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			LogUtil.logInfo("MotionEvent.ACTION_DOWN");
			lastTouchY = y;
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			LogUtil.logInfo("MotionEvent.ACTION_MOVE");
			int touchMoveY = y - lastTouchY;
			int touchMoveX = x - lastTouchX;
			// Only moves that are more vertical than horizontal shift the header; horizontal ones
			// still update the last position below.
			if (Math.abs(touchMoveY) > Math.abs(touchMoveX))
			{
				moveHeader(touchMoveY);
			}
									
			lastTouchY = y;
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			LogUtil.logInfo("MotionEvent.ACTION_UP");
			onRelease();
			break;
		}
		
		// Returns true for every action, so this view keeps the rest of the gesture, including the
		// UP that triggers onRelease.
		return true;      
	}
	
	
	/**
	 * 拦截竖直方向的下拉（或刷新中的上拉）事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean canScroll = false;
		int action = ev.getAction(); 
		int y = (int)ev.getRawY();
		int x = (int)ev.getRawX();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			// These shared fields are also written here, so the first move handled by onTouchEvent
			// measures from the last intercepted point.
			lastTouchY = y;
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int touchMoveY = y - lastTouchY;
			int touchMoveX = x - lastTouchX;
			lastTouchY = y;
			lastTouchX = x;
			canScroll = Math.abs(touchMoveY) > Math.abs(touchMoveX);
			// Takes the gesture when a single event moves more than 8 px down while the content is
			// at its top. An upward move of more than 8 px is taken only while refreshing.
			if(canScroll && touchMoveY > 8 && isListAtTop()){
				LogUtil.logInfo("canScroll");
				return true;//可以滑动则直接拦截掉事件
			}else if(canScroll && touchMoveY < -8 && isListAtTop() && status == Status.REFRESHING){
				//正在刷新，拉起
				return true;
			}
			break;
		}
		// Any other case leaves the events with the child.
		return false;
	}
	
	/**
	 * 是否刷新中
	 * @return
	 */
	public boolean isRefreshing()
	{
		return status == Status.REFRESHING ? true : false;
	}
	
	//处理touch事件结束后的结果
	private void onRelease(){
		LinearLayout.LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// moveHeader sets READY only when the margin is above 0, which is also above
		// headerHiddenTop * 2 / 3 (e.g. -80 for -120). In practice a release refreshes when the
		// last move left the header pulled past 0.
		if(params.topMargin > headerHiddenTop * 2 / 3 && status == Status.READY){
			LogUtil.logInfo("fling ----->REFRESHING");
			startRefreshing();
		}else {
			LogUtil.logInfo("fling ----->NORMAL");
			returnToNormal();
		}
	}
	
	//还原为初始状态
	private void returnToNormal() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		// Scrolls from the current margin to the hidden margin, e.g. from 40 to -120 is dy = -160,
		// using the Scroller's default duration.
		int top = layoutParams.topMargin;
		LogUtil.logInfo("returnInitState top = " + top);
		// 开始滚动  
        scroller.startScroll(0, top, 0, headerHiddenTop - top); 
        
		status = Status.NORMAL;
		
		// Starts the computeScroll loop that applies the Scroller steps to the header margin.
		postInvalidate();
	}

	//执行刷新操作
	private void startRefreshing() {
		int top = ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
		arrowView.clearAnimation();
		arrowView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		LogUtil.logInfo("此处显示圆环了？"+progressView.isShown());
		progressView.startAnimation(loadingAnim);
		// 滚动到指定位置  
        hintText.setText(R.string.listview_header_hint_loading);
		// Target margin 0 shows the whole header while the refresh runs.
		scroller.startScroll(0, top, 0, 0 - top); 
		
		status = Status.REFRESHING;
		postInvalidateDelayed(10);
		
		// 调用刷新监听器
		if(refreshListener != null) {
			// Called right after the animation starts; the header stays visible until the caller
			// invokes finishRefresh.
			refreshListener.onRefresh(this);
		}
	}
	
	
	
	//移动header
	private void moveHeader(int distance){
		status = Status.SLIDING;
		//根据距离移动view 
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		// The compound assignment casts the sum back to int, truncating toward zero. A margin of
		// -120 with distance 10 becomes -117, while a margin of 5 with distance 3 gives (int)5.9 =
		// 5 and does not move. Nothing here clamps the margin at headerHiddenTop.
		layoutParams.topMargin += distance * 0.3f;
		
		LogUtil.logInfo("上边距----->"+layoutParams.topMargin);
		
		headerView.setLayoutParams(layoutParams);
		headerView.postInvalidate();
		// 重绘
		postInvalidateDelayed(10);
		
		
		//判断滑动位置改变提示
		progressView.clearAnimation();
		// Every move swaps the spinner back for the arrow, including moves made while a refresh is
		// running.
		progressView.setVisibility(View.GONE);
		arrowView.setVisibility(View.VISIBLE);
		LogUtil.logInfo("此处显示箭头了？"+arrowView.isShown());
		// Every move leaves status READY or NORMAL, so a drag during refreshing also replaces
		// REFRESHING. The rotate-down animation restarts on each move while the margin stays above
		// 0.
		if(layoutParams.topMargin > 0 ){
			arrowView.clearAnimation();
			arrowView.startAnimation(rotateDownAnim);
			hintText.setText(R.string.listview_header_hint_ready);
			status = Status.READY;
		}else {
			hintText.setText(R.string.listview_header_hint_normal);
			status = Status.NORMAL;
		}
		
		// 调用滑动监视器  
        if (movementListener != null) 
        {  
        	// Receives the raw finger distance, not the 30% margin change.
        	movementListener.onMove(distance);  
        }  
	}
	
	/**   
     * 设置刷新监视器  
     *   
     * @param refreshListener  
     */   
    public void setRefreshListener(RefreshListener refreshListener)
    {  
        this.refreshListener = refreshListener;  
    }  
	
    /**
     * 设置滑动监视器
     */
    public void setMovementListener(MovementListener movementListener)
    {
    	this.movementListener = movementListener;
    }
    
    //刷新完成，恢复状态
	public void finishRefresh() {
		LogUtil.logInfo("------->finishRefresh()");
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		int top = layoutParams.topMargin;
		
		//判断箭头方向是否要做动画
		arrowView.setVisibility(View.VISIBLE);
		// A READY arrow is rotated back up; after a refresh the arrow is already upright, so its
		// animation is only cleared.
		if (status == Status.READY)
		{
			arrowView.startAnimation(rotateUpAnim);
		}
		else if (status == Status.REFRESHING)
		{
			arrowView.clearAnimation();
		}
		
		progressView.clearAnimation();
		progressView.setVisibility(View.GONE);
		hintText.setText(R.string.listview_header_hint_normal);
		
		// 开始滚动  
        scroller.startScroll(0, top, 0, headerHiddenTop - top); 
        
        LogUtil.logInfo("finishRefresh()-------> + i --->> " + top);
        LogUtil.logInfo("finishRefresh()-------> + Top --->> " + headerHiddenTop);
        
		status = Status.NORMAL;
		
		postInvalidate();
	}
	
	@Override
	public void computeScroll() {  
		// Called while drawing. Each step writes the Scroller's y into the header margin, and
		// postInvalidate keeps the loop going until the Scroller finishes.
		if (scroller.computeScrollOffset()) 
		{  
			LogUtil.logInfo("----->computeScroll()");
			int y = scroller.getCurrY();
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
			// Clamps at headerHiddenTop so the header never goes further up than fully hidden.
			layoutParams.topMargin = Math.max(y, headerHiddenTop); 
			headerView.setLayoutParams(layoutParams);
			postInvalidate();
		}  
	}
	
	/**
	 * 判断ListView或者ScrollView是否滑动到顶部
	 * @return
	 */
	private boolean isListAtTop()
	{
		// With only the header present this returns false, so no pull is ever taken.
		if(getChildCount() > 1){
			View scrollView = getChildAt(1);
			if(scrollView instanceof ListView){
				if(((ListView) scrollView).getChildCount() == 0){
					return true;//空列表视为在顶部
				}
				// An empty list counts as at top. Otherwise the first visible item must be
				// position 0 and its top within 3 px of the list's top padding.
				return Math.abs(((ListView) scrollView).getChildAt(0).getTop() - ((ListView) scrollView).getListPaddingTop()) < 3 && ((ListView) scrollView).getFirstVisiblePosition() == 0;
			}
			else if(scrollView instanceof ScrollView){
				return ((ScrollView) scrollView).getScrollY() == 0;
			}
			// Content that is neither a ListView nor a ScrollView always counts as at top.
			return true;
		}
		return false;
	}
}
