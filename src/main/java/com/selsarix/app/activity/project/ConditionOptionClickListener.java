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
    final ArrayList options;
    final ConditionOptionAdapter adapter;

    ConditionOptionClickListener(ConditionOptionActivity conditionOptionActivity, ArrayList arraylist, ConditionOptionAdapter conditionoptionadapter) {
        super();
        activity = conditionOptionActivity;
        options = arraylist;
        adapter = conditionoptionadapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // First clears the mark on every option in this list whose value equals the value cached
        // for its key.
        for (Iterator iterator = options.iterator(); iterator.hasNext();) {
            ConditionOptionItem.ConditionOptionInfo info = (ConditionOptionItem.ConditionOptionInfo) iterator.next();
            if (activity.caches.containsKey(info.getKey()) && ((String) activity.caches.get(info.getKey())).equals(info.getValue())) {
                info.setIsSelected(false);
            }
        }

        // The clicked option is then marked and its value stored under its key, replacing the
        // earlier choice for that key.
        ConditionOptionItem.ConditionOptionInfo info = (ConditionOptionItem.ConditionOptionInfo) options.get(position);
        info.setIsSelected(true);
        activity.caches.put(info.getKey(), info.getValue());
        // The adapter is invalidated so every row's selected state is redrawn.
        adapter.notifyDataSetInvalidated();
    }
}
