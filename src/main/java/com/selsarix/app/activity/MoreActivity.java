/*
 * Builds the "more" screen: two lists filled from the appMore request, a latest-version check, and
 * app share content fetched up front. Requests go out with callback objects that are given this
 * activity, and the package-level methods setTopData, setBottomData, compareVersion and sharePop
 * are where their results land. None of them is called from within this class.
 */
package com.selsarix.app.activity;

import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.account.VersionApi;
import com.selsarix.app.adapter.MoreAdapter;
import com.selsarix.app.model.AppShareModel;
import com.selsarix.app.model.MoreInfo;
import com.selsarix.app.model.MoreModel;
import com.selsarix.app.model.VersionModel;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.widget.ConfirmDialog;
import com.selsarix.app.widget.CustomerServiceDialog;
import com.selsarix.app.widget.ListViewForScrollView;
import com.selsarix.app.widget.SharePopupHelper;
import com.selsarix.app.widget.SimpleDialog;

import java.util.List;

public class MoreActivity extends BaseActivity {

    private ListViewForScrollView lvTop;
    private ListViewForScrollView lvBottom;
    private MoreAdapter topAdapter;
    MoreAdapter bottomAdapter;
    MoreInfo moreInfo;
    AppShareModel.AppShareInfo mShareInfo;
    VersionModel.VersionData versionModelData;
    CustomerServiceDialog dialTelephoneDialog;
    SimpleDialog simpleDialogPop;
    ConfirmDialog commonSinglePop;
    MoreModel.MoreData data;
    private SharePopupHelper mSharePop;

    @Override
    protected void beforeViewData() {
        shareData();
        // Version data cached on the app object, read once before the views exist.
        versionModelData = mApp.getVersionData();
        moreInfo = new MoreInfo();
    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_more_layout);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText("更多");

        lvTop = (ListViewForScrollView) findViewById(R.id.lv_more_top);
        lvBottom = (ListViewForScrollView) findViewById(R.id.lv_more_bottom);
        // Adapters are created up front but attached to their lists only when data arrives.
        topAdapter = new MoreAdapter(this);
        bottomAdapter = new MoreAdapter(this);
    }

    @Override
    protected void requestNetData() {
        SimpleRequest.requestPost("/v2/default/appMore", null, 0, new MoreRequestListener(this));
        VersionApi.checkLatestVersion(new MoreVersionCallback(this));
    }

    /**
     * 版本比较
     */
    final void compareVersion(String lastVersion) {
        // The bottom adapter receives the server's latest version string.
        bottomAdapter.setLastestVersion(lastVersion);
    }

    final void setTopData(List<MoreInfo> topData) {
        // A null or empty list leaves that list with no adapter and no click handling.
        if (topData != null && topData.size() > 0) {
            topAdapter.setData(topData);
            lvTop.setAdapter(topAdapter);
            // The click listener gets the same list the adapter shows, so item positions line up
            // with entries.
            lvOnItemClick(topData, lvTop);
        }
    }

    final void setBottomData(List<MoreInfo> bottomData) {
        if (bottomData != null && bottomData.size() > 0) {
            bottomAdapter.setData(bottomData);
            lvBottom.setAdapter(bottomAdapter);
            lvOnItemClick(bottomData, lvBottom);
        }
    }


    private void lvOnItemClick(List<MoreInfo> data, ListViewForScrollView listview) {
        listview.setOnItemClickListener(new MoreItemClickListener(this, data));
    }

    private void shareData() {
        // Passes true as an extra leading flag, unlike the appMore request.
        SimpleRequest.requestPost(true, "/v2/default/shareApp", null, 0, new MoreShareCallback(this));
    }

    final void sharePop(String title, String text, String url) {
        // The share popup is built once and reused; the URL serves both as the share link and as
        // the message content.
        if (mSharePop == null) {
            mSharePop = new SharePopupHelper(this);
        }
        mSharePop.setShareData(title, text, url);
        mSharePop.setMessageContent(url);
        mSharePop.show(getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {

        // Only the title bar's back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }

    }

}
