/*
 * Opens MyReturnPlanDetailActivity for the clicked entry of the list activity, passing that entry
 * as the Serializable extra "content".
 */
package com.selsarix.app.activity.my.plan;

import android.content.Intent;

import com.selsarix.app.adapter.MyReturnPlanAdapter;
import com.selsarix.app.model.MyReturnPlanInfo;

class MyReturnPlanItemClickListener implements MyReturnPlanAdapter.ViewClickListener {
    final MyReturnPlanActivity activity;

    MyReturnPlanItemClickListener(MyReturnPlanActivity myReturnPlanActivity) {
        activity = myReturnPlanActivity;
    }

    @Override
    public void onItemViewClick(int position) {
        // Clicks are ignored while datas is empty; position is used as an index into datas, so it
        // must match the order the adapter shows.
        if (activity.datas != null && activity.datas.size() > 0) {
            MyReturnPlanInfo myReturnPlanInfo = activity.datas.get(position);
            if (myReturnPlanInfo != null) {
                Intent intent = new Intent(activity, MyReturnPlanDetailActivity.class);
                intent.putExtra("content", myReturnPlanInfo);
                activity.startActivity(intent);
            }

        }

    }
}
