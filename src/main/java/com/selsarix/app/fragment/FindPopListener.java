/*
 * Handles the find tab dialog: cancel only closes it, while confirm closes it and checks the
 * manage radio button on the hosting main activity.
 */
package com.selsarix.app.fragment;

import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.widget.SimpleDialog;

/**
 * Action listener for the dialog in find; confirming switches to the manage tab.
 */
class FindPopListener implements SimpleDialog.DialogActionListener {

    private final FindFragment fragment;

    FindPopListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.mTwoPop.dismiss();
    }

    @Override
    public void onConfirm() {
        // The cast requires the host to be a MainActivity. When getActivity returns null, confirm
        // does nothing and the dialog stays open.
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (activity != null) {
            fragment.mTwoPop.dismiss();
            activity.mRbManage.setChecked(true);
        }
    }
}
