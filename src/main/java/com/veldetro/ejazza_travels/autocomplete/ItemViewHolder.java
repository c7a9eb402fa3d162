/*
 * Caches the views of one item row in a RecyclerView: the code, name and sub-name TextViews and
 * the enclosing LinearLayout. Each is found once by id in the constructor, so the adapter can
 * rebind recycled rows without further lookups.
 */
package com.veldetro.ejazza_travels.autocomplete;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldetro.ejazza_travels.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView itemName, itemSubName,itemCode;
    public LinearLayout llHolder;

    public ItemViewHolder(View itemView) {
        super(itemView);
        itemCode = (TextView) itemView.findViewById(R.id.tv_list_code);
        itemName = (TextView) itemView.findViewById(R.id.tv_list_name);
        itemSubName = (TextView) itemView.findViewById(R.id.tv_list_subname);
        llHolder = (LinearLayout) itemView.findViewById(R.id.ll_item_holder);
    }
}
