/*
 * On pull-to-refresh, marks MyMessageActivity as refreshing so the loading view is skipped,
 * empties its message list and requests the messages again.
 */
package com.selsarix.app.activity.my;

import com.selsarix.app.widget.listview.XListView;

class MessageRefreshListener implements XListView.XListViewListener {

		final MyMessageActivity activity;

		MessageRefreshListener(MyMessageActivity act) {
			activity = act;
		}

		@Override
		public void onRefresh() {
			activity.isRefreshing = true;
			if(null != activity.lists){
				activity.lists.clear();
			}
			activity.requestNetData();
		}

		@Override
		public void onLoadMore() {}
}
