/*
 * Confirm handler for the product-type popup. It walks mTypeControls and builds a hint string of
 * the labels along with a matching array of item ids. When at least one type is selected, it
 * stores both on the activity and closes the popup.
 */
package com.selsarix.app.activity.tender;

import android.text.TextUtils;
import android.view.View;

/**
 * Description：<选择产品类型的确定按钮点击事件>
 */
class TypeConfirmClickListener implements View.OnClickListener {
    final UnAutoTenderActivity activity;
    TypeConfirmClickListener(UnAutoTenderActivity unAutoTenderActivity) {
        activity = unAutoTenderActivity;
    }

    @Override
    public void onClick(View v) {
         if (activity.mItemTypePop != null && activity.mItemTypePop.isShowing()) {
            // 产品
            int[] productTypes = new int[activity.mTypeControls.size()];
            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0; index < activity.mTypeControls.size(); index++) {
                // Each label gets a leading space. For example, items labelled X then Y give " X
                // Y", and their ids are stored in the same order.
                stringBuilder.append(" ").append(activity.mTypeControls.get(index).getLabel());
                productTypes[index] = activity.mTypeControls.get(index).getItemId();
            }
            // 判断选择的产品不为空
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                // Reached only when nothing is checked, because every item appends a space. The
                // popup stays open and mProductTypes keeps the last confirmed types.
                activity.showShortToast("请选择产品类型");
            } else {
                // A new array replaces the old one, so later changes to mTypeControls do not alter
                // the confirmed types.
                activity.mProductTypes = productTypes;
                activity.mCivItem5.setHint(stringBuilder.toString());
                activity.mItemTypePop.dismiss();
            }
        }
    }
}
