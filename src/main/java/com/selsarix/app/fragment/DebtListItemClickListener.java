/*
 * Opens the detail screen for a tapped debt row. It passes the row's ids as extras and stores the
 * row index in the owning fragment, so a later result can be matched to that row.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selsarix.app.activity.debt.DebtDetailActivity;
import com.selsarix.app.model.DebtListInfo;

/**
 * Item click listener for debt list in {@link DebtListFragment}.
 */
class DebtListItemClickListener implements AdapterView.OnItemClickListener {

    private final DebtListFragment fragment;

    DebtListItemClickListener(DebtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so data items start at 1
        if (position >= 1 && position - 1 < fragment.mListInfo.size()) {
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "ProjectList_DebtDetail");
            Intent intent = new Intent(fragment.mActivity, DebtDetailActivity.class);
            // Subtracting one turns the list position into a data index. For example, tapping
            // position 3 reads mListInfo entry 2. The bounds check above keeps this index in
            // range.
            DebtListInfo detailInfo = fragment.mListInfo.get(position - 1);
            intent.putExtra("did", detailInfo.getId());
            intent.putExtra("pid", detailInfo.getDealId());
            fragment.mCurrentPosition = position - 1;
            // The activity is started through the parent fragment, so request code 39 comes back
            // to the parent rather than to this fragment.
            fragment.getParentFragment().startActivityForResult(intent, 39);
        }
    }
}
