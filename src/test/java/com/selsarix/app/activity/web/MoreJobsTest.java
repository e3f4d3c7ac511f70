/*
 * Tests the settings "more" screen, the APK update it starts, and the recommend-friend screen
 * under Robolectric. moreScreen logs in, opens the screen from settings and waits for its lists
 * and version label. row taps list items, and popup waits for the latest shown PopupWindow, since
 * share sheets and dialogs here are popups. Share results are read from static fields on
 * UMSocialService that hold the last platform and content. Tests that change the backend's latest
 * version or download URL restore them in finally blocks, so other tests see 2.2.5 and the normal
 * APK.
 */
package com.selsarix.app.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsarix.app.AppTestBase;
import com.selsarix.app.R;
import com.selsarix.app.activity.MoreActivity;
import com.selsarix.app.activity.my.integral.RecommendFriendActivity;
import com.selsarix.app.activity.user.UserInfosActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The "more" screen from settings (about us, feedback, share, customer service, version check),
 * the APK update it starts, and recommending a friend.
 */
public class MoreJobsTest extends AppTestBase {

    static PopupWindow popup() {
        return waitFor(() -> {
            // Only the latest popup is looked at, and it counts only while showing. An earlier
            // popup still on screen is therefore missed once a newer one appears.
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() ? p : null;
        });
    }

    private Activity moreScreen() {
        login("demo01", "abc12345");
        Activity settings = start(UserInfosActivity.class);
        settings.findViewById(R.id.civ_more).performClick();
        Activity more = next();
        assertEquals(MoreActivity.class, more.getClass());
        ListView bottom = (ListView) more.findViewById(R.id.lv_more_bottom);
        // Because && binds tighter than ||, this waits for three bottom rows plus the current
        // version label, or for the new-version text alone, in which case the row count is not
        // checked.
        waitFor(() -> bottom.getChildCount() == 3 && texts(more).contains("v2.2.5") || texts(more).contains("有新版本"));
        return more;
    }

    /** Taps a row of the top (0) or bottom (1) list. */
    static void row(Activity more, int list, int position) {
        ListView lv = (ListView) more.findViewById(list == 0 ? R.id.lv_more_top : R.id.lv_more_bottom);
        // getChildAt needs the row to exist already, which the wait in moreScreen provides for the
        // bottom list.
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    @Test
    public void moreScreenOpensPagesSharesAndCallsService() {
        Activity more = moreScreen();
        assertTrue(show(more).contains("400-000-0000"));

        row(more, 0, 0);
        Intent about = next().getIntent();
        assertEquals(KnowUsH5Activity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("url").endsWith("/page/about"));
        row(more, 0, 1);
        assertEquals(WebViewActivity.class, next().getClass());

        // Share the app: Moments takes the intro as its title, SMS the intro and the link.
        row(more, 0, 2);
        // The share sheet stays open after a choice, so the same sheet serves both the Moments and
        // the SMS taps.
        View sheet = popup().getContentView();
        sheet.findViewById(R.id.iv_quan).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, UMSocialService.lastPlatform);
        assertEquals("注册即送新手礼包，年化收益最高11%", UMSocialService.lastShareMedia.title);
        sheet.findViewById(R.id.iv_msg).performClick();
        assertEquals(SHARE_MEDIA.SMS, UMSocialService.lastPlatform);
        // The SMS text is the intro joined directly to the invite link, which carries the user's
        // code as a query parameter.
        assertTrue(UMSocialService.lastShareContent.startsWith("注册即送新手礼包，年化收益最高11%" + backend.baseUrl() + "/page/invite?code="));

        // Customer service: the dialog shows the number and dials it.
        row(more, 1, 0);
        View dialog = popup().getContentView();
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The number is handed to the dialer with ACTION_DIAL, so nothing is called without the
        // user.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void newVersionDownloadsTheApkAndOpensTheInstaller() {
        // The backend now reports a newer version. The finally block restores 2.2.5 even if an
        // assertion fails.
        backend.setLatestVersion("2.3.0", false);
        try {
            Activity more = moreScreen();
            assertTrue(texts(more).contains("有新版本"));

            // Other rows keep their own jobs while an update is waiting.
            row(more, 1, 2);
            popup().getContentView().findViewById(R.id.iv_wechat).performClick();
            assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.lastPlatform);
            assertEquals("一起来理财", UMSocialService.lastShareMedia.title);
            // Dismissing the share sheet makes sure the next popup() returns the update dialog and
            // not this sheet.
            popup().dismiss();

            row(more, 1, 1);
            View dialog = popup().getContentView();
            assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            // Confirming starts the download and shows a ProgressDialog while it runs.
            dialog.findViewById(R.id.tv_confirm).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());

            Intent install = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is saved in the root of external storage. It must be as long as the 4096
            // bytes the backend serves, and the progress dialog is closed before the installer
            // opens.
            File apk = new File(Environment.getExternalStorageDirectory(), "ExampleApp.apk");
            assertEquals(apk.getAbsolutePath(), install.getData().getPath());
            assertEquals(4096, apk.length());
            assertFalse(progress.isShowing());
        } finally {
            backend.setLatestVersion("2.2.5", false);
        }
    }

    @Test
    public void failedApkDownloadClosesTheProgressAndSaysSo() {
        backend.setLatestVersion("2.3.0", false);
        try {
            // A missing file, then a server that can't be reached.
            for (String url : new String[] {backend.baseUrl() + "/download/none.apk", "http://127.0.0.1:1/app.apk"}) {
                backend.setDownloadUrl(url);
                // Each pass logs in and opens the more screen again, so the update dialog belongs
                // to a fresh screen.
                Activity more = moreScreen();
                row(more, 1, 1);
                popup().getContentView().findViewById(R.id.tv_confirm).performClick();
                Dialog progress = ShadowDialog.getLatestDialog();
                waitFor(() -> !progress.isShowing());
                assertEquals("下载失败", lastToast());
                // A failed download must not open the installer.
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
        } finally {
            backend.setLatestVersion("2.2.5", false);
            backend.setDownloadUrl(backend.baseUrl() + "/download/app.apk");
        }
    }

    @Test
    public void recommendFriendShowsRulesAndShares() {
        login("demo01", "abc12345");
        Activity recommend = start(RecommendFriendActivity.class);
        // The rules show once they have come.
        waitFor(() -> {
            recommend.findViewById(R.id.tv_rule).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        });
        View rules = popup().getContentView();
        assertEquals("获得安心币细则", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) rules.findViewById(R.id.tv_content)).getText().toString().startsWith("每成功邀请一位好友注册"));
        // Closing the rules popup makes the share sheet the latest popup for the call below.
        rules.findViewById(R.id.tv_confirm).performClick();

        recommend.findViewById(R.id.btn_recommend).performClick();
        popup().getContentView().findViewById(R.id.iv_msg).performClick();
        assertEquals(SHARE_MEDIA.SMS, UMSocialService.lastPlatform);
        // The SMS content here is the intro followed directly by the invitation text and the link.
        assertTrue(UMSocialService.lastShareContent.startsWith("注册即送新手礼包，年化收益最高11%注册即送新手礼包，快来看看：http"));
    }
}
