/*
 * Hosts the investment tab: a ViewPager holding a project list page and a debt list page, switched
 * by a radio group, plus a filter button that opens a condition screen for a result. Filter
 * choices and refresh info returned by other screens are kept in static fields that classes in
 * this package can reach. A broadcast with action "refresh_data" clears that state and reloads the
 * visible page; the receiver is registered in beforeViewData and unregistered in onDestroy.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selsarix.app.R;
import com.selsarix.app.activity.project.ConditionOptionActivity;
import com.selsarix.app.adapter.FragmentAdapter;
import com.selsarix.app.common.BroadcastHelper;
import com.selsarix.app.model.ProjectRefreshInfo;
import com.selsarix.app.receiver.RefreshDataReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：投资
 */
public class ManageFragment extends BaseFragment implements RefreshDataReceiver.RefreshDataListener  {


    ImageView mRightBtn;

    ViewPager mVpSlideView;

    RadioButton mRbItemList;

    RadioButton mRbDebtList;

    int currentPosition=0;

    /**
     * Static, so one copy is shared by every instance; onActivityResult merges the filter screen's
     * choices in, and onDestroy and refreshDataChangeReceive set it back to null.
     */
    static protected ArrayMap<String, String> params = null;//筛选条件
    static protected boolean mIsRefresh = false;//是否筛选过
    static protected ProjectRefreshInfo mRefreshInfo;//为是否点击过标的列表item刷新标的列表特殊处理
    ArrayList<Fragment> mFragmentsList;

    static protected ProjectRefreshInfo mRefreshDebtInfo;//为是否点击过标的列表item刷新标的列表特殊处理
    /**
     * Last map returned by the filter screen; requestNetData reads it to pick the filter icon, and
     * onClick sends it back to that screen.
     */
    private HashMap<String, String> caches;

    private RefreshDataReceiver mRefreshDataReceiver;

    @Override
    View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_layout, null);
    }

    @Override
    void beforeViewData() {
        currentPosition = 0;
        // The same receiver object must be kept so that onDestroy can unregister it.
        mRefreshDataReceiver = new RefreshDataReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_data");
        BroadcastHelper.registerReceiver(mRefreshDataReceiver,intentFilter);
    }

    @Override
    void initView(View view, Bundle savedInstanceState) {
        mRightBtn = (ImageView) view.findViewById(R.id.iv_shuaixuan_icon);
        mRightBtn.setOnClickListener(this);

        RadioGroup rgBtn = (RadioGroup) view.findViewById(R.id.rg_btn);

        mRbItemList=(RadioButton)view.findViewById(R.id.rb_item_list);
        mRbDebtList=(RadioButton)view.findViewById(R.id.rb_debt_list);
        //加入fragment
        mFragmentsList = new ArrayList();
        // Order matters: onShow casts index 0 to ProjectListFragment and index 1 to
        // DebtListFragment.
        mFragmentsList.add(new ProjectListFragment());
        mFragmentsList.add(new DebtListFragment());

        rgBtn.setOnCheckedChangeListener(new ManageTabCheckListener(this));

        mVpSlideView= (ViewPager) view.findViewById(R.id.vp_slide_view);

        FragmentAdapter adapter=new FragmentAdapter(getChildFragmentManager(), mFragmentsList);
        mVpSlideView.setAdapter(adapter);

        mVpSlideView.setCurrentItem(currentPosition);

        mVpSlideView.setOnPageChangeListener(new ManagePageChangeListener(this));
    }

    @Override
    void requestNetData() {

        // The default icon shows when there is no saved filter or every value is "0", and the
        // selected icon shows otherwise. Example: {type=0, term=3} gives zeroCount 1, which is not
        // equal to size 2, so the selected icon is used.
        if (caches != null && caches.size() > 0) {
            int zeroCount = 0;
            for (Map.Entry<String, String> entry : caches.entrySet()) {
                if ("0".equals(entry.getValue().toString())) {
                    zeroCount++;
                }
            }
            if(zeroCount==caches.size()){
                mRightBtn.setImageResource(R.mipmap.shuaixuan_icon);
            }else{
                mRightBtn.setImageResource(R.mipmap.shuaixuan_selected);
            }
        } else {
            mRightBtn.setImageResource(R.mipmap.shuaixuan_icon);
        }
    }

    @Override
    public void onShow() {//index可见时

        if(mFragmentsList!=null && mFragmentsList.size()>0){

            // The cast relies on currentPosition pointing at the page that matches the checked
            // button: 0 for the item list, 1 for the debt list.
            if(mRbItemList.isChecked()){

                ((ProjectListFragment)mFragmentsList.get(currentPosition)).requestFirstData();

            }else if(mRbDebtList.isChecked()){

                ((DebtListFragment)mFragmentsList.get(currentPosition)).requestFirstData();

            }

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Code 0 is the filter screen started from onClick. Its map is merged into params
            // without clearing it first, so keys from earlier filters stay unless the new map
            // overwrites them.
            if (requestCode == 0) {
                mIsRefresh = true;
                caches = (HashMap<String, String>) data.getSerializableExtra("backMap");
                for (Map.Entry<String, String> entry : caches.entrySet()) {
                    if (params == null) {
                        params = new ArrayMap<String, String>();
                    }
                    params.put(entry.getKey().toString(), entry.getValue().toString());
                }
            } else if (requestCode == 37) {
                // Code 37 stores project refresh info and clears the filtered flag; code 39 only
                // stores debt refresh info.
                mIsRefresh = false;
                mRefreshInfo = (ProjectRefreshInfo) data.getSerializableExtra("refresh");
            } else if (requestCode == 39) {
                mRefreshDebtInfo = (ProjectRefreshInfo) data.getSerializableExtra("refresh_debt");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_shuaixuan_icon:
                MobclickAgent.onEvent(getActivity(), "ProjectList_Options");
                Intent intent = new Intent(getActivity(), ConditionOptionActivity.class);
                // The current selections go out under "map" and come back under "backMap" with
                // request code 0.
                intent.putExtra("map", caches);
                startActivityForResult(intent, 0);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Static state outlives this instance, so it is reset here.
        params = null;
        mRefreshInfo = null;
        mIsRefresh = false;
        mRefreshDebtInfo=null;
        BroadcastHelper.unregisterReceiver(mRefreshDataReceiver);
        super.onDestroy();
    }

    @Override
    public void refreshDataChangeReceive(Intent intent) {
        // This is the same reset as onDestroy plus caches; onShow then reloads the page whose
        // button is checked.
        caches=null;
        params = null;
        mRefreshInfo = null;
        mIsRefresh = false;
        mRefreshDebtInfo=null;
        onShow();
    }
}
