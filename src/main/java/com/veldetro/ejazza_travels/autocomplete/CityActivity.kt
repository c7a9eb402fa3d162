/*
 * Lets the user search cities and hotels through a remote search endpoint and returns the chosen
 * hit to the caller. Every text change calls getCityList, which asks for up to 15 hits and keeps
 * only those whose allowedapis name an entry in apiResponse. It stores them in alHit and rebinds
 * CityAdapter. apiResponse is reused from HotelFragment when that list is non-empty and is
 * otherwise fetched by getApiList; until it arrives, every search response yields an empty list.
 * Both requests run on requestQueue, which onCreate creates before either can be sent and
 * onDestroy stops.
 */
package com.veldetro.ejazza_travels.autocomplete

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.veldetro.ejazza_travels.CommonFunctions
import com.veldetro.ejazza_travels.R
import com.veldetro.ejazza_travels.fragments.FlightFragment
import com.veldetro.ejazza_travels.fragments.HotelFragment
import com.veldetro.ejazza_travels.model.ApiResponse
import com.veldetro.ejazza_travels.model.city.CityResponse
import com.veldetro.ejazza_travels.model.city.Hit
import com.google.gson.Gson
import java.net.URLEncoder

class CityActivity : AppCompatActivity() {

    private lateinit var rvList: RecyclerView
    private val dataItems = ArrayList<ItemObject>()
    /**
     * Allowed API names, null until fetched or copied from HotelFragment, and read by each search
     * response.
     */
    private var apiResponse: ApiResponse? = null

    /**
     * Passed to DefaultRetryPolicy as the initial timeout in milliseconds, so each request waits
     * 200 seconds per try, with one retry.
     */
    internal val SOCKET_TIMEOUT = 200000
    /**
     * Hits shown by CityAdapter, cleared and refilled by every search response.
     */
    private val alHit = ArrayList<Hit>()
    private lateinit var requestQueue: RequestQueue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_complete)
        // Created before getApiList and setUpView, since both end up adding requests to it.
        requestQueue = Volley.newRequestQueue(this)
        // A shared list with no entries counts as missing and is fetched again, since a search
        // with no allowed APIs would keep no hit.
        if (HotelFragment.apiResponse != null) {
            if (HotelFragment.apiResponse!!.apis!!.size == 0)
                getApiList()
            else
                apiResponse = HotelFragment.apiResponse
        } else {
            getApiList()
        }
        setUpView()

    }

    override fun onDestroy() {
        // Stops the queue's dispatchers so no further requests are processed once the activity is
        // gone.
        requestQueue.stop()
        super.onDestroy()
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun getDataSource(): ArrayList<ItemObject> {
        dataItems.clear()
        val arrayList = ArrayList<ItemObject>()
        val type = intent.extras!!.getString("type", "others")
        if (type == "flight") {
            dataItems.addAll(FlightFragment.arrayAirports)
        } else if (type == "hotel") {
            dataItems.addAll(HotelFragment.arrayCity)

        } else {
            dataItems.addAll(intent.extras!!.getSerializable("list") as ArrayList<ItemObject>)
        }
         return arrayList
    }

    private fun filter(text: String) {
        //check the length of input text
        val textIsEmpty = text.isEmpty()
        val filteredList = ArrayList<ItemObject>()

        if (!textIsEmpty) {
            filteredList.clear()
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
            filteredList.addAll(getDataSource())
        }
        val recyclerViewAdapter = CustomRecyclerViewAdapter(filteredList, this)
        rvList.adapter = recyclerViewAdapter
    }

    /**
     * Maps the hit onto the result keys: country code as "code", city name as "name" and country
     * name as "subname". It adds the hotel flag, display name and hotel id for hotel hits.
     */
    fun selectItem(item: Hit?) {
        val returnIntent = Intent()
        returnIntent.putExtra("code", item!!.source.countrycode)
        returnIntent.putExtra("name", item.source.cityname)
        returnIntent.putExtra("subname", item.source.countryname)
        returnIntent.putExtra("isHotel", item.source.isIshotel)
        returnIntent.putExtra("hotelname", item.source.displayname)
        returnIntent.putExtra("hotelid", item.source.hotelid)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun setUpView() {
        val llm = LinearLayoutManager(this)
        rvList = findViewById(R.id.rv_list)
        rvList.layoutManager = llm
        rvList.setHasFixedSize(true)
        // Bound to alHit, which stays empty until the first search response fills it.
        val recyclerViewAdapter = CityAdapter(this, alHit)
        rvList.adapter = recyclerViewAdapter
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        val ivClear = findViewById<ImageView>(R.id.iv_clear)
        val etText = findViewById<EditText>(R.id.et_text)
        etText.setHint(intent.extras!!.getInt("hint"))
        ivClear.setOnClickListener {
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
                // The raw text is sent here, unlike the lowercased input of AutoCompleteActivity.
                // An empty text still issues a request with an empty value.
                getCityList(s.toString())
                if (s.isNotEmpty())
                    ivClear.visibility = View.VISIBLE
                else
                    ivClear.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun getCityList(filter: String) {
        // The allowed API list is asked for again while it is missing, as after a failed request.
        if (apiResponse == null)
            getApiList()
        // The text is URL-encoded as UTF-8 so spaces and non-ASCII letters survive in the query,
        // and size=15 caps the hits per response.
        val myUrl =
            CommonFunctions.main_url + "elastic/Data/GetCity?value=" + URLEncoder.encode(filter, "UTF-8") + "&culture=0&size=15"
        Log.e("URL", "URL == $myUrl")

        val stringRequest = StringRequest(Request.Method.GET,
            myUrl,
            Response.Listener { response ->
                Log.e("response", "response == $response")
                val gson = Gson()
                // Volley delivers this listener on the main thread, so alHit and rvList can be
                // changed here directly.
                val objResponse = gson.fromJson(response, CityResponse::class.java)
                if (objResponse != null) {
                    alHit.clear()
                    if (objResponse.hits != null) {
                        // Each hit is checked against every allowed api name. With apis "A" and
                        // "B" and a hit allowing both, the hit matches twice, but the contains
                        // check adds it once. A hit allowing only "C" is dropped.
                        loop@ for (hit in objResponse.hits!!.hits!!) {
                            if (apiResponse != null) {
                                for (api in apiResponse!!.apis) {
                                    // hotel entries are skipped for the Arabic culture
                                    if (hit.source!!.isIshotel && TextUtils.equals("ar", CommonFunctions.lang)) {
                                        continue@loop
                                    }
                                    if (hit.source!!.allowedapis != null) {
                                        for (allowedApi in hit.source!!.allowedapis!!) {
                                            // allowedApi is compared by its string form against
                                            // each api name.
                                            if (api == allowedApi.toString() && !alHit.contains(hit))
                                                alHit.add(hit)

                                        }
                                    }
                                }
                            }
                        }
                        val recyclerViewAdapter = CityAdapter(this, alHit)
                        rvList.adapter = recyclerViewAdapter
                    }
                }
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
            })
        stringRequest.retryPolicy = DefaultRetryPolicy(
            SOCKET_TIMEOUT,
            1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // All requests share the activity's queue. A newer search cancels the older ones, so a
        // late answer cannot replace the latest text's hits.
        requestQueue.cancelAll(this)
        stringRequest.tag = this
        requestQueue.add(stringRequest)
    }

    /**
     * The language code forms part of the path, so the allowed list depends on
     * CommonFunctions.lang. The request carries no tag, so cancelAll(this) in getCityList does not
     * cancel it.
     */
    private fun getApiList() {
        val myUrl =
            CommonFunctions.main_url + CommonFunctions.lang + "/HotelApi/GetAllowedApis"

        val stringRequest = StringRequest(Request.Method.GET,
            myUrl,
            Response.Listener { response ->
                Log.e("response", "response == $response")
                val gson = Gson()
                // This replaces any earlier list. On error nothing changes, and the next search
                // asks for the list again while apiResponse is null.
                apiResponse = gson.fromJson(response, ApiResponse::class.java)
            },
            Response.ErrorListener { })
        stringRequest.retryPolicy = DefaultRetryPolicy(
            SOCKET_TIMEOUT,
            1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
    }
}
