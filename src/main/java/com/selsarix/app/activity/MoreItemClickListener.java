/*
 * Handles taps on the More page list by reading the tapped MoreInfo's category and routing to an
 * about page, a feedback web page, the app share, the customer-service phone dialog, an update
 * dialog or a share built from the item itself. Dialogs are created on first use and kept on the
 * activity for reuse, and the update dialogs' listeners reach the activity through this object's
 * activity field.
 */
package com.selsarix.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selsarix.app.activity.web.KnowUsH5Activity;
import com.selsarix.app.activity.web.WebViewActivity;
import com.selsarix.app.model.MoreInfo;
import com.selsarix.app.widget.ConfirmDialog;
import com.selsarix.app.widget.CustomerServiceDialog;
import com.selsarix.app.widget.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * item监听.
 */
class MoreItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-private so SimpleDialogUpdateListener and CommonUpdateListener can reach the
     * activity's dialogs and version data.
     */
    final MoreActivity activity;
    private final List<MoreInfo> data;

    MoreItemClickListener(MoreActivity activity, List<MoreInfo> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Stored on the activity before branching because every branch reads it from there;
        // categories are compared constant-first, so a null category matches nothing and the tap
        // is ignored.
        activity.moreInfo = data.get(position);//获取对应的数据
        if ("liaojie".equals(activity.moreInfo.getCategory())) {//了解我们跳转
            KnowUsH5Activity.startActivity(activity,
                    activity.moreInfo.getUrl(), activity.moreInfo.getTitle());
        } else if ("tucao".equals(activity.moreInfo.getCategory())) {//吐槽跳转
            WebViewActivity.startActivity(activity,
                    activity.moreInfo.getUrl(), activity.moreInfo.getTitle());
        } else if ("shareApp".equals(activity.moreInfo.getCategory())) {//分享跳转
            // mShareInfo is filled by MoreShareCallback; until it is set, a tap on the share item
            // does nothing.
            if (null != activity.mShareInfo) {
                activity.sharePop(activity.mShareInfo.getTitle(), activity.mShareInfo.getIntro(),
                        activity.mShareInfo.getLink());
            }
        } else if ("kefu".equals(activity.moreInfo.getCategory())) {//客服跳转
            if (null == activity.dialTelephoneDialog) {
                activity.dialTelephoneDialog = new CustomerServiceDialog(activity);
            }
            activity.dialTelephoneDialog.setPhone(activity.moreInfo.getPhone());
            activity.dialTelephoneDialog.show(activity.getWindow().getDecorView());//显示弹出窗
        } else if ("version".equals(activity.moreInfo.getCategory()) && activity.bottomAdapter.hasNewVersion()) {
            // An optional update gets a cancelable two-button dialog; a forced update gets a
            // non-cancelable dialog with only a confirm label.
            if (!activity.versionModelData.getFocusUpdate()) {
                if (null == activity.simpleDialogPop) {
                    activity.simpleDialogPop = new SimpleDialog(activity, true);
                }
                activity.simpleDialogPop.setContent(View.VISIBLE, activity.versionModelData.getIntro());
                activity.simpleDialogPop.setCancelable(true);
                activity.simpleDialogPop.setTitleCancelAndConfirmText(activity.
                        versionModelData.getTitle(), "取消", "立即更新");
                activity.simpleDialogPop.showWithListener(activity.getWindow().getDecorView(),
                        new SimpleDialogUpdateListener(this));
            } else if (activity.versionModelData.getFocusUpdate()) {
                if (null == activity.commonSinglePop) {
                    activity.commonSinglePop = new ConfirmDialog(activity, false);
                }
                activity.commonSinglePop.setTitleContentAndConfirm(activity.versionModelData.getTitle(),
                        activity.versionModelData.getIntro(), "立即更新");
                activity.commonSinglePop.setCancelable(false);
                activity.commonSinglePop.showWithListener(activity.getWindow().getDecorView(),
                        new CommonUpdateListener(this));
            }
        } else if ("shareSelsarix".equals(activity.moreInfo.getCategory())) {//分享
            MobclickAgent.onEvent(activity, "More_Share_Sel");
            activity.sharePop(activity.moreInfo.getShareTitle(), activity.moreInfo.getIntro(),
                    activity.moreInfo.getUrl());
        }
    }
}
