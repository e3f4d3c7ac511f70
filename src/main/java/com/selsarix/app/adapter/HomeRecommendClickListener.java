/*
 * Bridges an invest tap on one recommended item to its adapter: it records an analytics event,
 * then passes its fixed position to adapter.listener when that listener is set.
 */
package com.selsarix.app.adapter;

import com.selsarix.app.widget.HomeRecommendView;

class HomeRecommendClickListener implements HomeRecommendView.InvestListener{
    final int position;
    final HomeRecommendAdapter adapter;
    HomeRecommendClickListener(HomeRecommendAdapter adapter, int pos){
        this.adapter=adapter;
        this.position=pos;
    }
    @Override
    public void onInvestClick() {

        com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "Home_ProjectInvest");

        if(adapter.listener!=null){
            adapter.listener.onItemClick(position);
        }

    }
}
