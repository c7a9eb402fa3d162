/*
 * Turns a list of Hit search results into item_list_item rows, picking hotel-style or city-style
 * text in the language held by CommonFunctions.lang on each bind. A tap passes the row's Hit to
 * CityActivity.selectItem, so the context given must be that activity.
 */
package com.veldetro.ejazza_travels.autocomplete

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldetro.ejazza_travels.CommonFunctions
import com.veldetro.ejazza_travels.R
import com.veldetro.ejazza_travels.model.city.Hit

class CityAdapter(private val context: Context, private val items: List<Hit>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ItemViewHolder) {
            // The code label is shown only when the code is non-empty, and visibility is set both
            // ways because recycled holders keep the previous row's state.
            holder.itemCode.text = item.source.countrycode
            holder.itemCode.visibility =
                if (TextUtils.isEmpty(item.source.countrycode)) View.GONE else View.VISIBLE
            // In Arabic only the display name is shown, so the name line is hidden
            holder.itemName.visibility =
                if (TextUtils.equals("ar", CommonFunctions.lang)) View.GONE else View.VISIBLE

            // Hotels show the hotel name over a City - Country line, while plain cities show the
            // city name over the country name.
            if(item.source.isIshotel){
                holder.itemName.text = item.source.getHotelName(CommonFunctions.lang)
                holder.itemSubName.text =
                    item.source.getCityname(CommonFunctions.lang) + " - " +item.source.getCountryName(CommonFunctions.lang)
            }else {
                holder.itemName.text = item.source.getCityname(CommonFunctions.lang)
                holder.itemSubName.text = item.source.getCountryName(CommonFunctions.lang)
            }
            // This runs after the branch above, so in Arabic the display name replaces whichever
            // second line was set there.
            if (CommonFunctions.lang.equals("ar")) {
                holder.itemSubName.text = item.source.getDisplayName(CommonFunctions.lang)
            }

            // The cast throws if the adapter was built with any other context.
            holder.llHolder.setOnClickListener { (context as CityActivity).selectItem(item) }



        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
