/*
 * Shows a weather screen for the device's position: once fine-location permission is held and the
 * GPS provider is on, it reads coordinates from GPSTracker and requests a forecast. A 200 response
 * fills the current conditions, a horizontal list of forecast days, and the max, min and rain
 * fields. Control starts in onCreate and goes either straight to checkGpsStatus or through the
 * permission request and onRequestPermissionsResult. If GPS is off, the settings screen opens and
 * onActivityResult carries on with a new GPSTracker. Failures and responses other than 200 hide
 * the content layout and show the no-records text.
 */
package com.app.naagali.Activities

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Adapter.WeatherAdapterUpdated
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelClass.WheatherApi.Current
import com.app.naagali.ModelClass.WheatherApi.Forecast
import com.app.naagali.ModelClass.WheatherApi.Location
import com.app.naagali.ModelClass.WheatherApi.WeatherData
import com.app.naagali.R
import com.app.naagali.Utils.GPSTracker
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherActivityUpdated : LocalizationActivity() {
    /**
     * The same code is used for the permission request and for the location-settings activity, so
     * both callbacks match on it.
     */
    val PERMISSION_REQUEST_CODE = 123
    /**
     * Assigned in checkGpsStatus or onActivityResult just before its latitude and longitude are
     * read for the query.
     */
    lateinit var gpsTracker:GPSTracker
    lateinit var weatherAdapter: WeatherAdapterUpdated
    lateinit var geocoder: Geocoder
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_activity_new)
        // The horizontal list of forecast days; its adapter is attached only when a 200 response
        // arrives.
        val lineaLayout_manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rv_dates).layoutManager = lineaLayout_manager
        findViewById<ImageView>(R.id.img_nav).setOnClickListener {
            finish()
        }
        // Weather is fetched here only if permission is already held; otherwise the flow continues
        // in onRequestPermissionsResult.
        if (checkPermission()) {
            checkGpsStatus()
        }else{
            requestPermission()
        }
    }

    private fun checkGpsStatus() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so network-based location being on does not skip the
        // dialog.
        if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            gpsTracker= GPSTracker(this)
            // Builds the "lat,lon" query; for example, latitude 17.4 and longitude 78.5 give
            // "17.4,78.5".
            getWeatherReport(gpsTracker.latitude.toString()+","+ gpsTracker.longitude.toString())
        }else{
            mGpsDialog()
        }

    }

    /**
     * Cancel just closes the dialog. OK opens the system location settings, whose return arrives
     * in onActivityResult with PERMISSION_REQUEST_CODE.
     */
    fun mGpsDialog() {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this,
            AlertDialog.THEME_DEVICE_DEFAULT_LIGHT
        )
        alertDialog.setTitle(getString(R.string.message))
        alertDialog.setMessage("Unable to get the Current Location,Check your Location is On")
        alertDialog.setNegativeButton(
            "" + getString(R.string.cancel_btn_txt)

        ) { dialog, which -> dialog.dismiss() }
        alertDialog.setPositiveButton(
            "" + getString(R.string.ok_btn_txt)
        ) { dialog, which ->

            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivityForResult(intent, PERMISSION_REQUEST_CODE)
        }
        alertDialog.show()

    }
    private fun checkPermission(): Boolean {
        val result =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        return result == PackageManager.PERMISSION_GRANTED
    }
    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
            PERMISSION_REQUEST_CODE
        )
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the request is interrupted, is handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
                // main logic
                checkGpsStatus()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                // While the permission is still missing, a dialog offers to ask again. Its OK
                // calls requestPermission, so every further denial returns here and shows the
                // dialog once more.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        showMessageOKCancel("You need to allow access permissions") { dialogInterface, i ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermission()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when the settings screen closes; resultCode is only logged, so the fetch goes ahead
     * whatever the user changed there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("requestCode",""+requestCode)
        Log.e("resultCode",""+resultCode)
        // A new tracker is built so the coordinates come from one created after the user returned
        // from settings.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            gpsTracker = GPSTracker(this)
        }
        getWeatherReport(gpsTracker.latitude.toString()+","+gpsTracker.longitude.toString())
    }
    /**
     * The negative button has a null listener, so pressing it only dismisses the dialog.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(getString(R.string.ok_text), okListener)
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()

    }

    /**
     * The loader is shown before the call is enqueued and hidden in every callback path. The outer
     * catch covers only exceptions thrown while building or enqueuing the call.
     */
    fun getWeatherReport(latLang:String){
        try{
            show_loader()
            apiServiceWeather.mGetWeatherDataUpdated(getString(R.string.mWeatherApiKey),latLang,"7",loginPrefManager.getLangCode()).
            enqueue(object : Callback<WeatherData> {

                // Any exception here, including a null body hitting !! or a badly shaped date in
                // mChangeMonthDayFormat, lands in the catch and shows the no-records view.
                override fun onResponse(call: Call<WeatherData>, response: Response<WeatherData>) {
                    try{
                        hide_loader()
                        // Only 200 fills the screen. Other codes hide the loader and show the
                        // no-records view.
                        if (response.code() == 200) {
                            findViewById<ConstraintLayout>(R.id.mOverAllCostrain).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.mNoRecordsTxt).visibility = View.GONE
                            // The adapter gets the whole forecastday list, one item per forecast
                            // day.
                            weatherAdapter = WeatherAdapterUpdated(this@WeatherActivityUpdated,response.body()!!.forecast.forecastday)
                            findViewById<RecyclerView>(R.id.rv_dates).adapter = weatherAdapter
                            mSetWheatherData(response.body()!!.forecast,response.body()!!.location,response.body()!!.current)
                            hide_loader()
                        }
                        else if (response.code() == 400) {
                            findViewById<ConstraintLayout>(R.id.mOverAllCostrain).visibility = View.GONE
                            findViewById<TextView>(R.id.mNoRecordsTxt).visibility = View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.mOverAllCostrain).visibility = View.GONE
                            findViewById<TextView>(R.id.mNoRecordsTxt).visibility = View.VISIBLE
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                        hide_loader()
                        findViewById<ConstraintLayout>(R.id.mOverAllCostrain).visibility = View.GONE
                        findViewById<TextView>(R.id.mNoRecordsTxt).visibility = View.VISIBLE
                    }


                }

                // Fills the current-condition views from one response; the place is shown as name
                // and region joined by a comma.
                private fun mSetWheatherData(
                    forecast: Forecast,
                    location: Location,
                    current: Current
                ) {
                    // localtime is "yyyy-MM-dd H:mm": only its date is formatted
                    findViewById<TextView>(R.id.mTodayTxt).text=mChangeMonthDayFormat(location.localtime.split(" ")[0])
                    findViewById<TextView>(R.id.mCurrLocTxt).text=location.name+","+location.region
                    findViewById<TextView>(R.id.mTodayCondiTxt).text=current.condition.text.toString()
                    // The "http:" scheme is put in front of the icon value before Glide loads it.
                    Glide.with(this@WeatherActivityUpdated)
                        .load("http:"+current.condition.icon)
                        .into(findViewById<ImageView>(R.id.mCurrLocConditiImg))
                    findViewById<TextView>(R.id.mHumitityRes).text=current.humidity.toString()+" %"
                    findViewById<TextView>(R.id.mWindRes).text=current.wind_kph.toString()+ " K/h"
                    findViewById<TextView>(R.id.mDirectionTxt).text=current.wind_dir.toString()
                    // The three fields take the first forecastday entry. With an empty list the
                    // loop body never runs and the fields keep their layout text.
                    for (i in 0 until forecast.forecastday.size){
                        findViewById<TextView>(R.id.mMaximumResTxt).text=forecast.forecastday.get(0).day.maxtemp_c.toString()+" °C"
                        findViewById<TextView>(R.id.mMinimumRes).text=forecast.forecastday.get(0).day.mintemp_c.toString()+" °C"
                        findViewById<TextView>(R.id.mRainResTxt).text=forecast.forecastday.get(0).day.daily_chance_of_rain.toString()+" %"

                    }

                }

                // Network or conversion failures end here, with the same no-records view as a
                // non-200 code.
                override fun onFailure(call: Call<WeatherData>, t: Throwable) {
                    hide_loader()
                    Log.e("failure",""+t.message.toString())
                    findViewById<ConstraintLayout>(R.id.mOverAllCostrain).visibility = View.GONE
                    findViewById<TextView>(R.id.mNoRecordsTxt).visibility = View.VISIBLE
                }
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Turns a "yyyy-MM-dd" string into "Weekday,DD MonthName". For example, "…-03-05" on a Tuesday
     * gives "Tuesday,05 March". The day part is kept as written, leading zero included.
     */
    private fun mChangeMonthDayFormat(date: String): String {
        var res = ""
        // A string with fewer than three parts throws an index error, which is caught in
        // onResponse.
        val temp = date.split("-".toRegex()).toTypedArray()
        val year = temp[0]
        val month = temp[1]
        val day = temp[2]
        val calander = Calendar.getInstance()
        // The weekday comes from the calendar's current instant (1 = Sunday … 7 = Saturday), not
        // from the date argument.
        val currDate: Int = calander.get(Calendar.DAY_OF_WEEK)
        var monthName: String
        // month in the date string is 1-based, Calendar.MONTH is 0-based
        if (month.toInt() in 1..12) {
            try {
                // Setting the day to 1 first stops a current day such as 31 from rolling into the
                // next month when a shorter month is set.
                calander[Calendar.DAY_OF_MONTH] = 1
                calander[Calendar.MONTH] = month.toInt() - 1
                // The month name uses the default locale; month "03" becomes MONTH 2, which
                // formats as "March" in English.
                val month_date = SimpleDateFormat("MMMM")
                monthName = month_date.format(calander.time)
            } catch (e: Exception) {
                e.printStackTrace()
                monthName = ""
            }
        } else {
            monthName = ""
        }
        Log.e("monthName", monthName)
        // A value outside 1..7 leaves res empty, so the result would start with ",".
        when (currDate) {
            1 -> res = "Sunday"
            2 -> res = "Monday"
            3 -> res = "Tuesday"
            4 -> res = "Wednesday"
            5 -> res = "Thursday"
            6 -> res = "Friday"
            7 -> res = "Saturday"
        }
        // A month outside 1..12 leaves monthName empty, giving for example "Tuesday,05 " with a
        // trailing space.
        res = "$res,$day $monthName"
        Log.e("res", res)

        return res
    }
}
