/*
 * Shows a titled screen with a back button and puts one MyIntegralFragment, created with argument
 * 1, into the fl_content container. All the work happens in initLayoutView; the other two
 * lifecycle hooks are empty.
 */
package com.selsarix.app.activity.my.integral;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.activity.BaseActivity;
import com.selsarix.app.fragment.MyIntegralFragment;

public class MyIntegralActivity extends BaseActivity {
    @Override
    protected void beforeViewData() {

    }

    @Override
    protected void initLayoutView() {
        setContentView(R.layout.activity_my_integral_layout);

        findViewById(R.id.title_left_btn).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_middle_text);
        titleTv.setText("积分");


        // The fragment is added if it is not yet attached and shown otherwise, so an instance that
        // is already attached is never added to the container a second time.
        MyIntegralFragment fragment = MyIntegralFragment.newFragmentInstance(1);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!fragment.isAdded()) {
            ft.add(R.id.fl_content, fragment);
        } else {
            ft.show(fragment);
        }
        // The transaction only takes effect once committed, and nothing else here puts content in
        // fl_content.
        ft.commit();
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn://返回
                finish();
                break;
        }
    }
}
