/*
 * Lists app info tabs. Each AppInfoItem's tab name is the name of a string resource, resolved when
 * its row is bound and passed to the row's view holder.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.rensatia.adv.holder.AppInfoListViewHolder;
import com.rensatia.adv.model.AppInfoItem;
import com.tchadv.ltddys.R;

import java.util.List;

public class AppInfoAdapter extends AppBaseAdapter {
    public List appInfoItems;

    public AppInfoAdapter(Context context, List appInfoItemList) {
        initData(context);
        // The items are copied into the base list, which getCount uses, while appInfoItems keeps
        // the caller's list, which getView reads.
        getmAllData().addAll(appInfoItemList);
        appInfoItems = appInfoItemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppInfoListViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; otherwise the holder in
            // the view's tag is reused.
            convertView = getInflater().inflate(R.layout.ui_row_appinfo_tab, parent, false);
            holder = new AppInfoListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppInfoListViewHolder) convertView.getTag();
        }
        AppInfoItem appInfoItem = (AppInfoItem) appInfoItems.get(position);
        final String title = getStringByIdName(appInfoItem.getTabName());
        holder.updateUI(title);
        return convertView;
    }

    // Resolves a string resource by its resource name
    public final String getStringByIdName(String idName) {
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        Resources resources = getmContext().getResources();
        final int id = resources.getIdentifier(idName, "string", getmContext().getPackageName());
        return resources.getString(id);
    }
}
