/*
 * Feeds a list of CommonItemView rows, one per entry, and handles two categories specially. "kefu"
 * rows show a phone number as the hint. "version" rows compare the installed version name with the
 * value set through setLastestVersion. Until that value is set, a version row keeps its own title
 * and an empty hint. hasNewVersion reports whether any bind has found the versions unequal.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.R;
import com.selsarix.app.model.MoreInfo;
import com.selsarix.app.utils.NetworkUtils;
import com.selsarix.app.widget.CommonItemView;

import java.util.List;

public class MoreAdapter extends BaseAdapter {
    private Context context;
    private List<MoreInfo> infos;
    private boolean hasNewVersion;
    private String lastestVersion;

    public MoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference; rows refresh after notifyDataSetChanged.
     */
    public void setData(List<MoreInfo> infos) {
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return (infos != null && infos.size() > 0) ? infos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MoreViewHolder holder = null;
        if (view == null) {
            holder = new MoreViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.more_item,null);
            holder.itemView = (CommonItemView) view.findViewById(R.id.more_item);
            view.setTag(holder);
        } else {
            holder = (MoreViewHolder) view.getTag();
        }
        MoreInfo item = infos.get(i);
        holder.itemView.setTitle(item.getTitle());
        // Only the final row turns the cut line on; with 5 entries, that is index 4.
        if(i == getCount() - 1) {
            holder.itemView.setCutLineVisible(true);
        } else {
            holder.itemView.setCutLineVisible(false);
        }

        if ("kefu".equals(item.getCategory())) {
            holder.itemView.setHint(item.getPhone());
        } else {
            // Clearing the hint on other rows stops a recycled view from keeping a phone number.
            holder.itemView.setHint("");
        }

        if ("version".equals(item.getCategory())) {
            String version = NetworkUtils.getVersionName(AnxinApp.getInstance());
            if (!TextUtils.isEmpty(lastestVersion)) {
                // Exact string match. For example, "1.2.0" against "1.2.1" counts as a newer
                // version, and hasNewVersion becomes true and is never set back here.
                if (version.equals(lastestVersion)) {
                    holder.itemView.setTitle("版本号");
                    holder.itemView.setHint("v" + version);
                } else {
                    holder.itemView.setTitle("检查更新");
                    holder.itemView.setHint("有新版本");
                    hasNewVersion = true;
                }
            }
        }

        return view;
    }

    public void setLastestVersion(String lastestVersion) {
        // An empty or null value falls back to the installed version, which then matches in
        // getView, so the row shows "v" plus that version instead of the update prompt.
        if (TextUtils.isEmpty(lastestVersion)) {
            this.lastestVersion = NetworkUtils.getVersionName(AnxinApp.getInstance());
        } else {
            this.lastestVersion = lastestVersion;
        }
        // Runs getView again so that version rows pick up the new comparison.
        notifyDataSetChanged();
    }

    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    class MoreViewHolder {
        private CommonItemView itemView;
    }
}
