/*
 * Handles the server reply to AlterGesturePwdVertifyActivity's gesture check: a loading view is
 * shown on start and hidden on finish, and a success closes the screen and acts on the
 * "close_open" intent extra. SecurityGestureActivity sends 1 when the stored flag is true and 2
 * when it is false, so a verified switch tap flips the flag. Any other value, including the -1
 * default when the extra is absent, opens GestureSetActivity in alter mode.
 */
package com.selsarix.app.activity.user;

import android.content.Intent;

import com.selsarix.app.activity.gesture.GestureSetActivity;
import com.selsarix.app.network.SimpleRequest;
import com.selsarix.app.utils.SpUtil;

class GestureVerifyResponseHandler implements SimpleRequest.ResponseHandlerListener {
    final AlterGesturePwdVertifyActivity activity;

    GestureVerifyResponseHandler(AlterGesturePwdVertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String cacheValue, int requestCode) {
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content, int requestCode) {
        activity.finish();
        // The activity's intent can still be read after finish() above.
        int gesbtn=activity.getIntent().getIntExtra("close_open",-1);
        if(gesbtn==1){
            SpUtil.putBoolean("close_open",false);
        }
        else if(gesbtn==2){
            SpUtil.putBoolean("close_open",true);
        }else{
            Intent intent=new Intent(activity,GestureSetActivity.class);
            intent.putExtra("alter",true);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onSuccessEmpty(int status, String msg, int requestCode) {
        // An empty success reply carries a message that is shown inline in the error hint, not as
        // a toast.
        activity.mTvErrorHint.setText(msg);
    }

    @Override
    public void onFailure(int statusCode, String content, String errorMsg, int requestCode) {
        activity.showShortToast(errorMsg);
    }

    @Override
    public void onFinish(int requestCode) {
        activity.dismissLoadingView();
    }

}
