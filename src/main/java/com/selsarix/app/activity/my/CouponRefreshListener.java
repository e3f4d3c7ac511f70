package com.selsarix.app.activity.my;

import com.selsarix.app.widget.listview.XListView;

class CouponRefreshListener implements XListView.XListViewListener {

	final MyCouponActivity activity;

	CouponRefreshListener(MyCouponActivity act) {
		activity = act;
	}

	/**
	 * Empties all four lists in place before refetching, so no stale coupons remain. isRefreshing
	 * makes CouponResponseHandler skip the loading view.
	 */
	@Override
	public void onRefresh() {
		if(null != activity.data){
			if(null != activity.data.getWait()){
				activity.data.getWait().clear();
			}
			if(null != activity.data.getUsed()){
				activity.data.getUsed().clear();
			}
			if(null != activity.data.getUsable()){
				activity.data.getUsable().clear();
			}
			if(null != activity.data.getOver()){
				activity.data.getOver().clear();
			}
		}
		activity.isRefreshing = true;
		activity.requestNetData();
	}

	@Override
	public void onLoadMore() {}
}
