/*
 * Supplies ViewPager pages for recommended items. For each position it inflates a fresh page,
 * binds the item to the embedded HomeRecommendView, and attaches click listeners that carry the
 * adapter and the position. Pages that are currently attached are kept in a position-keyed cache,
 * so notifyDataSetChanged can rebind them in place. setData must run before the pager asks for
 * pages, because instantiateItem reads the list directly.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.model.HomeRecommendInfo;
import com.selsarix.app.widget.HomeRecommendView;

import java.util.ArrayList;

public class HomeRecommendAdapter extends PagerAdapter {
    /**
     * Holds only the attached pages: instantiateItem adds each page and destroyItem removes it, so
     * rebinding never reaches a detached view.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private ArrayList<HomeRecommendInfo> items;
    OnItemActionListener listener;
    Context context;

    public HomeRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<HomeRecommendInfo> items) {
        this.items = items;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list reports 0 pages, which keeps instantiateItem from being called before
        // setData.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View rootView = View.inflate(context, R.layout.home_recommend_view_pager_item, null);
        ((ViewPager) container).addView(rootView);
        HomeRecommendView view = (HomeRecommendView) rootView.findViewById(R.id.hrv_content);
        // The position is stored as a string tag, so the third page carries "2".
        view.setTag("" + position);
        view.bindInfo(items.get(position));
        view.setListener(new HomeRecommendClickListener(this, position));
        view.setOnClickListener(new RecommendClickListener(this, position));
        viewCache.put(position, rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself, so an identity comparison matches a page
        // to its key object.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        viewCache.remove(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // PagerAdapter keeps existing pages on notify by default, so cached pages are rebound by
        // hand first. A cached position that items no longer covers is left as it was.
        for (int i = 0; i < viewCache.size(); i++) {
            int key = viewCache.keyAt(i);
            HomeRecommendView view = (HomeRecommendView) viewCache.get(key);
            if (key < items.size()) view.bindInfo(items.get(key));
        }

        // Runs after the manual rebinding, so the pager's own update pass sees pages that are
        // already refreshed.
        super.notifyDataSetChanged();
    }

    /**
     * 项目点击回调接口
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemAction(int position);
    }
}
