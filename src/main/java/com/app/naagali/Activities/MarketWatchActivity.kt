/*
 * Shows market price records in a list, filtered by two spinners: one of states and one of
 * commodities, each starting at "All". Every selection change stores the chosen value in a field.
 * It then picks one of four requests according to which fields are "All": both set, commodity
 * only, state only, or neither. Each request takes a new number from a shared sequence counter,
 * and its callback drops any reply that is no longer the newest before filling the RecyclerView or
 * showing the empty-state text. A bottom sheet holds a date field and a validated apply button,
 * and onResume re-runs the state spinner's selection so the list reloads whenever the screen
 * returns.
 */
package com.app.naagali.Activities

import android.app.DatePickerDialog
import android.app.Dialog
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Adapter.MarketWatchAdapter
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelClass.marketWatchModel.Example
import com.app.naagali.R
import com.app.naagali.Utils.GPSTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the listener for both spinners, so onItemSelected tells them apart by the view id of the
 * parent it receives.
 */
class MarketWatchActivity : LocalizationActivity(), AdapterView.OnItemSelectedListener {
    private var isFirstTime :Boolean=false
    var geocoder: Geocoder?=null
    /**
     * Filled once by setStatesData. onItemSelected indexes it by spinner position, so its order
     * must match the adapter it backs.
     */
    private lateinit var statesAl: ArrayList<String>
    /**
     * Filled by setCommodities and indexed by spinner position in onItemSelected, so it must stay
     * the same list the commodity adapter shows.
     */
    lateinit var array: List<String>
    /**
     * The bottom sheet built in onCreate. Its child views are looked up through it, so it must be
     * created and given its layout before any listener wiring that calls findViewById on it.
     */
    var dialog: Dialog?= null
    /**
     * Holds "All" or a commodity name from array. "All", compared ignoring case, means no
     * commodity filter.
     */
    private var selectedCommidity="All"
    /**
     * Holds a state name taken from statesAl, or "All" for no state filter. It is compared
     * ignoring case in onItemSelected.
     */
    private var SelectedCity="All"
    var gpsTracker: GPSTracker?=null
    /**
     * Incremented by each of the four request methods. A callback whose captured number differs
     * from the current value has been superseded and returns at once. Example: selections A then B
     * take numbers 1 and 2; if A's reply arrives last, 1 != 2, so it is dropped and B's list
     * stays.
     */
    private var requestSeq = 0

    //date dialog
    var mYear = 0
    /**
     * Refreshed to today's values each time the date field is clicked, then passed to the picker
     * as its starting date.
     */
    var mMonth = 0
    var mDay = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, including those inside
        // setStatesData and setCommodities.
        setContentView(R.layout.activity_market_watch_parent)

        //initialize recycler view
        val rv=findViewById<RecyclerView>(R.id.recycler_view_noti)
        rv.layoutManager=LinearLayoutManager(this)

        //set data
        setStatesData()
        setCommodities()

        //get user location
        gpsTracker = GPSTracker(this)
        val latitude=gpsTracker!!.latitude
        getaddressfromlocation(latitude,gpsTracker!!.longitude,1)

        //bottom sheet dialog
        dialog= BottomSheetDialog(this)
        dialog?.setContentView(R.layout.fragment_bottom_sheet_dialog)

        //nav
        findViewById<ImageView>(R.id.img_nav).setOnClickListener{
            finish()
        }

        //bottom sheet click
        findViewById<LinearLayout>(R.id.ll_filter).setOnClickListener {
        }

        // Checks the three fields in order: date, market, then commodity. The first empty field
        // gets an error message and focus, and the later fields are not checked. The sheet is
        // dismissed only when all three have text.
        dialog!!.findViewById<Button>(R.id.mApplyBtn).setOnClickListener {
                val mDateTextView = dialog!!.findViewById<EditText>(R.id.mDateTextView).text
                if (mDateTextView == null || mDateTextView.length == 0) {
                    dialog!!.findViewById<EditText>(R.id.mDateTextView).error = "Please enter date"
                    dialog!!.findViewById<EditText>(R.id.mDateTextView).requestFocus()
                } else {
                    val mMarketSpin = dialog!!.findViewById<EditText>(R.id.mMarketSpin).text
                    if (mMarketSpin == null || mMarketSpin.length == 0) {
                        dialog!!.findViewById<EditText>(R.id.mMarketSpin).error = "Please enter market place"
                        dialog!!.findViewById<EditText>(R.id.mMarketSpin).requestFocus()
                    } else {
                        val mCommoEditTxt = dialog!!.findViewById<EditText>(R.id.mCommoEditTxt).text
                        if (mCommoEditTxt == null || mCommoEditTxt.length == 0) {
                            dialog!!.findViewById<EditText>(R.id.mCommoEditTxt).error = "Please enter Commodity"
                            dialog!!.findViewById<EditText>(R.id.mCommoEditTxt).requestFocus()
                        } else {

                           dialog?.dismiss()
                        }
                    }
                }
        }

        //date dialog
        dialog!!.findViewById<EditText>(R.id.mDateTextView).setOnClickListener {
            // Each click reads the current date, so the picker opens on today.
            val mcurrentDate = Calendar.getInstance()
            mYear = mcurrentDate[Calendar.YEAR]
            mMonth = mcurrentDate[Calendar.MONTH]
            mDay = mcurrentDate[Calendar.DAY_OF_MONTH]

            val mDatePicker = DatePickerDialog(this, R.style.datepicker, DatePickerDialog.OnDateSetListener { datepicker, selectedyear, selectedmonth, selectedday ->
                val cal = Calendar.getInstance()
                // Zeroing the time clears the milliseconds left over from getInstance. The setter
                // below then fixes the remaining fields.
                cal.timeInMillis = 0
                // Kotlin's indexed set maps to Calendar.set(year, month, date, hourOfDay, minute,
                // second), which gives midnight of the chosen day in the default time zone. The
                // month stays zero-based as the picker supplies it, so 2 means March.
                cal[selectedyear, selectedmonth, selectedday, 0, 0] = 0
                val date = cal.time
                // The Date is turned into its toString text and reparsed by changeDateFormat into
                // dd/MM/yyyy. If that parse fails, null is passed and the field ends up empty.
                dialog!!.findViewById<EditText>(R.id.mDateTextView).setText( changeDateFormat(date.toString()) )

            }, mYear, mMonth, mDay)
            // minDate is applied after show(). The one-second margin below keeps the current day
            // itself selectable.
            mDatePicker.show()
            //To User not to select previous date restrict by current date-time
            mDatePicker.datePicker.minDate = System.currentTimeMillis() - 1000
        }

    }

    /**
     * Builds the 37-entry state list with "All" at index 0 and binds it to spinner_states. It then
     * selects index 0 and, after that, attaches this activity as the listener.
     */
    private fun setStatesData() {
        //Set States
        statesAl = ArrayList()
        statesAl!!.add("All")
        statesAl!!.add("Andaman & Nicobar Islands")
        statesAl!!.add("Andhra Pradesh")
        statesAl!!.add("Arunachal Pradesh")
        statesAl!!.add("Assam")
        statesAl!!.add("Bihar")
        statesAl!!.add("Chandigarh")
        statesAl!!.add("Chattisgarh")
        statesAl!!.add("Dadra & Nagar Haveli")
        statesAl!!.add("Daman & Diu")
        statesAl!!.add("Delhi")
        statesAl!!.add("Goa")
        statesAl!!.add("Gujarat")
        statesAl!!.add("Haryana")
        statesAl!!.add("Himachal Pradesh")
        statesAl!!.add("Jammu & Kashmir")
        statesAl!!.add("Jharkhand")
        statesAl!!.add("Karnataka")
        statesAl!!.add("Kerala")
        statesAl!!.add("Lakshadweep")
        statesAl!!.add("Madhya Pradesh")
        statesAl!!.add("Maharashtra")
        statesAl!!.add("Manipur")
        statesAl!!.add("Meghalaya")
        statesAl!!.add("Mizoram")
        statesAl!!.add("Nagaland")
        statesAl!!.add("Odisha")
        statesAl!!.add("Pondicherry")
        statesAl!!.add("Punjab")
        statesAl!!.add("Rajasthan")
        statesAl!!.add("Sikkim")
        statesAl!!.add("Tamil Nadu")
        statesAl!!.add("Telangana")
        statesAl!!.add("Tripura")
        statesAl!!.add("Uttar Pradesh")
        statesAl!!.add("Uttarakhand")
        statesAl!!.add("West Bengal")


        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, statesAl)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_states).setAdapter(dataAdapter)

        findViewById<Spinner>(R.id.spinner_states).setSelection(0, true)
        findViewById<Spinner>(R.id.spinner_states).onItemSelectedListener = this
        // Reading selectedItem right after setSelection(0) leaves SelectedCity as "All", the same
        // as its initial value.
        SelectedCity = findViewById<Spinner>(R.id.spinner_states).selectedItem.toString();
    }

    /**
     * Follows the same steps as setStatesData for the commodity spinner, with "All" at index 0.
     * Arrays.asList returns a fixed-size list, so entries cannot be added to it later.
     */
    private fun setCommodities() {
        // Positions here must line up with the spinner's adapter, since onItemSelected reads
        // array[position]. Each string is passed unchanged as the commodity argument of the
        // requests.
        array = Arrays.asList("All","Alasande Gram","Alsandikai","Antawala","Apple","Arecanut(Betelnut/Supari)","Arhar (Tur/Red Gram)","Arhar (Tur/Red Gram)(Whole)","Arhar Dal(Tur Dal)","Ashgourd","Avare Dal","Bajra(Pearl Millet /Cumbu)","Banana","Banana – Green","Barley (Jau)","Beans","Beetroot","Bengal Gram Dal (Chana Dal)","Bengal Gram(Gram)","Bengal Gram(Gram)(Whole)","Betal Leaves","Bhindi(Ladies Finger)","Bitter gourd","Black Gram (Urd Beans)","Black Gram (Urd Beans)(Whole)","Black Gram Dal (Urd Dal)","Black pepper","Borehannu","Bottle gourd","Brinjal","Broken Rice","Bull","Bunch Beans","Cabbage","Calf","Capsicum","Carrot","Cashewnuts","Castor Seed","Cauliflower","Chapparad Avare","Chennangi Dal","Chikoos(Sapota)","Chili Red","Chilly Capsicum","Chrysanthemum (Loose)","Coconut","Copra","Coriander(Leaves)","Corriander seed","Cotton","Cotton Seed","Cow","Cowpea (Lobia/Karamani)","Cowpea(Veg)","Cucumbar(Kheera)","Cummin Seed(Jeera)","Drumstick","Dry Chillies","Dry Grapes","Duster Beans","Elephant Yam (Suran)","Foxtail Millet(Navane)","Garlic","Ginger(Dry)","Ginger(Green)","Goat","Grapes","Green Avare (W)","Green Chilli","Green Gram (Moong)","Green Gram (Moong)(Whole)","Green Gram Dal (Moong Dal)","Green Peas","Ground Nut Seed","Groundnut","Guava","Gur(Jaggery)","Gurellu","Haralekai","He Buffalo","Hen","Honge seed","Jack Fruit","Jowar(Sorghum)","Karbuja(Musk Melon)","Knool Khol","Kulthi(Horse Gram)","Leafy Vegetable","Lime","Linseed","Lint","Maize","Mango","Mango (Raw – Ripe)","Marasebu","Marigold(Calcutta)","Mataki","Methi Seeds","Methi(Leaves)","Moath Dal","Mousambi(Sweet Lime)","Mustard","Neem Seed","Niger Seed(Ramtil)","Onion","Orange","Ox","Paddy(Dhan)","Paddy(Dhan)(Common)","Papaya","Peas Wet","Pine Apple","Pomegranate","Potato","Raddish","Ragi (Finger Millet)","Ram","Rice","Ridgeguard(Tori)","Rose(Loose)","Safflower","Sajje","Same/Savi","Seemebadnekai","Seetapal","Sesamum(Sesame,Gingelly,Til)","She Buffalo","She Goat","Sheep","Snakeguard","Soapnut(Antawala/Retha)","Soyabean","Sunflower","Suvarna Gadde","Sweet Potato","Sweet Pumpkin","T.V.Cumbu","Tamarind Fruit","Tamarind Seed","Tender Coconut","Thogrikai","Thondekai","Tomato","Turmeric","Water Melon","Wheat","White Pumpkin","Pumpkin","Mustard Oil","Masur Dal","Pointed gourd (Parval)","Lemon","Mahua Seed(Hippe seed)")

        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, array)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_commidities).setAdapter(dataAdapter)

        findViewById<Spinner>(R.id.spinner_commidities).setSelection(0, true)
        findViewById<Spinner>(R.id.spinner_commidities).onItemSelectedListener = this
        selectedCommidity = findViewById<Spinner>(R.id.spinner_commidities).selectedItem.toString();
    }

    /**
     * Treats a spinner with no selection as a request for unfiltered data.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {
        mGetWithOutFilter()
    }

    /**
     * Handles both spinners and is also called directly by onResume with a null view. Only parent
     * and position are read; p1 is not.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        p1: View?,
        position: Int,
        id: Long
    ) {
        // parent!! relies on every caller passing the spinner itself, and onResume passes the
        // state spinner explicitly. Any id other than spinner_states is handled as the commodity
        // spinner.
        when(parent!!.id)
        {
            R.id.spinner_states->{
                Log.e("If","If")
                SelectedCity=statesAl[position];
                Log.e("SelectedCity",SelectedCity)

                // The request is chosen from both fields, not only the one just changed. Example:
                // state "Goa" with commodity "All" leads to mGetStateRespo("Goa"), while "Goa"
                // with "Rice" leads to mGetMarketwatchRespo("Goa", "Rice").
                if (!SelectedCity.equals("All", true) && !selectedCommidity.equals("All", true)){
                    //hit api with filter
                    mGetMarketwatchRespo(SelectedCity,selectedCommidity)
                }else if (SelectedCity.equals("All", true) && selectedCommidity.equals("All", true)){
                    //hit api without filter
                    mGetWithOutFilter()
                }else if (SelectedCity.equals("All", true) && !selectedCommidity.equals("All", true)){
                    //hit api only commodity
                    mGetProductRespo(selectedCommidity)
                }else if (!SelectedCity.equals("All", true) && selectedCommidity.equals("All", true)){
                    //hit api only states
                    mGetStateRespo(SelectedCity)
                }else{
                    //hit api only states
                    mGetStateRespo(SelectedCity)
                }
            }
            else->{
                Log.e("Else","Else")

                // Stores the new commodity and re-evaluates it against the current SelectedCity.
                // The branches are in a different order from the state case, but each combination
                // still leads to the same request.
                selectedCommidity=array[position]
                Log.e("selectedCommidity",selectedCommidity)
                Log.e("SelectedCity",SelectedCity)


                if (!SelectedCity.equals("All", true) && !selectedCommidity.equals("All", true)){
                    //hit api with filter
                    mGetMarketwatchRespo(SelectedCity,selectedCommidity)
                }else if (SelectedCity.equals("All", true) && selectedCommidity.equals("All", true)){
                    //hit api without filter
                    mGetWithOutFilter()
                }else if (!SelectedCity.equals("All", true) && selectedCommidity.equals("All", true)){
                    //hit api only states
                    mGetStateRespo(SelectedCity)
                }else if (findViewById<Spinner>(R.id.spinner_states).selectedItem.toString()=="All" && !selectedCommidity.equals("All", true)){
                    //hit api only commodity
                    mGetProductRespo(selectedCommidity)
                }else{
                    //hit api only commodity
                    mGetProductRespo(selectedCommidity)
                }

            }
        }
    }

    /**
     * Loads records for one commodity across all states. It shows the loader, takes the next
     * sequence number and enqueues the call. The fixed "json" and "1000" arguments are the same in
     * every request method here.
     */
    private fun mGetProductRespo(selectedCommidity: String) {
        try{
            show_loader()
            // Taken after show_loader and captured by the callback. A later request of any of the
            // four kinds increments requestSeq and makes this reply stale.
            val seq = ++requestSeq
            apiServiceMarketWatch.mGetCommodityRespo("YOUR_API_KEY","json","1000",selectedCommidity).enqueue(object:Callback<Example>{
                override fun onResponse(call: Call<Example>, response: Response<Example>) {
                    // A stale reply returns before hide_loader, so hiding the loader is left to
                    // the newest request's callback.
                    if (seq != requestSeq) return
                    try{

                        hide_loader()
                        // hide_loader runs before the body is read. A null body (an unsuccessful
                        // response) then throws into the catch with the loader already hidden, and
                        // the empty-state text is shown instead of the list.
                        if (!response.body()!!.records.isEmpty()) {
                            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.no_notification_text).visibility= View.GONE
                            findViewById<RecyclerView>(R.id.recycler_view_noti)
                                .setAdapter(response.body()!!.records.let {
                                    // A new MarketWatchAdapter is built for every accepted reply
                                    // and replaces the one from the previous request.
                                    MarketWatchAdapter(
                                        this@MarketWatchActivity,
                                        it,1
                                    )
                                })

                        }else{
                            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.GONE
                            findViewById<TextView>(R.id.no_notification_text).visibility = View.VISIBLE
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.GONE
                        findViewById<TextView>(R.id.no_notification_text).visibility = View.VISIBLE
                    }
                }

                // On a network or conversion failure the loader is hidden and the message logged.
                // There is no sequence check here, and the list keeps whatever it showed before.
                override fun onFailure(call: Call<Example>, t: Throwable) {
                    hide_loader()
                    Log.e("failure",t.message.toString())
                }

            })
        }catch (e:Exception){
            // Catches only exceptions thrown while building or enqueuing the call. Exceptions
            // inside the callbacks are handled by their own try blocks.
            e.printStackTrace()
        }
    }

    /**
     * Follows the same flow as mGetProductRespo, filtered by state name. Its inner catch only
     * logs, so a reply that cannot be read leaves the list and empty-state text as they were.
     */
    private fun mGetStateRespo(selectedCity: String) {
        try{
            show_loader()
            val seq = ++requestSeq
            apiServiceMarketWatch.mGetStateRespo("YOUR_API_KEY","json","1000",selectedCity).enqueue(object:Callback<Example>{
                override fun onResponse(call: Call<Example>, response: Response<Example>) {
                    if (seq != requestSeq) return
                    try{

                        hide_loader()
                        if (!response.body()!!.records.isEmpty()) {
                            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.no_notification_text).visibility= View.GONE
                            findViewById<RecyclerView>(R.id.recycler_view_noti)
                                .setAdapter(response.body()!!.records.let {
                                    MarketWatchAdapter(
                                        this@MarketWatchActivity,
                                        it,1
                                    )
                                })

                        }else{
                            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.GONE
                            findViewById<TextView>(R.id.no_notification_text).visibility = View.VISIBLE
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Example>, t: Throwable) {
                    hide_loader()
                    Log.e("failure",t.message.toString())
                }

            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * This fetches records with no state or commodity filter. It runs when neither filter is set
     * and when a spinner reports nothing selected.
     */
    private fun mGetWithOutFilter() {
        try{
            Log.e("WithOutFilterIn","WithOutFilterIn")
            show_loader()
            // This method is also reached from onNothingSelected. The same sequence check applies,
            // so a later filter change can supersede it.
            val seq = ++requestSeq
            apiServiceMarketWatch.mGetWithOutFilter("YOUR_API_KEY","json","1000").enqueue(object:Callback<Example>{
                override fun onResponse(call: Call<Example>, response: Response<Example>) {
                    if (seq != requestSeq) return
                    try{

                        hide_loader()
                        if (!response.body()!!.records.isEmpty()) {
                            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.no_notification_text).visibility= View.GONE
                            findViewById<RecyclerView>(R.id.recycler_view_noti)
                                .setAdapter(response.body()!!.records.let {
                                    MarketWatchAdapter(
                                        this@MarketWatchActivity,
                                        it,1
                                    )
                                })

                        }else{
                            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.GONE
                            findViewById<TextView>(R.id.no_notification_text).visibility = View.VISIBLE
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Example>, t: Throwable) {
                    hide_loader()
                    Log.e("failure",t.message.toString())
                }

            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Looks up addresses for the given coordinates with an English-locale Geocoder, returning at
     * most maxResults of them (1 when called from onCreate). getFromLocation runs synchronously,
     * here on the main thread during onCreate.
     */
    private fun getaddressfromlocation(latitude_cur:Double, longitude_cur:Double, maxResults:Int) {
        var addresses:List<Address>?
        geocoder=Geocoder(this, Locale.ENGLISH)

        // Any exception from the lookup is caught, including the one get(0) throws on an empty
        // result list. In that case the screen switches to the empty-state text.
        try{
            addresses = geocoder?.getFromLocation(
                latitude_cur,
                longitude_cur,
                maxResults
            )
            if (addresses!=null){
                addresses.get(0).adminArea
            }

        }catch (e:Exception){
            e.printStackTrace()
            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.GONE
            findViewById<TextView>(R.id.no_notification_text).visibility = View.VISIBLE
        }


    }

    /**
     * Requests records that match both a state and a commodity. onItemSelected calls it only when
     * neither value is "All". The callback handling is the same as in the single-filter methods.
     */
    private fun mGetMarketwatchRespo(state: String, commidity: String) {
        Log.e("WithFilterIn","WithFilterIn")
        try{
            show_loader()
            val seq = ++requestSeq
            apiServiceMarketWatch.mGetFilterCommo("YOUR_API_KEY","json","1000",state,commidity).enqueue(object:Callback<Example>{
                override fun onResponse(call: Call<Example>, response: Response<Example>) {
                    if (seq != requestSeq) return
                    try{

                        hide_loader()
                        if (!response.body()!!.records.isEmpty()) {
                            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.no_notification_text).visibility= View.GONE
                            findViewById<RecyclerView>(R.id.recycler_view_noti)
                                .setAdapter(response.body()!!.records.let {
                                    MarketWatchAdapter(
                                        this@MarketWatchActivity,
                                        it,1
                                    )
                                })

                        }else{
                            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.GONE
                            findViewById<TextView>(R.id.no_notification_text).visibility = View.VISIBLE
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<Example>, t: Throwable) {
                    hide_loader()
                    Log.e("failure",t.message.toString())
                }

            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }



    //bottom sheet dialog fragment
    class BottomSheetFragment : BottomSheetDialogFragment() {
        /**
         * Holds the view inflated in onCreateView. Each new call to onCreateView replaces it.
         */
        var mview:View?=null
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // With a null parent and attachToRoot false, the inflated root itself is returned for
            // the fragment to host. The activity's own sheet is a separate BottomSheetDialog built
            // from the same layout.
            mview=inflater.inflate(R.layout.fragment_bottom_sheet_dialog,null,false)
            return   mview
        }
    }

    /**
     * Takes text in the Date.toString shape and returns it as day/month/year with zero-padded
     * numbers. outputText starts as null and a ParseException is only logged, so text that does
     * not parse gives null.
     */
    fun changeDateFormat(time: String): String? {
        // This pattern mirrors Date.toString(). Day and month names are read in English, and
        // Z accepts zone names when parsing.
        val inputFormat = SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH)
        // No locale is passed here, so the output uses the device's default locale.
        val outputFormat = SimpleDateFormat("dd/MM/yyyy")
        var outputText: String? = null
        try {
            val date = inputFormat.parse(time)
            outputText = String.format("dd/MM/yyyy", date)
            // The returned text comes from this second parse, formatted with the dd/MM/yyyy
            // pattern.
            outputText =  outputFormat.format(inputFormat.parse(time))
        } catch (pe: ParseException) {
            pe.printStackTrace()
        }
        return outputText
    }

    /**
     * Runs after onCreate and on every return to the screen. It feeds the state spinner's current
     * position back through onItemSelected, which re-reads statesAl at that position and issues a
     * fresh request for the current state and commodity pair.
     */
    override fun onResume() {
        super.onResume()
        onItemSelected(findViewById<Spinner>(R.id.spinner_states), null, findViewById<Spinner>(R.id.spinner_states).selectedItemPosition, 0)
    }

}
