/*
 * Shows one row per ListCategoryBean: a title from getKey and a NoScrollGridView of that
 * category's type beans. Each grid gets a new ListItemGridTypeAdapter that shares this adapter's
 * selectedItem and callBack. Calling setSelectedItem redraws the list, which rebuilds every
 * visible grid with the new selection so the matching button is checked. Row views are recycled
 * through a ViewHolder tag.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.szg.library.adapter.BaseListAdapter;

import com.prirolix.bean.ListCategoryBean;
import com.prirolix.bean.ListCategoryTypeBean;
import com.prirolix.main.R;
import com.prirolix.view.NoScrollGridView;

import java.util.List;

public class ListItemCategoryAdapter extends BaseListAdapter<ListCategoryBean> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Handed to each grid adapter when it is created, so a change only reaches the grids when they
     * are rebuilt.
     */
    private ListCategoryTypeBean selectedItem;
    private ListItemGridTypeAdapter.OnItemSelected callBack;
    /**
     * Holds only the grid adapter made in the latest getView call.
     */
    private ListItemGridTypeAdapter adapter;

    public ListItemCategoryAdapter(Context context, ListCategoryTypeBean selectedItem, ListItemGridTypeAdapter.OnItemSelected callBack) {
        this.context = context;
        this.selectedItem = selectedItem;
        this.callBack = callBack;
        inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row; otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_categorys, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.gv = (NoScrollGridView) convertView.findViewById(R.id.gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ListCategoryBean bean = getItem(position);

        holder.tv_title.setText(bean.getKey());

        // Reads the same item as getItem, straight from the base class's list.
        List<ListCategoryTypeBean> itemBeanList_category = list.get(position).Value();
        // Only a non-empty type list gets a new grid adapter. Otherwise the grid is emptied.
        if (itemBeanList_category != null && itemBeanList_category.size() > 0) {
            // Built anew on every bind so the grid takes the current selectedItem rather than an
            // older one.
            adapter = new ListItemGridTypeAdapter(context, selectedItem, callBack);
            holder.gv.setAdapter(adapter);
            adapter.addAll(itemBeanList_category);
            adapter.notifyDataSetChanged();
        } else {
            // Clearing the adapter stops a recycled row from showing the previous category's
            // types.
            holder.gv.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Example: after a type is picked, passing it here redraws the list, so each new grid adapter
     * checks only the button whose kind value and name match it.
     */
    public void setSelectedItem(ListCategoryTypeBean selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tv_title;
        NoScrollGridView gv;
    }
}
