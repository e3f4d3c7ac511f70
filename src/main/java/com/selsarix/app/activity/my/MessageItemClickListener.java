/*
 * Handles taps on MyMessageActivity's list: the tapped row's iv_message_news view is hidden, then
 * the matching message's H5 link and category name are opened in WebViewActivity.
 */
package com.selsarix.app.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.selsarix.app.R;
import com.selsarix.app.activity.web.WebViewActivity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

		final MyMessageActivity activity;

		MessageItemClickListener(MyMessageActivity act) {
			activity = act;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			View iv = view.findViewById(R.id.iv_message_news);

			if (iv != null && iv.getVisibility() == View.VISIBLE) {
				iv.setVisibility(View.GONE);
			}

			// positions are shifted by one because of the list header, which opens nothing
			if (position > 0 && position <= activity.lists.size()) {
				// Position 1 maps to lists.get(0), and the upper bound stops any position after
				// the last message from indexing past the end of lists.
				WebViewActivity.startActivity(activity, activity.lists
										.get(position - 1).getH5Link(),
								activity.lists.get(position - 1).getCategoryName());
			}
		}
}
