/*
 * Builds and submits an ad whose form section, labels and JSON keys depend on the
 * "cattleSubCatType" extra ("7" to "10") and the category name in the starting intent. onCreate
 * reads the extras, shows one section and requests the category's form fields; on success these
 * fill the unit spinner and need-by list, and then the varieties request runs. Coordinates come
 * from the GPS tracker, the GPS icon or a Places result, and gallery files collect in the parallel
 * lists file_path and file_name. On submit the visible section is validated, packed into a
 * JSONObject and sent by mpostNewAd as multipart parts along with PostingDate. Location services
 * reconnect in each onResume and are released in onPause.
 */
package com.app.naagali.Activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.naagali.R
import com.app.naagali.Adapter.AddPhotosAdpater
import com.app.naagali.Adapter.NeedByAdapter
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelClass.CatgForms.CatgForms
import com.app.naagali.ModelClass.PostAd.PostAd
import com.app.naagali.ModelClass.SuubCatgVarity.VarityRes
import com.app.naagali.Utils.GPSTracker
import com.app.naagali.Utils.ImagePicker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_post_village_product_form.*

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own listener for need-by selection (selectedValue), GoogleApiClient
 * connection events, fused location updates and the location-settings check result, so all of
 * these callbacks land on this instance.
 */
class ActivityVillageProductPost : LocalizationActivity(), NeedByAdapter.NeedByInterface, AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ResultCallback<LocationSettingsResult> {

    var geocoder: Geocoder? = null

    /**
     * Set to today's date in each mSelectDate call and used as the date the picker opens on.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    /**
     * catId, subCatId and category_name come from intent extras. mpostNewAd dereferences all three
     * with !!, so a missing extra makes the post fail inside its try block before any loader is
     * shown.
     */
    private var catId: String? = null
    private var subCatId: String? = null
    private var category_name: String? = null
    /**
     * Replaced by a new adapter on every add_images call; the reset button only notifies it when
     * one exists.
     */
    var addPhotosAdpater: AddPhotosAdpater? = null

    var gpsTracker: GPSTracker? = null

    /**
     * Created in getCatgFroms from the server's needType list; its selection reaches
     * selectedValue, which fills adType.
     */
    var needByAdapter: NeedByAdapter? = null
    /**
     * Holds the most recently picked video file, or the JPEG written for a picked image, just
     * before it is passed to add_images.
     */
    private var signUpProfImgFile: File? = null

    /**
     * Request code for the location-settings resolution dialog; a non-OK result with this code
     * sets mLocationSettingsDeclined.
     */
    private val REQUEST_CHECK_SETTINGS = 1
    /**
     * Updates are requested every 10000 ms and accepted no faster than half that, 5000 ms.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
        UPDATE_INTERVAL_IN_MILLISECONDS / 2

    /**
     * Rebuilt on every onResume, so each resume works with a fresh client that is not yet
     * connected.
     */
    private var mGoogleApiClient: GoogleApiClient? = null

    private var mLocationRequest: LocationRequest? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    /**
     * Stays null until a location update request or removal reports back. onResume reads it with
     * !! only after isConnected() is true, because && short-circuits.
     */
    private var mRequestingLocationUpdates: Boolean? = null
    /**
     * Once the user declines the settings dialog this stays true for the life of the activity, so
     * later onResume calls skip checkLocationSettings.
     */
    private var mLocationSettingsDeclined = false
    /**
     * Filled from the last known location on connect and replaced by each fused location update.
     */
    private var mCurrentLocation: Location? = null
    /**
     * These are the coordinates sent with the ad. They start at 0.0, and submit refuses while the
     * latitude is still 0.0.
     */
    private var send_longitude: Double = 0.0
    private var send_latitude: Double = 0.0
    /**
     * Request code for the Places autocomplete screen, checked in onActivityResult.
     */
    private val PLACE_AUTOCOMPLETE_REQUEST_CODE: Int = 100

    /**
     * Selects the form section: "7", "8", "9" or "10", compared ignoring case.
     */
    private var mCattleSubCateType: String? = null
    /**
     * Null until the varieties response arrives; the spinner listener reads its size with !!.
     */
    private var varitiesAl: List<String>? = null
    /**
     * Holds the chosen date as MM/dd/yyyy. Only changeDateFormat writes it, it is sent as
     * post_date, and it stays empty until a date is picked.
     */
    var PostingDate: String = ""
    /**
     * Rebuilt as a new object on each valid submit, so values from an earlier attempt never carry
     * over.
     */
    var jsonObject: JSONObject? = null
    private val TAG = "Cattle"

    /**
     * Empty until the user taps a need-by option; the submit listener stops with a toast while it
     * is empty.
     */
    var adType = ""

    /**
     * file_path and file_name are parallel: index n in both describes the same file, so every add
     * and remove must touch both lists together.
     */
    var file_path = ArrayList<String>()
    var file_name = ArrayList<String>()
    /**
     * Sent unchanged as the qutType part of each post made by mpostNewAd.
     */
    private val qut_type_id = "1"

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_village_product_form)
        // The tracker's latitude and longitude are read right away to prefill both the address
        // field and the send coordinates.
        gpsTracker = GPSTracker(this)

        // Not focusable, so a tap reaches the click listener below and opens Places autocomplete
        // instead of the keyboard.
        edt_new_post_loc.isFocusable = false

        edt_new_post_loc.setText(
            LocalizationActivity.getCompleteAddressString(
                this,
                gpsTracker!!.latitude,
                gpsTracker!!.longitude
            )
        )

        // These become the posted coordinates unless the user later picks a place or taps the GPS
        // icon.
        send_longitude = gpsTracker!!.longitude
        send_latitude = gpsTracker!!.latitude
        rv_need_by.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)


        // setHasFixedSize tells the RecyclerView that its own size does not depend on the adapter
        // contents, so adding or removing photos only rebinds items.
        add_photos.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        add_photos.setHasFixedSize(true)

        // mUpdateVillageUi reads category_name for the hint and labels, so it runs only after all
        // extras are stored. Without extras no section is configured and mCattleSubCateType stays
        // null.
        if (intent.extras != null) {
            catId = intent.getStringExtra("category_id")
            subCatId = intent.getStringExtra("subcategoryId")
            category_name = intent.getStringExtra("category_name")
            mCattleSubCateType = intent.extras!!.getString("cattleSubCatType")
            mUpdateVillageUi(mCattleSubCateType)
        }

        // Runs whether or not extras were present; getCatgFroms turns null ids into the text
        // "null" via toString.
        getCatgFroms()

        img_nav_nack.setOnClickListener {
            this.onBackPressed()
        }


        // The field is disabled while the autocomplete screen is open, so repeated taps cannot
        // start it twice; onActivityResult enables it again for request code 100.
        edt_new_post_loc.setOnClickListener {
            edt_new_post_loc.setEnabled(false)
            try {
                // LAT_LNG must be among the requested fields because onActivityResult reads
                // place.latLng with !!.
                val fields = listOf(
                    Place.Field.ID,
                    Place.Field.NAME,
                    Place.Field.ADDRESS,
                    Place.Field.LAT_LNG
                )
                // The full-screen search is limited to India through setCountry("IN").
                val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN,
                    fields
                ).setCountry("IN").build(this)
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Refreshes the text and sets send_latitude and send_longitude to the current position.
        gps_iv.setOnClickListener {

            send_latitude = gpsTracker!!.latitude
            send_longitude = gpsTracker!!.longitude
            edt_new_post_loc.setText(
                LocalizationActivity.getCompleteAddressString(
                    this,
                    gpsTracker!!.latitude,
                    gpsTracker!!.longitude
                )
            )

        }


        // The gallery opens only after the permission helper reports success; exceptions thrown
        // while starting the check are printed and ignored.
        lr_img_upload_image.setOnClickListener {

            try {
                AskCameraPermissions()
            } catch (e: Exception) {

                e.printStackTrace()
            }
        }

        // Checks run in a fixed order and stop at the first failure: need-by type, the "others"
        // name, the address text, the coordinates, then the fields of the visible section. Only
        // when all of them pass is mpostNewAd called.
        btn_submit_new_post.setOnClickListener {

            if (adType.length == 0) {
                Toast.makeText(
                    this,
                    getString(R.string.str_select_ad_type),
                    Toast.LENGTH_SHORT
                ).show()

            } else if (!validateothers()) {


            } else if (!validateLocation(edt_new_post_loc)) {

            } else if (send_latitude == 0.0 || send_latitude == 0.0) {

                // Reached while the latitude is still 0.0, for example when the tracker had no fix
                // at start and no place was chosen.
                showShortMessage("please enter valid address or check your gps connection")

            } else {

                // Section "7" requires pack size, date, price and age. The picked date is not put
                // in the JSON; it travels separately as PostingDate.
                if (mCattleSubCateType!!.equals("7", true)) {

                    if (mWeightMilkperRes.text.toString().length == 0) {
                        mWeightMilkperRes.error = "please enter pack size"
                        mWeightMilkperRes.requestFocus()

                    } else if (edit_date.text.toString().length == 0) {
                        edit_date.error = "Please select date"
                        return@setOnClickListener

                    } else if (et_expecting_price.text.toString().length == 0) {
                        et_expecting_price.error = "Please enter expecting price"
                        et_expecting_price.requestFocus()

                    } else if (et_age_month.text.toString().length == 0) {
                        et_age_month.error = "Please enter the pickle month"
                        et_age_month.requestFocus()
                        return@setOnClickListener
                    } else {

                        jsonObject = JSONObject()
                        // Produces the keys Pack_Size, Units, Expecting_Price(Rs) and
                        // Pickle_Age(Month); for example, pack size 500 becomes "Pack_Size":"500".
                        jsonObject!!.put("Pack_Size", mWeightMilkperRes.text.toString())
                        // Units is the spinner's current item; getCatgFroms fills that spinner
                        // from the second server form field.
                        jsonObject!!.put("Units", mUnitResForm1.selectedItem.toString())
                        jsonObject!!.put(
                            "Expecting_Price(Rs)",
                            et_expecting_price.text.toString()
                        )
                        jsonObject!!.put("Pickle_Age(Month)", et_age_month.text.toString())



                        mpostNewAd(jsonObject = jsonObject!!)
                    }


                } else if (mCattleSubCateType!!.equals("8", true)) {


                    // Section "8" sends the same pack size, units and price keys as section "7",
                    // but has no age field.
                    if (mPacksizeperRes.text.toString().length == 0) {
                        mPacksizeperRes.error = "please enter pack size"
                        mPacksizeperRes.requestFocus()

                    } else if (et_expecting_priceForm2.text.toString().length == 0) {
                        et_expecting_priceForm2.error = "Please enter expecting price"
                        et_expecting_priceForm2.requestFocus()
                    }
                    else if (edit_date_FormType2.text.toString().length == 0) {
                        edit_date_FormType2.error = "Please select date"
                        edit_date_FormType2.requestFocus()
                        return@setOnClickListener
                    }

                    else {
                        jsonObject = JSONObject()
                        jsonObject!!.put("Pack_Size", mPacksizeperRes.text.toString())
                        jsonObject!!.put("Units", mUnitResForm2.selectedItem.toString())
                        jsonObject!!.put(
                            "Expecting_Price(Rs)",
                            et_expecting_priceForm2.text.toString()
                        )

                        mpostNewAd(jsonObject = jsonObject!!)

                    }


                } else if (mCattleSubCateType!!.equals("9", true)) {

                    // Section "9" checks count, price per piece and date. The total field is not
                    // checked because its text watchers keep it filled.
                    if (et_AvailableRequire_price.text.toString().length == 0) {
                        et_AvailableRequire_price.error =
                            "please enter available and required (Nos)"
                        et_AvailableRequire_price.requestFocus()

                    } else if (et_expecting_priceForm3.text.toString().length == 0) {
                        et_expecting_priceForm3.error = "Please enter expecting price"
                        et_expecting_priceForm3.requestFocus()
                    }

                    else if (edit_date_FormType3.text.toString().length == 0) {
                        edit_date_FormType3.error = "Please select date"
                        edit_date_FormType3.requestFocus()
                        return@setOnClickListener
                    }

                    else {
                        jsonObject = JSONObject()
                        // Only the first JSON key changes with the category, for example
                        // "Available_Or_Require_Pots(Nos)" for Pots; each branch accepts either of
                        // two names for its category. A category that matches no branch posts an
                        // empty JSON object "{}".
                        if (category_name.equals("Toys", true) || category_name.equals("బొమ్మలు", true)) {

                            jsonObject!!.put(
                                "Available_Or_Require_Toys(Nos)",
                                et_AvailableRequire_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                et_expecting_priceForm3.text.toString()
                            )
                            // Total_Price(Rs) is the product written by the watchers in
                            // mUpdateVillageUi; for example, 4 pieces at 150 give "600.0".
                            jsonObject!!.put(
                                "Total_Price(Rs)",
                                et_mTotalForm3.text.toString()
                            )


                        } else if (category_name.equals("Pots", true) || category_name.equals("కుండలు", true)) {


                            jsonObject!!.put(
                                "Available_Or_Require_Pots(Nos)",
                                et_AvailableRequire_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                et_expecting_priceForm3.text.toString()
                            )
                            jsonObject!!.put(
                                "Total_Price(Rs)",
                                et_mTotalForm3.text.toString()
                            )


                        } else if (category_name.equals("Sarees", true) || category_name.equals("చీరలు", true)) {

                            jsonObject!!.put(
                                "Available_Or_Require_Sarees(Nos)",
                                et_AvailableRequire_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                et_expecting_priceForm3.text.toString()
                            )
                            jsonObject!!.put(
                                "Total_Price(Rs)",
                                et_mTotalForm3.text.toString()
                            )


                        }

                        else if (category_name.equals("Vastarlu", true) || category_name.equals("వస్త్రాలు", true)) {

                            jsonObject!!.put(
                                "Available_Or_Require_Vastarlu(Nos)",
                                et_AvailableRequire_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                et_expecting_priceForm3.text.toString()
                            )
                            jsonObject!!.put(
                                "Total_Price(Rs)",
                                et_mTotalForm3.text.toString()
                            )


                        }

                        else if (category_name.equals("Palm Products", true) || category_name.equals("తాటి ఉత్పత్తులు", true)) {

                            jsonObject!!.put(
                                "Available_Or_Require_Palm_Products(Nos)",
                                et_AvailableRequire_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                et_expecting_priceForm3.text.toString()
                            )
                            jsonObject!!.put(
                                "Total_Price(Rs)",
                                et_mTotalForm3.text.toString()
                            )


                        }

                        else if (category_name.equals("Coconut Products", true) || category_name.equals("కొబ్బరి ఉత్పత్తులు", true)) {

                            jsonObject!!.put(
                                "Available_Or_Require_Coconut_Products(Nos)",
                                et_AvailableRequire_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                et_expecting_priceForm3.text.toString()
                            )
                            jsonObject!!.put(
                                "Total_Price(Rs)",
                                et_mTotalForm3.text.toString()
                            )


                        }

                        else if (category_name.equals("Bamboo Product", true) || category_name.equals("వెదురు వస్తువులు", true)) {

                            jsonObject!!.put(
                                "Available_Or_Require_Bamboo_Product(Nos)",
                                et_AvailableRequire_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                et_expecting_priceForm3.text.toString()
                            )
                            jsonObject!!.put(
                                "Total_Price(Rs)",
                                et_mTotalForm3.text.toString()
                            )


                        }

                        mpostNewAd(jsonObject = jsonObject!!)
                    }


                } else if (mCattleSubCateType!!.equals("10", true)) {


                    // Section "10" also requires et_mTotalForm4, even for Function Cooks and Tent
                    // House, where its row is hidden; the watcher on the count field fills it with
                    // a product or "0.0".
                    if (et_NoofPerson_price.text.toString().length == 0) {
                        et_NoofPerson_price.error = "please enter available and required (Nos)"
                        et_NoofPerson_price.requestFocus()

                    } else if (edit_date_FormType4.text.toString().length == 0) {
                        edit_date_FormType4.error = "Please select date"
                        edit_date_FormType4.requestFocus()
                        return@setOnClickListener

                    } else if (mPriceSectionperRes.text.toString().length == 0) {

                        mPriceSectionperRes.error = "Please enter expecting price"
                        mPriceSectionperRes.requestFocus()

                    } else if (et_mTotalForm4.text.toString().length == 0) {

                        et_mTotalForm4.error = "Please enter total amount"
                        et_mTotalForm4.requestFocus()
                        return@setOnClickListener
                    } else {


                        jsonObject = JSONObject()
                        // Cooks and Tent House send persons attending, price per unit and Units
                        // but no total, matching their hidden total row.
                        if (category_name.equals("Function Cooks", true) || category_name.equals(
                                "వేడుక వంటలు",
                                true
                            ) || category_name.equals("Functions-Cook", true)
                        ) {

                            jsonObject!!.put(
                                "No_of_Persons_attend(Nos)",
                                et_NoofPerson_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                mPriceSectionperRes.text.toString()
                            )
                            jsonObject!!.put("Units", mUnitResForm4.selectedItem.toString())


                        } else if (category_name.equals("Tent House", true) || category_name.equals(
                                "టెంట్ హౌస్",
                                true
                            )
                        ) {

                            jsonObject!!.put(
                                "No_of_Persons_attend(Nos)",
                                et_NoofPerson_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                mPriceSectionperRes.text.toString()
                            )

                            jsonObject!!.put("Units", mUnitResForm4.selectedItem.toString())


                        } else if (category_name.equals("mason", true) || category_name.equals(
                                "తాపీ",
                                true
                            )
                        ) {

                            // Mason, Kaata and household work send
                            // Available_or_Require_Persons(Nos) together with Units and
                            // Total_Price(Rs).
                            jsonObject!!.put(
                                "Available_or_Require_Persons(Nos)",
                                et_NoofPerson_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                mPriceSectionperRes.text.toString()
                            )

                            jsonObject!!.put("Units", mUnitResForm4.selectedItem.toString())
                            jsonObject!!.put("Total_Price(Rs)", et_mTotalForm4.text.toString())


                        } else if (category_name.equals("Kaata", true) || category_name.equals(
                                "కాటా",
                                true
                            )
                        ) {

                            jsonObject!!.put(
                                "Available_or_Require_Persons(Nos)",
                                et_NoofPerson_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                mPriceSectionperRes.text.toString()
                            )

                            jsonObject!!.put("Units", mUnitResForm4.selectedItem.toString())
                            jsonObject!!.put("Total_Price(Rs)", et_mTotalForm4.text.toString())


                        } else if (category_name.equals("House Holds Works", true) || category_name.equals(
                                "ఇంటి పనులు",
                                true
                            )
                        ) {

                            jsonObject!!.put(
                                "Available_or_Require_Persons(Nos)",
                                et_NoofPerson_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                mPriceSectionperRes.text.toString()
                            )

                            jsonObject!!.put("Units", mUnitResForm4.selectedItem.toString())
                            jsonObject!!.put("Total_Price(Rs)", et_mTotalForm4.text.toString())


                        } else if (category_name.equals("Blacksmith Works", true) || category_name.equals(
                                "కమ్మరి పనులు",
                                true
                            )
                        ) {

                            // Blacksmith and carpenter work use Available_or_Require_Units(Nos) as
                            // the count key, with the same price, Units and total keys.
                            jsonObject!!.put(
                                "Available_or_Require_Units(Nos)",
                                et_NoofPerson_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                mPriceSectionperRes.text.toString()
                            )

                            jsonObject!!.put("Units", mUnitResForm4.selectedItem.toString())
                            jsonObject!!.put("Total_Price(Rs)", et_mTotalForm4.text.toString())


                        } else if (category_name.equals("Carpenter Works", true) || category_name.equals(
                                "వడ్రంగి",
                                true
                            )
                        ) {

                            jsonObject!!.put(
                                "Available_or_Require_Units(Nos)",
                                et_NoofPerson_price.text.toString()
                            )
                            jsonObject!!.put(
                                "Expecting_Price_One(Rs)",
                                mPriceSectionperRes.text.toString()
                            )

                            jsonObject!!.put("Units", mUnitResForm4.selectedItem.toString())
                            jsonObject!!.put("Total_Price(Rs)", et_mTotalForm4.text.toString())


                        }


                        // As in section "9", a category matching no branch posts "{}".
                        mpostNewAd(jsonObject = jsonObject!!)
                    }


                }


            }
        }


        // Clears only the visible section's fields, the description and the photo lists; adType,
        // the address and the coordinates keep their values.
        btn_reset.setOnClickListener {

            if (mCattleSubCateType!!.equals("7", true)) {
                mWeightMilkperRes.text.clear()
                mUnitResForm1.setSelection(0)
                et_expecting_price.text.clear()
                et_age_month.text.clear()
                edit_date.text.clear()

            } else if (mCattleSubCateType!!.equals("8", true)) {
                mPacksizeperRes.text.clear()
                mUnitResForm2.setSelection(0)
                et_expecting_priceForm2.text.clear()
                edit_date_FormType2.text.clear()

            } else if (mCattleSubCateType!!.equals("9", true)) {
                // Clearing the count and the price fires the section's watchers, which write "0.0"
                // into the total. The total is cleared afterwards, which leaves it empty, so this
                // order matters.
                et_AvailableRequire_price.text.clear()
                et_expecting_priceForm3.text.clear()
                et_mTotalForm3.text.clear()
                edit_date_FormType3.text.clear()


            } else if (mCattleSubCateType!!.equals("10", true)) {
                // Same order as section "9": the watchers write "0.0" first, then the total is
                // cleared.
                et_NoofPerson_price.text.clear()
                mPriceSectionperRes.text.clear()
                mUnitResForm4.setSelection(0)
                et_mTotalForm4.text.clear()
                edit_date_FormType4.text.clear()
            }

            edit_description_ans.text.clear()
            // Both parallel lists are cleared together, so their indices stay aligned for the next
            // add.
            file_path.clear()
            file_name.clear()
            // Shows the add view again, since add_images hides it once three files are held.
            add_image.visibility = View.VISIBLE
            if (addPhotosAdpater != null) {
                addPhotosAdpater!!.notifyDataSetChanged()
            }
            img_upload.setImageResource(R.drawable.logo)


        }

        // Example: with three varieties, position 2 gives 2 + 1 == 3 and shows et_others. Any
        // other position hides it, which also makes validateothers pass.
        spinner_varities.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                p1: View?,
                pos: Int,
                p2: Long
            ) {

                // The last entry of the varieties list lets the user type another one
                if (pos + 1 == varitiesAl!!.size) {
                    spinner_varities.visibility = View.VISIBLE
                    et_others.visibility = View.VISIBLE

                } else {

                    et_others.visibility = View.GONE
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }


        }


    }

    /**
     * Turns every value into a plain-text RequestBody and each picked file into a multipart part,
     * then shows the loader and enqueues apiService.postAd; both callbacks hide the loader. An
     * exception before the call, such as a null catId, is only printed and nothing is sent.
     */
    fun mpostNewAd(jsonObject: JSONObject) {


        try {
            // user_id and user_token are read from the login preferences and sent as the first two
            // parts.
            var user_id = loginPrefManager.getStringValue("user_id")
            var user_id_filter = loadRequestBodyData(user_id)

            var token = loginPrefManager.getStringValue("user_token")
            var token_filter = loadRequestBodyData(token)

            var category_id_filter = loadRequestBodyData(catId!!)
            var cat_name_filter = loadRequestBodyData(category_name!!)
            var subcategory_id_filter = loadRequestBodyData(subCatId!!)
            var adTypeRequest = loadRequestBodyData(adType)
            // The trim lambda removes leading and trailing characters up to and including the
            // space, which covers spaces, tabs and newlines.
            var location = loadRequestBodyData(edt_new_post_loc.text.toString().trim { it <= ' ' })

            // Coordinates go as decimal text; for example, 17.385 becomes "17.385".
            var latitude = loadRequestBodyData(send_latitude.toString())
            var longitude = loadRequestBodyData(send_longitude.toString())
            var description = loadRequestBodyData(edit_description_ans.text.toString())
            // The section's answers travel as a single JSON string part, for example
            // {"Pack_Size":"500", ...}.
            var queast_filter = loadRequestBodyData(jsonObject.toString())
            var locale_filter = loadRequestBodyData(loginPrefManager.langId)

            var qutType = loadRequestBodyData(qut_type_id)

            var post_date = loadRequestBodyData(PostingDate)
            var brand_name = loadRequestBodyData("")

            var type_cattle = loadRequestBodyData(spinner_varities.selectedItem.toString())


            // The "others" text is read even when et_others is hidden, so anything left in it is
            // still sent.
            val others_catt: String = et_others.text.toString()
            var other_catt_filter =
                loadRequestBodyData(if (others_catt.isNotEmpty()) others_catt else "")


            // Builds one part per picked file, named image[0], image[1] and so on in list order.
            // Each part carries the matching entry from file_name and a fixed image/jpeg type;
            // with no files the array is empty.
            val fileParts = arrayOfNulls<MultipartBody.Part>(file_path.size)
            for (n in 0 until file_path.size) {
                val file: File = File(file_path.get(n))

                val video_req_file: RequestBody =
                    file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                fileParts[n] = MultipartBody.Part.createFormData(
                    "image[$n]",
                    file_name.get(n),
                    video_req_file
                )
                Log.e("file", "" + file.absolutePath)
                Log.e("fileParts", "" + fileParts)
            }


            // The loader is shown only after all parts are built, so an exception before this
            // point leaves no loader to dismiss.
            show_loader()

            apiService.postAd(
                user_id_filter,
                token_filter,
                category_id_filter,
                cat_name_filter,
                subcategory_id_filter,
                adTypeRequest,
                location,
                latitude,
                longitude,
                description,
                locale_filter,
                queast_filter,
                qutType,
                other_catt_filter,
                fileParts,
                type_cattle,
                post_date,
                brand_name
            ).enqueue(object : Callback<PostAd> {

                override fun onResponse(call: Call<PostAd>, response: Response<PostAd>) {

                    hide_loader()
                    try {
                        // body() is null for non-2xx responses. The !! then throws into the catch,
                        // which logs and shows a message.
                        val httpCode: Int? = response.body()!!.httpCode
                        // The check is on httpCode inside the response body, not on the HTTP
                        // status. On 200 the dashboard is started and the server message is
                        // toasted; any other code only shows the message and leaves the form
                        // filled for another try.
                        if (httpCode == 200) {
                            val dashboard =
                                Intent(applicationContext, ActivityDashboard::class.java)
                            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(dashboard)

                            showToast(response.body()!!.message)

                        } else {

                            showToast(response.body()!!.message)
                        }
                    } catch (e: Exception) {
                        hide_loader()
                        Log.e("Exception", "" + e.message)
                        showShortMessage("Unable to post ad, please try again")
                    }
                }

                // Network or conversion failures end here with a generic message.
                override fun onFailure(call: Call<PostAd>, t: Throwable) {
                    hide_loader()
                    Log.e("onFailure", "" + t.message)
                    showShortMessage("Unable to post ad, please try again")
                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Wraps a string as a RequestBody without a media type; OkHttp encodes the text as UTF-8.
     */
    fun loadRequestBodyData(value: String): RequestBody {
        val paramsFile = value
        return paramsFile.toRequestBody()
    }

    /**
     * Returns null for a null file. Otherwise it returns a part named parmName (default "image"),
     * typed image/jpeg and carrying the file's own name.
     */
    fun loadMultipartImage(imageFile: File?, parmName: String = "image"): MultipartBody.Part? {

        var filePart: MultipartBody.Part? = null
        if (imageFile != null) {
            val requestFile = imageFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            filePart = MultipartBody.Part.createFormData(parmName, imageFile.name, requestFile)
        }
        return filePart
    }


    /**
     * Opens a date picker that starts at today. The chosen date goes into editText as dd/MM/yyyy
     * through changeDateFormat, which also sets PostingDate.
     */
    @SuppressLint("SetTextI18n")
    fun mSelectDate(editText: EditText) {
        // Create a new instance of calender

        val c = Calendar.getInstance()


        mYear = c[Calendar.YEAR]
        mMonth = c[Calendar.MONTH]
        mDay = c[Calendar.DAY_OF_MONTH]

        val dpd = DatePickerDialog(
            this, R.style.datepicker,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val c1 = Calendar.getInstance()
                // Zeroing the time first clears the milliseconds, which the six-field set below
                // leaves untouched, so the result is exactly local midnight.
                c1.timeInMillis = 0
                // monthOfYear is zero-based, as is Calendar's month field, so it is passed through
                // without adding one.
                c1[year, monthOfYear, dayOfMonth, 0, 0] = 0


                val pickedDate = c1.time


                // Date.toString gives the English "E MMM dd HH:mm:ss zzz yyyy" form that
                // changeDateFormat parses.
                editText.setText(changeDateFormat(pickedDate.toString()))

            },
            mYear,
            mMonth,
            mDay
        )


        dpd.show()

        val datePicker = dpd.getDatePicker()

        // minDate is one second before now, so today stays selectable while earlier days are
        // blocked.
        datePicker.minDate = System.currentTimeMillis() - 1000
    }

    /**
     * Checks et_others only when it is visible, which happens when the last variety is selected.
     * An empty field then gets an error and focus, and the method returns false.
     */
    fun validateothers(): Boolean {

        if (et_others.visibility == View.VISIBLE) {

            if (et_others.text.toString().length == 0 || et_others.text.toString()
                    .equals("", true)
            ) {
                et_others.error = "Please enter name"
                et_others.requestFocus()

                return false


            } else {
                return true
            }

        } else {
            return true
        }
    }


    /**
     * Parses the Date.toString text and formats the parsed date twice. On a ParseException it
     * returns null and PostingDate keeps its earlier value.
     */
    fun changeDateFormat(time: String?): String? {
        val inputPattern = "E MMM dd HH:mm:ss Z yyyy"
        val inputPatternforApi = "MM/dd/yyyy"


        val outputPattern = "dd/MM/yyyy"

        // All three formats use Locale.ENGLISH, so day and month names parse the same way under
        // any device language.
        val inputFormat =
            SimpleDateFormat(inputPattern, Locale.ENGLISH)
        val apiinpputformat =
            SimpleDateFormat(inputPatternforApi, Locale.ENGLISH)
        val outputFormat =
            SimpleDateFormat(outputPattern, Locale.ENGLISH)

        var str: String? = null


        try {
            // The input pattern uses Z, and when parsing, SimpleDateFormat also accepts the zone
            // names that Date.toString writes.
            val date: Date = inputFormat.parse(time)

            // The API expects the date as MM/dd/yyyy, the field shows dd/MM/yyyy
            PostingDate = apiinpputformat.format(date)

            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

    /**
     * Runs the permission helper for camera and storage, with an explanation dialog first. Success
     * opens the gallery through onSuccess, "never ask again" shows a snackbar linking to the app
     * settings, and a plain denial is only logged.
     */
    private fun AskCameraPermissions() {

        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withDialogBeforeRun(
                R.string.dialog_before_run_title, R.string.dialog_camera,
                R.string.dialog_positive_button
            )
            .setDialogPositiveButtonColor(R.color.colorPrimary)
            .onSuccess(Runnable { onSuccess() })
            .onDenied(Runnable { onDenied() })
            .onNeverAskAgain(Runnable { onNeverAskAgain() })
            .run()
    }


    /**
     * Loads the variety names for subCatId and installs them in spinner_varities; getCatgFroms
     * calls it only after a successful form list response.
     */
    private fun getVeritiesOfList() {
        try {


            var user_id = loginPrefManager.getStringValue("user_id")

            var token = loginPrefManager.getStringValue("user_token")



            apiService.getVarietiesList(
                user_id,
                token,
                loginPrefManager.langId,
                subCatId
            ).enqueue(object : Callback<VarityRes> {

                override fun onResponse(call: Call<VarityRes>, response: Response<VarityRes>) {

                    try {
                        // A missing body or response object throws here and is printed, which
                        // leaves the spinner without an adapter and varitiesAl null.
                        varitiesAl = response.body()!!.response!!.result


                        val spinner_adapter_varities: ArrayAdapter<String> = ArrayAdapter(this@ActivityVillageProductPost, android.R.layout.simple_spinner_item, varitiesAl!!)
                        spinner_adapter_varities.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        // Setting the adapter makes the spinner report its first selection. If the
                        // list has a single entry, that entry is also the last one, so et_others
                        // appears at once.
                        spinner_varities.adapter = spinner_adapter_varities


                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }


                }

                override fun onFailure(call: Call<VarityRes>, t: Throwable) {

                    Log.e("failure", t.message.toString())

                }
            })


        } catch (e: Throwable) {
            e.message

        }
    }


    /**
     * Shows the loader, then fetches the category's form definition. On body code 200 it fills the
     * unit spinner for sections "7", "8" and "10" and the need-by list, then requests the
     * varieties.
     */
    private fun getCatgFroms() {
        try {

            show_loader()
            Log.e("catId", "" + catId.toString())
            Log.e("suBcatId", subCatId.toString())

            // toString turns a null id into the text "null", so the request is sent even without
            // extras.
            var subcatid = subCatId.toString()
            var category_id = catId.toString()

            apiService.getcategoryFormList(category_id, subcatid, loginPrefManager.langId).enqueue(object : Callback<CatgForms> {
                    override fun onResponse(call: Call<CatgForms>, response: Response<CatgForms>) {
                        try {
                            hide_loader()
                            // A null httpCode or a code other than 200 only hides the loader;
                            // neither the unit spinner nor the varieties are loaded.
                            if (response.body()!!.response.httpCode != null) {
                                val httpCode = response.body()!!.response.httpCode
                                if (httpCode == 200) {
                                    try {

                                        val responseArray = response.body()!!.response.result

                                        // The second form field holds the units separated by "/"
                                        val getArrayfirstItem = responseArray[1]
                                        // Example: a value "a/b/c" yields three units a, b and c;
                                        // a value without "/" gives a single entry.
                                        val res = getArrayfirstItem.value.split("/").toTypedArray()

                                        val spinner_adapter = ArrayAdapter(this@ActivityVillageProductPost, android.R.layout.simple_spinner_dropdown_item, res)


                                        // Section "9" has no unit spinner, so it gets nothing
                                        // here.
                                        if (mCattleSubCateType.equals("7", true)) {
                                            mUnitResForm1.adapter = spinner_adapter
                                        } else if (mCattleSubCateType.equals("8", true)) {
                                            mUnitResForm2.adapter = spinner_adapter
                                        }

                                        else if (mCattleSubCateType.equals("10", true)) {
                                            mUnitResForm4.adapter = spinner_adapter
                                        }

                                        // need_by_post

                                        needByAdapter = NeedByAdapter(
                                            this@ActivityVillageProductPost,
                                            response.body()!!.response.needType
                                        )
                                        needByAdapter!!.setAdapterInterface(this@ActivityVillageProductPost)
                                        rv_need_by.adapter = needByAdapter

                                    } catch (e: Exception) {
                                        // Fewer than two form fields raise an index error above,
                                        // which is printed here. Because the varieties call sits
                                        // outside this inner try, the varieties are still
                                        // requested.
                                        e.printStackTrace()

                                    }

                                    getVeritiesOfList()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<CatgForms>, t: Throwable) {

                        hide_loader()
                        // The throwable's message is shown directly to the user.
                        showShortMessage(t.message)
                        Log.e("err1", t.message.toString())

                    }
                })
        } catch (e: Throwable) {
            hide_loader()
            e.printStackTrace()
        }
    }

    /**
     * Opens the gallery picker; the result arrives in onActivityResult under request code 200.
     */
    fun onSuccess() {
        Log.e("OnSuccess", "------")

        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/* video/*"
        startActivityForResult(intent, 200)
    }

    /**
     * Shown when the user has blocked the permission prompt; the Settings action opens this app's
     * settings page so access can be granted there.
     */
    private fun onNeverAskAgain() {
        Log.e(TAG, "onNeverAskAgain: permission Never ask again")
        val snack_bar =
            Snackbar.make(new_post_view, "Please enable permission", Snackbar.LENGTH_LONG)
                .setAction(
                    "Settings"
                ) {
                    permissionHelper.startApplicationSettingsActivity()
                }
        snack_bar.setActionTextColor(
            ContextCompat.getColor(
                this, R.color.colorPrimary
            )
        )
        snack_bar.show()
    }


    private fun onDenied() {
        Log.e(TAG, "onDenied: Permission denied")
    }


    /**
     * Sets the "others" hint, shows exactly one of the four form sections for mCattleSubCateType
     * and adjusts its labels by category name. Sections "9" and "10" also get text watchers that
     * keep their total field equal to count times price. A value outside "7" to "10" changes no
     * section.
     */
    @SuppressLint("SetTextI18n")
    private fun mUpdateVillageUi(mCattleSubCateType: String?) {

        val string = resources.getString(R.string.mOtherVaritiesName)
        // The category name fills the placeholder in R.string.mOtherVaritiesName.
        val format = String.format(string, category_name)
        et_others.hint = format

        if (mCattleSubCateType!!.equals("7", true)) {
            mFormType1.visibility = View.VISIBLE
            mFormType2.visibility = View.GONE
            mFormType3.visibility = View.GONE
            mFormType4.visibility = View.GONE
            txt_pick.text = resources.getString(R.string.mpick_pickles)
            mExpectDateHeader.text =
                resources.getString(R.string.expecting_pickle_on_or_before_date)

            mAgeMonthHeader.text = resources.getString(R.string.pickle_age_months)

            // Each section binds only its own date field to mSelectDate.
            edit_date.setOnClickListener {
                mSelectDate(edit_date)
            }


        } else if (mCattleSubCateType.equals("8", true)) {
            mFormType1.visibility = View.GONE
            mFormType2.visibility = View.VISIBLE
            mFormType3.visibility = View.GONE
            mFormType4.visibility = View.GONE

            // Labels change only for the two listed categories; any other category keeps the
            // layout's default header text.
            if (category_name.equals("Flour Dishes", true) || category_name.equals(
                    "పిండి వంటకాలు",
                    true
                )
            ) {
                txt_pick.text = getString(R.string.pick_flour_dishes)

            } else if (category_name.equals("Liquid Foods", true) || category_name.equals(
                    "ద్రవ ఆహారాలు",
                    true
                )
            ) {
                txt_pick.text = getString(R.string.pick_liquid_Foods)

            }

            edit_date_FormType2.setOnClickListener {
                mSelectDate(edit_date_FormType2)
            }

        } else if (mCattleSubCateType.equals("9", true)) {
            mFormType1.visibility = View.GONE
            mFormType2.visibility = View.GONE
            mFormType3.visibility = View.VISIBLE
            mFormType4.visibility = View.GONE

            if (category_name.equals("Toys", true) || category_name.equals("బొమ్మలు", true)) {
                txt_pick.text = getString(R.string.pick_toys)
                mAvailableRequireHeader.text = getString(R.string.mAvailToy)
                mExpectDateHeaderFormType3.text = getString(R.string.mexpectToy)

            } else if (category_name.equals("Pots", true) || category_name.equals("కుండలు", true)) {
                txt_pick.text = getString(R.string.pick_pots)
                mAvailableRequireHeader.text = getString(R.string.mAvail_pot)
                mExpectDateHeaderFormType3.text = getString(R.string.mexpect_pot)

            } else if (category_name.equals("Sarees", true) || category_name.equals("చీరలు", true)) {
                txt_pick.text = getString(R.string.pick_sarees)
                mAvailableRequireHeader.text = getString(R.string.mAvail_sarees)
                mExpectDateHeaderFormType3.text = getString(R.string.mexpect_sarees)
            } else if (category_name.equals("Vastarlu", true) || category_name.equals("వస్త్రాలు", true)) {
                txt_pick.text = getString(R.string.pick_vastralu)
                mAvailableRequireHeader.text = getString(R.string.mAvail_vastralu)
                mExpectDateHeaderFormType3.text = getString(R.string.mexpect_vastralu)
            } else if (category_name.equals("Palm Products", true) || category_name.equals(
                    "తాటి ఉత్పత్తులు",
                    true
                )
            ) {
                txt_pick.text = getString(R.string.pick_palm)
                mAvailableRequireHeader.text = getString(R.string.mAvail_palm)
                mExpectDateHeaderFormType3.text = getString(R.string.mexpect_palm)
            } else if (category_name.equals("Coconut Products", true) || category_name.equals(
                    "కొబ్బరి ఉత్పత్తులు",
                    true
                )
            ) {
                txt_pick.text = getString(R.string.pick_coconut)
                mAvailableRequireHeader.text = getString(R.string.mAvail_coconut)
                mExpectDateHeaderFormType3.text = getString(R.string.mexpect_coconut)
            } else if (category_name.equals("Bamboo Product", true) || category_name.equals(
                    "వెదురు వస్తువులు",
                    true
                )
            ) {
                txt_pick.text = getString(R.string.pick_bamboo)
                mAvailableRequireHeader.text = getString(R.string.mAvail_bamboo)
                mExpectDateHeaderFormType3.text = getString(R.string.mexpect_bamboo)
            }

            edit_date_FormType3.setOnClickListener {
                mSelectDate(edit_date_FormType3)
            }

            // Recomputes the total after every edit of the count. With both fields filled it
            // writes count × price, so 4 and 150 give "600.0"; clearing either field writes "0.0".
            et_AvailableRequire_price.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun afterTextChanged(editable: Editable) {
                    if (!et_AvailableRequire_price.text.isNullOrEmpty() && !et_expecting_priceForm3.text.isNullOrEmpty()
                    ) {

                        mSetTotalPrice(
                            editable.toString(),
                            et_expecting_priceForm3.text.toString(),
                            et_mTotalForm3
                        )
                    } else {
                        et_mTotalForm3.setText("0.0")
                    }
                }
            })


            // Mirrors the count watcher, so the total follows whichever of the two fields changes
            // last.
            et_expecting_priceForm3.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun afterTextChanged(editable: Editable) {

                    if (!et_expecting_priceForm3.text.isNullOrEmpty() && !et_AvailableRequire_price.text.isNullOrEmpty()
                    ) {

                        mSetTotalPrice(
                            editable.toString(),
                            et_AvailableRequire_price.text.toString(),
                            et_mTotalForm3
                        )
                    } else {
                        et_mTotalForm3.setText("0.0")
                    }

                }
            })

        } else if (mCattleSubCateType.equals("10", true)) {
            mFormType1.visibility = View.GONE
            mFormType2.visibility = View.GONE
            mFormType3.visibility = View.GONE
            mFormType4.visibility = View.VISIBLE

            // Section "10" uses the str_post_by heading; Blacksmith and Carpenter Works replace it
            // with str_post below.
            txt_sell_buy.text = resources.getString(R.string.str_post_by)

            if (category_name.equals("Function Cooks", true) || category_name.equals(
                    "వేడుక వంటలు",
                    true
                ) || category_name.equals("Functions-Cook", true)
            ) {
                // Cooks and Tent House hide the total row, and the submit listener likewise leaves
                // Total_Price(Rs) out of their JSON.
                mTotalForm4Linear.visibility = View.GONE
                mNoofPersonHeader.text = resources.getString(R.string.mNoofPersonAttend)
                mExpectDateHeaderFormType4.text = resources.getString(R.string.mExepectingCookTxt)
                txt_pick.text = getString(R.string.pick_cook)

            } else if (category_name.equals("Tent House", true) || category_name.equals(
                    "టెంట్ హౌస్",
                    true
                )
            ) {
                mTotalForm4Linear.visibility = View.GONE
                mNoofPersonHeader.text = resources.getString(R.string.mNoofPersonAttend)
                mExpectDateHeaderFormType4.text = resources.getString(R.string.mExepectingtentTxt)
                txt_pick.text = getString(R.string.pick_tent_house)

            } else if (category_name.equals("mason", true) || category_name.equals("తాపీ", true)) {
                mTotalForm4Linear.visibility = View.VISIBLE

                mNoofPersonHeader.text =
                    resources.getString(R.string.mAvailableOrRequiredPerson)

                mExpectDateHeaderFormType4.text =
                    resources.getString(R.string.mExepectingmasonTxt)

                txt_pick.text = getString(R.string.pick_service)

            } else if (category_name.equals("Kaata", true) || category_name.equals("కాటా", true)) {
                mTotalForm4Linear.visibility = View.VISIBLE

                mNoofPersonHeader.text =
                    resources.getString(R.string.mAvailableOrRequiredPerson)

                mExpectDateHeaderFormType4.text =
                    resources.getString(R.string.mExepectingKaataTxt)

                txt_pick.text = getString(R.string.pick_kaata)

            } else if (category_name.equals("House Holds Works", true) || category_name.equals(
                    "ఇంటి పనులు",
                    true
                )
            ) {
                mTotalForm4Linear.visibility = View.VISIBLE

                mNoofPersonHeader.text =
                    resources.getString(R.string.mAvailableOrRequiredPerson)

                mExpectDateHeaderFormType4.text =
                    resources.getString(R.string.expecting_pesrons_on_or_before_date)

                txt_pick.text = getString(R.string.pick_service)

            } else if (category_name.equals("Blacksmith Works", true) || category_name.equals(
                    "కమ్మరి పనులు",
                    true
                )
            ) {
                mTotalForm4Linear.visibility = View.VISIBLE

                txt_sell_buy.text = resources.getString(R.string.str_post)

                mNoofPersonHeader.text =
                    resources.getString(R.string.mAvailableOrRequiredunits)

                mExpectDateHeaderFormType4.text =
                    resources.getString(R.string.expecting_unit_on_or_before_date)

                txt_pick.text = getString(R.string.str_pick_type)
            } else if (category_name.equals("Carpenter Works", true) || category_name.equals(
                    "వడ్రంగి",
                    true
                )
            ) {


                mTotalForm4Linear.visibility = View.VISIBLE

                txt_sell_buy.text = resources.getString(R.string.str_post)
                txt_pick.text = getString(R.string.pick_unit)

                mNoofPersonHeader.text =
                    resources.getString(R.string.mAvailableOrRequiredunits)

                mExpectDateHeaderFormType4.text =
                    resources.getString(R.string.expecting_unit_on_or_before_date)
            }

            edit_date_FormType4.setOnClickListener {
                mSelectDate(edit_date_FormType4)
            }


            // Keeps et_mTotalForm4 at count × price, or "0.0" when either field is empty; for
            // example, 3 persons at 500 give "1500.0".
            et_NoofPerson_price.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun afterTextChanged(editable: Editable) {
                    if (!mPriceSectionperRes.text.isNullOrEmpty() && !et_NoofPerson_price.text.isNullOrEmpty()
                    ) {

                        mSetTotalPrice(
                            editable.toString(),
                            mPriceSectionperRes.text.toString(),
                            et_mTotalForm4
                        )
                    } else {
                        et_mTotalForm4.setText("0.0")
                    }
                }
            })


            // Recomputes the total from the price side, using the same product rule as the count
            // watcher.
            mPriceSectionperRes.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun afterTextChanged(editable: Editable) {

                    if (!category_name.equals("Function Cooks", true) || !category_name.equals(
                            "వేడుక వంటలు",
                            true
                        ) || !category_name.equals("Functions-Cook", true) || !category_name.equals(
                            "Tent House",
                            true
                        ) || !category_name.equals("టెంట్ హౌస్", true)
                    ) {

                        if (!et_NoofPerson_price.text.isNullOrEmpty() && !mPriceSectionperRes.text.isNullOrEmpty()
                        ) {

                            mSetTotalPrice(
                                editable.toString(),
                                et_NoofPerson_price.text.toString(),
                                et_mTotalForm4
                            )
                        } else {
                            et_mTotalForm4.setText("0.0")
                        }
                    }

                }
            })

        }


    }

    /**
     * Multiplies the two texts as doubles and writes Double.toString of the result, so whole
     * results keep a ".0"; for example, 2 × 250 gives "500.0". Argument order does not affect the
     * product.
     */
    private fun mSetTotalPrice(noofValu: String, expectedVal: String, text: EditText) {
        val mTotalPrice = noofValu.toDouble() * expectedVal.toDouble()
        text.setText(mTotalPrice.toString())
    }

    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        p1: View?,
        pos: Int,
        p2: Long
    ) {

    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
    }

    /**
     * NeedByAdapter calls this with the chosen option's id, and that id is sent as the ad type.
     */
    override fun selectedValue(needByID: String) {

        adType = needByID
    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

    /**
     * Runs after connect(). It fills mCurrentLocation from the last known fix only when nothing is
     * stored yet and a location permission is held.
     */
    override fun onConnected(bundle: Bundle?) {
        // Gets the best and most recent location currently available, which may be null
        // in rare cases when a location is not available.

        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // No location permission granted
                return
            }
            mCurrentLocation =
                LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
        }
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onLocationChanged(location: Location) {
        mCurrentLocation = location
    }

    /**
     * Adequate settings start updates right away, and RESOLUTION_REQUIRED shows the system dialog
     * under REQUEST_CHECK_SETTINGS. Any other status, and any failure to send the dialog intent,
     * is ignored.
     */
    override fun onResult(locationSettingsResult: LocationSettingsResult) {
        val status: Status = locationSettingsResult.getStatus()
        when (status.getStatusCode()) {
            LocationSettingsStatusCodes.SUCCESS -> startLocationUpdates()
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                // Show the dialog by calling startResolutionForResult(), and check the result
                // in onActivityResult().
                status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
            } catch (e: IntentSender.SendIntentException) {
            }
        }
    }

    /**
     * Order matters: the location request must exist before buildLocationSettingsRequest reads it
     * with !!, and both must exist before checkLocationSettings uses them.
     */
    override fun onResume() {
        super.onResume()
        checkPlayServices()

        buildGoogleApiClient()
        createLocationRequest()
        buildLocationSettingsRequest()
        if (!mLocationSettingsDeclined) {
            checkLocationSettings()
        }

        // The client was just rebuilt and is not yet connected, so this normally calls connect(),
        // which leads to onConnected.
        if (mGoogleApiClient!!.isConnected() && mRequestingLocationUpdates!!) {
            startLocationUpdates()
        } else {
            mGoogleApiClient!!.connect()
        }
    }

    /**
     * Stops updates only while connected, then disconnects; the next onResume builds a new client
     * anyway.
     */
    override fun onPause() {
        super.onPause()
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected()) {
                stopLocationUpdates()
            }
            mGoogleApiClient!!.disconnect()
        }
    }


    /**
     * When Play services are unavailable but the user can resolve it, shows a non-cancelable error
     * dialog under request code 2404. Returns whether the services are available.
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        Log.e("result code", result.toString())
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                val dialog: Dialog? =
                    googleAPI.getErrorDialog(this, result, 2404)
                dialog?.setCancelable(false)
                if (!dialog?.isShowing()!!) {
                    dialog.show()
                }
            }
        }
        Log.e("conncetion result", ConnectionResult.SUCCESS.toString())
        return result == ConnectionResult.SUCCESS
    }


    @Synchronized
    private fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
    }

    /**
     * Sets up the location request with high accuracy priority.
     */
    private fun createLocationRequest() {
        mLocationRequest = LocationRequest()

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest!!.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest!!.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)

        mLocationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    /**
     * Uses a [LocationSettingsRequest.Builder] to build
     * a [LocationSettingsRequest] that is used for checking
     * if a device has the needed location settings.
     */
    private fun buildLocationSettingsRequest() {
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest!!)
        mLocationSettingsRequest = builder.build()
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * [SettingsApi.checkLocationSettings] method, with the results provided through a `PendingResult`.
     */
    private fun checkLocationSettings() {
        val result: PendingResult<LocationSettingsResult> =
            LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                mLocationSettingsRequest
            )
        result.setResultCallback(this)
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private fun startLocationUpdates() {
        // Without fine or coarse location permission nothing is requested, and
        // mRequestingLocationUpdates keeps its value.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No location permission granted
            return
        }
        // The flag becomes true when the request's result comes back, whatever status it carries.
        LocationServices.FusedLocationApi.requestLocationUpdates(
            mGoogleApiClient,
            mLocationRequest,
            this
        ).setResultCallback(object : ResultCallback<Status> {
            override fun onResult(p0: Status) {
                mRequestingLocationUpdates = true
            }
        })
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    private fun stopLocationUpdates() {
        // Removal likewise sets the flag to false once its result returns, whatever its status.
        LocationServices.FusedLocationApi.removeLocationUpdates(
            mGoogleApiClient,
            this
        ).setResultCallback(object : ResultCallback<Status> {
            override fun onResult(p0: Status) {
                mRequestingLocationUpdates = false
            }
        })
    }

    private fun getaddressfromlocation(latitude: Double, longitude: Double, maxResults: Int) {
        geocoder = Geocoder(this, Locale.ENGLISH)
        var mgeocoder: MutableList<Address?>?
        try {
            if (geocoder != null) {
                mgeocoder = geocoder!!.getFromLocation(latitude, longitude, maxResults)
                if (mgeocoder != null) {
                    val returnAddress = mgeocoder!![0]!!.getAddressLine(0)
                    edt_new_post_loc!!.setText(returnAddress.toString())
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The three checks are independent. A declined settings dialog is recorded, an autocomplete
     * result updates the address and coordinates, and a gallery item picked under request code 200
     * is added to the photo list.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {

            // Re-enabled for every result code, so the address field works again after a cancel or
            // an error.
            edt_new_post_loc.setEnabled(true)
            if (resultCode == Activity.RESULT_OK) {

                val place = Autocomplete.getPlaceFromIntent(data!!)

                Log.e("place", "" + place)

                Log.e("data", "Place: " + place.address);

                // These replace the GPS coordinates, so the post uses the chosen place's position
                // rather than the device's.
                send_latitude = place.latLng!!.latitude
                send_longitude = place.latLng!!.longitude

                Log.e("latitudeadd", "" + send_latitude)
                Log.e("longiudeadd", "" + send_longitude)

                edt_new_post_loc.setText(place.address)
                // Long addresses may wrap to at most four lines.
                edt_new_post_loc.setSingleLine(false)
                edt_new_post_loc.setMaxLines(4)

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {

                val status = Autocomplete.getStatusFromIntent(data!!)

            }
        }
        // Gallery results are handled only on RESULT_OK; a cancelled pick leaves both lists
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Picked
            if (requestCode == 200) {
                val selectedImageURI = data!!.data
                Log.e("media_format", selectedImageURI.toString())

                // Videos are added by their MediaStore file path as they are. Images are decoded,
                // rotated to match their EXIF orientation and written to a new JPEG before being
                // added.
                val photo: Bitmap?
                if (selectedImageURI != null && ImagePicker.isVideo(this, selectedImageURI)) {
                    val selectedVideo = getPath1(data.data)
                    signUpProfImgFile = File(selectedVideo.toString())
                    Log.e("video_file", signUpProfImgFile.toString())
                    add_images(signUpProfImgFile!!)
                } else {
                    val imageUri = data.data
                    try {
                        // use closes the stream after decoding, even if decoding throws.
                        val imageStream = contentResolver.openInputStream(imageUri!!)
                        photo = imageStream.use { BitmapFactory.decodeStream(it) }
                        var finalbit: Bitmap? = null

                        finalbit = rotateImageIfRequired(this, photo!!, imageUri)
                        if (finalbit != null) {
                            signUpProfImgFile = getOutputMediaFile(finalbit)
                        }

                        // Only IOException is caught here, which includes write errors that
                        // getOutputMediaFile rethrows. In that case the user sees a toast and
                        // nothing is added.
                        add_images(signUpProfImgFile!!)

                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(this, "An error occured!", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Rotates the picked image according to its EXIF orientation.
     */
    @Throws(IOException::class)
    private fun rotateImageIfRequired(context: Context, img: Bitmap, selectedImage: Uri): Bitmap {
        // Above API 23 the EXIF data is read from the content stream. On older versions it is read
        // from the MediaStore file path of selectedImage.
        val input =
            context.contentResolver.openInputStream(selectedImage)
        val ei: ExifInterface
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ei = ExifInterface(input!!) else ei =
            ExifInterface(ImagePicker.getImageFilePath(context, selectedImage))
        input?.close()

        // Missing orientation data defaults to ORIENTATION_NORMAL. That value, and any orientation
        // other than the three rotations below, returns img as it is.
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        Log.e("orientation_value", orientation.toString())
        return when (orientation) {
            // Example: a photo tagged ROTATE_90 comes back turned 90 degrees clockwise, with its
            // width and height swapped.
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }


    /**
     * Returns a new rotated bitmap and recycles the input, so callers must use only the returned
     * bitmap afterwards.
     */
    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // The final true enables filtering, which smooths pixels while rotating.
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }


    /**
     * Looks up the picked video's file path, size and duration in MediaStore; only the path is
     * returned, and the size and duration are just printed.
     */
    private fun getPath1(uri: Uri?): String? {

        val projection = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION)

        // managedQuery ties the cursor's lifecycle to this activity, so it is not closed here.
        val cursor = managedQuery(uri, projection, null, null, null)
        cursor.moveToFirst()

        val pathColumnIndex = cursor
            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
        val sizeColumnIndex = cursor
            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
        val durationColumnIndex = cursor
            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)

        val path = cursor.getString(pathColumnIndex)
        val size = cursor.getInt(sizeColumnIndex)
        val duration = cursor.getInt(durationColumnIndex)
        // The duration column is in milliseconds; for example, 95000 becomes 95 seconds.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration.toLong())

        println("size: $size")
        println("path: $path")
        println("duration: $seconds")

        return path
    }

    //photo add to resctore view
    private fun add_images(signUpProfImgFile: File) {
        // Appends the file to both lists, builds a new adapter over file_path and shows the photo
        // list. The adapter's remove callback drops the same index from both lists before
        // refreshing.
        try {
            file_path.add(signUpProfImgFile.path)
            file_name.add(signUpProfImgFile.name)
            addPhotosAdpater = AddPhotosAdpater(this, file_path, object : AddPhotosAdpater.Addphotointerface {
                override fun onaddclick(position: Int) {
                    Log.e("file path size2", file_path.size.toString())
                    file_path.removeAt(position);
                    file_name.removeAt(position)

                    // After a removal the add view hides only when more than three files remain;
                    // for example, going from 3 files to 2 shows it again.
                    if (file_path.size > 3) {
                        add_image.visibility = View.GONE
                    } else {
                        add_image.visibility = View.VISIBLE

                    }

                    addPhotosAdpater!!.notifyDataSetChanged()

                }

            })
            // Adding the third file (size 3 > 2) hides the add view, which stops further picks
            // through it.
            if (file_path.size > 2) {
                add_image.visibility = View.GONE
            }
            add_photos.visibility = View.VISIBLE
            add_photos.adapter = addPhotosAdpater
            addPhotosAdpater!!.notifyDataSetChanged()
        } catch (e: Exception) {

            Log.e("exception", e.message.toString())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    /**
     * Saves the bitmap as JPEG at quality 90 in a folder under the public Pictures directory. The
     * file name carries a random number from 0 to 9999. A file with the same name is deleted
     * first. Write errors are printed and rethrown as an IOException.
     */
    private fun getOutputMediaFile(photo: Bitmap): File {
        Log.e("image", "conver")

        val path = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).toString()
        val dir = File("$path/yo9lek/profile/")
        // The result of mkdirs is not read. If the folder is missing, opening the FileOutputStream
        // below fails, and that failure is rethrown as the IOException.
        dir.mkdirs()
        val r = Random().nextInt(10000)

        val iconsStoragefile = "selected_image-$r.jpg"
        val image = File(dir, iconsStoragefile)

        if (image.exists())
            image.delete()

        try {
            val fos = FileOutputStream(image)
            photo.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos?.flush()
            fos?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            throw IOException(e)
        }

        return image

    }
}
