/*
 * Shows a flat list of ItemObject entries as a sectioned list: entries flagged isHeading inflate
 * item_header and show only their name, and the rest inflate item_list_item with optional code and
 * sub-name lines. getItemViewType decides the row kind, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it by checking the holder's class. A tap on a normal row
 * passes its ItemObject to the hosting AutoCompleteActivity.
 */
package com.veldetro.ejazza_travels.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldetro.ejazza_travels.R

class CustomRecyclerViewAdapter(private val itemObjects: List<ItemObject>, internal var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false)
            return HeaderViewHolder(view)
        } else if (viewType == TYPE_ITEM) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_list_item, parent, false)
            return ItemViewHolder(view)
        }
        // Not reached through getItemViewType, which returns only TYPE_HEADER or TYPE_ITEM.
        throw RuntimeException("No match for $viewType.")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)

        if (holder is HeaderViewHolder) {
            holder.headerTitle.text = currentItem.name
        } else if (holder is ItemViewHolder) {
            holder.itemName.text = currentItem.name

            // The hasCode and hasSubName flags decide this, not whether the strings are empty.
            // Each branch sets visibility because holders are reused across rows.
            if (currentItem.hasCode) {
                holder.itemCode.text = currentItem.code
                holder.itemCode.visibility = View.VISIBLE
            } else {
                holder.itemCode.visibility = View.GONE
            }

            if (currentItem.hasSubName) {
                holder.itemSubName.text = currentItem.subName
                holder.itemSubName.visibility = View.VISIBLE
            } else {
                holder.itemSubName.visibility = View.GONE
            }
            // The context must be an AutoCompleteActivity, or the cast fails when the row is
            // tapped.
            holder.llHolder.setOnClickListener {
                (context as AutoCompleteActivity).selectItem(currentItem)
            }
        }
    }

    private fun getItem(position: Int): ItemObject {
        return itemObjects[position]
    }

    override fun getItemCount(): Int {
        return itemObjects.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isPositionHeader(position))
            TYPE_HEADER
        else
            TYPE_ITEM
    }

    private fun isPositionHeader(position: Int): Boolean {
        return itemObjects[position].isHeading
    }

    companion object {

        private val TYPE_HEADER = 0
        private val TYPE_ITEM = 1
    }
}
