package com.selsarix.app.fragment;

import com.selsarix.app.adapter.DebtListAdapter;

/**
 * Listener for the debt list adapter in {@link DebtListFragment}.
 */
class DebtListAdapterListener implements DebtListAdapter.OnBtnClickListener {

    private final DebtListFragment fragment;

    /**
     * Only stores the fragment; no callback bodies are defined here.
     */
    DebtListAdapterListener(DebtListFragment fragment) {
        this.fragment = fragment;
    }
}
