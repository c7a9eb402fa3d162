/*
 * Presents a searchable list of ItemObject entries and hands the chosen one back to the calling
 * screen as a result. setUpView must run first, because its call to getDataSource fills dataItems,
 * the full list that filter later scans, and it shows at most the first 500 entries. Each text
 * change lowercases the input, and filter then rebuilds the adapter with the matching items, or
 * with the capped full list again when the text is empty. CustomRecyclerViewAdapter receives the
 * activity, and selectItem puts code, name and subname into the result intent and closes the
 * screen.
 */
package com.veldetro.ejazza_travels.autocomplete

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldetro.ejazza_travels.R
import com.veldetro.ejazza_travels.fragments.FlightFragment
import com.veldetro.ejazza_travels.fragments.HotelFragment

class AutoCompleteActivity : AppCompatActivity() {
    private lateinit var rvList: RecyclerView
    /**
     * Full, uncapped source list, refilled by each getDataSource call and searched by filter.
     */
    private val dataItems = ArrayList<ItemObject>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_complete)
        setUpView()
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The "type" extra picks the source: "flight" and "hotel" read the fragments' shared lists,
     * and any other value reads the serializable "list" extra, including a missing type, which
     * defaults to "others". dataItems keeps every entry, but the returned copy holds at most 500.
     * With 1200 airports, the unfiltered view shows 500 while a search still covers all 1200.
     */
    private fun getDataSource(): ArrayList<ItemObject> {
        dataItems.clear()
        val arrayList = ArrayList<ItemObject>()
        val type = intent.extras!!.getString("type", "others")
        if (type == "flight") {
            dataItems.addAll(FlightFragment.arrayAirports)
        }
        else if(type == "hotel")
        {
            dataItems.addAll(HotelFragment.arrayCity)
         
        }
        else
        {
            dataItems.addAll(intent.extras!!.getSerializable("list") as ArrayList<ItemObject>)
        }
        if (dataItems.size > 500) {
            arrayList.addAll(dataItems.subList(0, 500))
        } else {
            arrayList.addAll(dataItems)
        }
        return arrayList
    }

    /**
     * The watcher lowercases the text before this call, so each startsWith and contains compares
     * lowercase with lowercase.
     */
    private fun filter(text: String) {
        //check the length of input text
        val textIsEmpty = text.isEmpty()
        val filteredList = ArrayList<ItemObject>()

        if (!textIsEmpty) {
            filteredList.clear()
            // Items are tested in source order, and the contains check keeps each item once. The
            // size check runs after each item, so scanning stops as soon as the list holds 201
            // matches.
            for (dataItem in dataItems) {
                // prefix match on code, name or sub name, otherwise substring match on sub name or plain name
                if (!dataItem.isHeading && dataItem.hasCode && !dataItem.hasSubName && dataItem.code?.toLowerCase()
                        ?.startsWith(text)!!
                    || dataItem.name?.toLowerCase()?.startsWith(text)!!
                    || dataItem.hasSubName && dataItem.subName?.toLowerCase()?.startsWith(text)!!
                    || dataItem.hasCode && dataItem.code?.toLowerCase()?.startsWith(text)!!
                    || dataItem.hasSubName && dataItem.subName?.toLowerCase()?.contains(text) == true
                    || !dataItem.isHeading && !dataItem.hasCode && !dataItem.hasSubName && dataItem.name?.toLowerCase()!!
                        .contains(text)
                ) {
                    //filtered list distinct adding
                    if (!filteredList.contains(dataItem)) {
                        filteredList.add(dataItem)
                    }
                }
                if (filteredList.size > 200) break
            }
        } else {
            // Empty text reloads dataItems and shows the 500-item cap again, as on first display.
            filteredList.addAll(getDataSource())
        }
        // A new adapter is set on each keystroke, rather than the old one being updated.
        val recyclerViewAdapter = CustomRecyclerViewAdapter(filteredList, this)
        rvList.adapter = recyclerViewAdapter
    }

    fun selectItem(item: ItemObject) {
        val returnIntent = Intent()
        returnIntent.putExtra("code", item.code)
        returnIntent.putExtra("name", item.name)
        returnIntent.putExtra("subname", item.subName)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun setUpView() {
        val llm = LinearLayoutManager(this)
        rvList = findViewById(R.id.rv_list)
        rvList.layoutManager = llm
        rvList.setHasFixedSize(true)
        val recyclerViewAdapter = CustomRecyclerViewAdapter(getDataSource(), this)
        rvList.adapter = recyclerViewAdapter
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        val ivClear = findViewById<ImageView>(R.id.iv_clear)
        val etText = findViewById<EditText>(R.id.et_text)
        // The hint extra is read as an Int, which setHint treats as a string resource id.
        etText.setHint(intent.extras!!.getInt("hint"))
        ivClear.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty string, which restores the
            // unfiltered list.
            etText.setText(null)
            ivClear.visibility = View.GONE
        }
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                filter(s.toString().toLowerCase())
                if (s.isNotEmpty())
                    ivClear.visibility = View.VISIBLE
                else
                    ivClear.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }
}
