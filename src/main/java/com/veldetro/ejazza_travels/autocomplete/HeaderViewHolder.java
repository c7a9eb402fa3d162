/*
 * Holds the header row of a RecyclerView list and looks up its title TextView once in the
 * constructor, so binding code can set the text without searching the view tree again.
 */
package com.veldetro.ejazza_travels.autocomplete;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldetro.ejazza_travels.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView headerTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerTitle = (TextView) itemView.findViewById(R.id.tv_header);
    }
}
