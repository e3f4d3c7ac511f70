/*
 * Lets the user pick filter values per option group and returns the picks. Earlier choices arrive
 * as the "map" extra, and the option groups come from a POST to the options endpoint.
 * dataModification marks options selected from that map, or from the value "0" by default, before
 * initViewForData builds one titled list per group. The caches map is shared by these steps and by
 * the confirm button, which sends it back under "backMap".
 */
package com.selsarix.app.activity.project;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.adapter.ConditionOptionAdapter;
import com.selsarix.app.common.GsonUtils;
import com.selsarix.app.model.ConditionOptionItem;
import com.selsarix.app.model.ConditionOptionModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class ConditionOptionActivity extends BaseActivity implements SimpleRequest.ResponseHandlerListener {

    private LinearLayout mLlContent;

    @Override
    protected void beforeViewData() {
        // If the extra is absent, caches stays null, and dataModification later treats that as
        // having no earlier choices.
        caches = (HashMap<String, String>) getIntent().getSerializableExtra("map");
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_condition_option_layout);

        TextView left = (TextView) findViewById(R.id.title_left_btn);
        left.setText("取消");
        left.setOnClickListener(this);

        ((TextView) findViewById(R.id.title_middle_text)).setText("筛选");

        TextView right = (TextView) findViewById(R.id.title_right_btn);
        right.setText("确定");

        right.setOnClickListener(this);

        mLlContent = (LinearLayout) findViewById(R.id.ll_content);

    }

    @Override
    protected void requestNetData() {
        // Request code 0 with no parameters; the outcome arrives through the
        // ResponseHandlerListener methods below.
        SimpleRequest.requestPost("/v2/project/options", null, 0, this);
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        showLoadingView();
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        ConditionOptionModel model = GsonUtils.fromJson(data, ConditionOptionModel.class);
        ArrayList<ConditionOptionItem> lists = model.getData().getList();
        // Selection flags are set before the views are built, so each adapter starts with them
        // already in place.
        dataModification(lists);
        initViewForData(lists);
    }

    @Override
    public void onSuccessEmpty(int code, String msg, int requestCode) {
        showShortToast(msg);
    }

    @Override
    public void onFailure(int code, String content, String errorMsg, int requestCode) {
        showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int requestCode) {
        dismissLoadingView();
    }

    private void dataModification(ArrayList<ConditionOptionItem> lists) {
        for (ConditionOptionItem item : lists) {
            ArrayList<ConditionOptionItem.ConditionOptionInfo> options = item.getItems();

            // With no earlier map, the first group creates the map and selects its options whose
            // value is "0". From the second group on, caches is no longer null, so those groups
            // take the else branch, where keys absent from the map also fall back to "0".
            if (caches == null) {
                caches = new HashMap<>();
                for (ConditionOptionItem.ConditionOptionInfo itemInfo : options) {
                    if ("0".equals(itemInfo.getValue())) {
                        itemInfo.setIsSelected(true);
                        caches.put(itemInfo.getKey(), itemInfo.getValue());
                    }
                }
            } else {
                for (ConditionOptionItem.ConditionOptionInfo itemInfo : options) {
                    // A stored key overrides the default. For example, with caches {"sort":"2"},
                    // the option with key "sort" and value "2" is selected, and an option with
                    // that key and value "0" is not.
                    if (caches.containsKey(itemInfo.getKey())) {
                        String val = caches.get(itemInfo.getKey());
                        if (val.equals(itemInfo.getValue())) {
                            itemInfo.setIsSelected(true);
                            caches.put(itemInfo.getKey(), itemInfo.getValue());
                        }
                    } else {
                        if ("0".equals(itemInfo.getValue())) {
                            itemInfo.setIsSelected(true);
                            caches.put(itemInfo.getKey(), itemInfo.getValue());
                        }
                    }

                }
            }


        }
    }

    private void initViewForData(ArrayList<ConditionOptionItem> lists) {
        // Clearing first means a second successful response replaces the sections rather than
        // adding to them.
        mLlContent.removeAllViews();
        for (final ConditionOptionItem option : lists) {
            LinearLayout llSub = (LinearLayout) getLayoutInflater().inflate(R.layout.condition_option_sub_view, null);
            TextView tvTitle = (TextView) llSub.findViewById(R.id.tv_title);
            tvTitle.setText(option.getLabel());

            ListViewForScrollView lfsOption = (ListViewForScrollView) llSub.findViewById(R.id.lfs_project_condition);
            ArrayList<ConditionOptionItem.ConditionOptionInfo> list = option.getItems();

            ConditionOptionAdapter adapter = new ConditionOptionAdapter(this, list);
            lfsOption.setAdapter(adapter);

            // Each group gets its own listener, bound to that group's list and adapter.
            lfsOption.setOnItemClickListener(new ConditionOptionClickListener(this, list, adapter));
            mLlContent.addView(llSub);
        }
    }

    /**
     * Maps each option key to its chosen value; it is filled from the intent, extended in
     * dataModification and returned on confirm.
     */
    HashMap<String, String> caches;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                // Without a map (no extra and no parsed response), confirm does nothing and the
                // screen stays open.
                if (caches != null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("backMap", caches);
                    setResultForAnimation(intent, 0);
                }
                break;
        }
    }
}
