/*
 * Shows the user's messages in a pull-to-refresh list, with an empty-state view in its place when
 * there are none. requestNetData posts the request with no parameters, and MessageResponseHandler
 * passes the parsed list to setData. MessageRefreshListener empties lists and requests again, and
 * MessageItemClickListener reads lists to open the tapped message.
 */
package com.selsarix.app.activity.my;

import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.adapter.MessageAdapter;
import com.selsarix.app.model.MessageInfo;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.CommonNoDataView;
import com.selsarix.app.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {

	/** 提示view */
	private CommonNoDataView commonNoDataView;

	/** 消息列表 */
	XListView lvMessage;

	boolean isRefreshing;

	/**
	 * Must be non-null by the time initLayoutView builds the adapter from it; setData replaces it
	 * later.
	 */
	List<MessageInfo> lists;

	private MessageAdapter messageAdapter;

	@Override
	protected void beforeViewData() {
		lists = new ArrayList<MessageInfo>();
	}

	@Override
	protected void initLayoutView() {
		setContentView(R.layout.activity_message_layout);
		
		TextView headerText = (TextView) findViewById(R.id.title_middle_text);
		headerText.setText("消息");
		findViewById(R.id.title_left_btn).setOnClickListener(this);

		// 暂无数据提示
		commonNoDataView = (CommonNoDataView) findViewById(R.id.my_message_no_data);
		// 消息列表
		lvMessage = (XListView) findViewById(R.id.lv_message);

		messageAdapter = new MessageAdapter(this, lists, R.layout.message_item);
		lvMessage.setAdapter(messageAdapter);
		lvMessage.setXListViewListener(new MessageRefreshListener(this));
		
		lvItemClick();
	}

	@Override
	protected void requestNetData() {
		SimpleRequest.requestPost("/v2/user/Message", null, 0, new MessageResponseHandler(this));
	}

	final void setData(List<MessageInfo> list) {
		// A null or empty result leaves lists and the adapter unchanged and only swaps the list
		// view for the empty view.
		if(list != null && list.size() > 0){
			commonNoDataView.setVisibility(View.GONE);
			lvMessage.setVisibility(View.VISIBLE);
			// The field now points at the new list, so refresh clears and item lookups act on the
			// data the adapter shows.
			this.lists = list;
			messageAdapter.setData(lists);
			messageAdapter.notifyDataSetChanged();
		}else {
			lvMessage.setVisibility(View.GONE);
			commonNoDataView.setVisibility(View.VISIBLE);
			commonNoDataView.setText("您目前还没有消息哦");
		}
	}

	/**
	 * 消息列表 点击
	 **/
	private void lvItemClick() {
		lvMessage.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;

		}
	}
}
