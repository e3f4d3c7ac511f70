/*
 * Opens a store item's web page when the item is tapped, but only if it reports stock. Each item
 * gets its own listener bound to its own store info.
 */
package com.selsarix.app.fragment;

import android.view.View;

import com.selsarix.app.activity.web.FindWebViewActivity;
import com.selsarix.app.model.FindStoreInfo;

/**
 * Click listener for find store items.
 */
class FindStoreClickListener implements View.OnClickListener {

    private final FindFragment fragment;
    private final FindStoreInfo store;

    FindStoreClickListener(FindFragment fragment, FindStoreInfo store) {
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        // Any other value, such as 0, makes the tap do nothing.
        if (store.getHasStock() == 1) {
            FindWebViewActivity.startActivity(fragment.getActivity(), store.getWapLink(),
                    store.getTitle());
        }
    }
}
