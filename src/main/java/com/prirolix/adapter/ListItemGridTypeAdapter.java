/*
 * Shows each ListCategoryTypeBean as a RadioButton in a grid. A button is checked when its kind
 * value and kind name both equal those of currentItemBean. Tapping an unchecked button makes its
 * bean current, reports it through OnItemSelected and redraws the grid so the check moves to it.
 * Buttons are matched by both fields, not by object identity.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.szg.library.adapter.BaseListAdapter;

import com.prirolix.bean.ListCategoryTypeBean;
import com.prirolix.main.R;

public class ListItemGridTypeAdapter extends BaseListAdapter<ListCategoryTypeBean> {

    private Context context;
    private LayoutInflater inflater;
    private OnItemSelected callBack;
    /**
     * When null, no button is checked.
     */
    private ListCategoryTypeBean currentItemBean;

    public ListItemGridTypeAdapter(Context context, ListCategoryTypeBean currentItemBean, OnItemSelected callBack) {
        this.context = context;
        this.currentItemBean = currentItemBean;
        this.callBack = callBack;
        inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_grid_types, null);
            holder.rb = (RadioButton) convertView.findViewById(R.id.rb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ListCategoryTypeBean bean = getItem(position);

        holder.rb.setText(bean.getKindName());

        // The tag carries the bean bound last, so the click handler reads the view's current bean
        // even after the view is recycled.
        holder.rb.setTag(bean);
        // Example: with current value "3" and name "A", a bean with "3" and "B" stays unchecked
        // because both fields must match.
        if (currentItemBean != null && currentItemBean.getKindValue().equals(bean.getKindValue())
                && currentItemBean.getKindName().equals(bean.getKindName())) {
            holder.rb.setChecked(true);
        } else {
            holder.rb.setChecked(false);
            // Only unchecked buttons get a listener set here; a recycled view keeps whatever
            // listener an earlier bind gave it, which still reads its bean from the tag.
            holder.rb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ListCategoryTypeBean bean1= (ListCategoryTypeBean) v.getTag();
                    // Set before the redraw so the tapped bean shows as checked and the others are
                    // cleared.
                    currentItemBean = bean1;

                    // Only this grid's selection changes here; other grids keep their own
                    // currentItemBean until the parent rebuilds them.
                    callBack.onItemSelected(bean1);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    /**
     * Receives the bean from the tapped button.
     */
    public interface OnItemSelected {
        void onItemSelected(ListCategoryTypeBean bean);
    }

    private class ViewHolder {
        RadioButton rb;
    }
}
