/*
 * Makes a tap on a condition-option row a single choice. It first clears the selected flag on
 * every option whose value is the one currently stored in the activity's caches map under that
 * option's key. Then it selects the tapped option, writes its key and value into caches (replacing
 * any earlier value for that key), and has the adapter redraw. The caches map on the activity is
 * the shared state.
 */
package com.selsarix.app.activity.project;

import android.view.View;
import android.widget.AdapterView;

import com.selsarix.app.adapter.ConditionOptionAdapter;
import com.selsarix.app.model.ConditionOptionItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 点击选项
 *
 */
class ConditionOptionClickListener implements AdapterView.OnItemClickListener {
    final ConditionOptionActivity activity;
    final ArrayList<ConditionOptionItem.ConditionOptionInfo> options;
    final ConditionOptionAdapter adapter;

    ConditionOptionClickListener(ConditionOptionActivity conditionOptionActivity, ArrayList<ConditionOptionItem.ConditionOptionInfo> options, ConditionOptionAdapter adapter) {
        super();
        activity = conditionOptionActivity;
        this.options = options;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (Iterator<ConditionOptionItem.ConditionOptionInfo> iterator = options.iterator(); iterator.hasNext();) {
            ConditionOptionItem.ConditionOptionInfo info = iterator.next();
            // The containsKey check comes first so that get is never called for a key that is
            // absent.
            if (activity.caches.containsKey(info.getKey()) && activity.caches.get(info.getKey()).equals(info.getValue())) {
                info.setIsSelected(false);
            }
        }

        // The position indexes options directly, with no header offset like the one the coupon
        // list uses.
        ConditionOptionItem.ConditionOptionInfo info = options.get(position);
        info.setIsSelected(true);
        activity.caches.put(info.getKey(), info.getValue());
        // Invalidating makes the list rebuild its rows so that the changed selection flags show.
        adapter.notifyDataSetInvalidated();
    }
}
