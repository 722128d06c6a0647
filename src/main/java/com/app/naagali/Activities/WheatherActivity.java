/*
 * Shows a weather report for the device's current place. On each resume while online,
 * AskLocationPermission asks for fine location. On success a GPSTracker is read a second later,
 * and getAddressFromLocation reverse-geocodes the coordinates, stores the locality and admin area
 * in mCity and mcityOptional, and calls mGetWheatherResport to request the forecast by place name.
 * A 200 reply fills the horizontal date list through WeatherAdapter and the summary views through
 * mSetWheatherData. A 404 retries with mCity and then mcityOptional, so those fields must be set
 * before the first request; a denied permission or failed lookup opens mGpsDialog instead.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.WeatherAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.WheatherApi.MyPojo;
import com.app.naagali.ModelClass.WheatherApi.WheatherListData;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WheatherActivity extends LocalizationActivity {
    ImageView img_nav;
    TextView mTodayTxt, mCurrLocTxt, mTodayCondiTxt, mMaximumResTxt, mNoRecordsTxt, mMinimumRes, mRainResTxt,
            mHumitityRes, mWindRes, mDirectionTxt;
    ImageView mCurrLocImg, mCurrLocConditiImg, mRainImg, mHumityImg, mWindImg;
    ConstraintLayout mWeatherConstrain, mOverAllCostrain;
    RecyclerView rv_dates;
    List<MyPojo> mWeatherListData;
    List<WheatherListData> mTempList;
    GPSTracker gpsTracker;
    String mCurrentTime = "";
    Geocoder geocoder;
    /**
     * Place name sent on the first request: "SubLocality,Locality" when a sub-locality exists,
     * otherwise the locality alone.
     */
    String maxAddress = "";
    /**
     * Locality from the geocoder; the first fallback name after a 404.
     */
    String mCity = "";
    /**
     * Eight compass points clockwise from North, 45 degrees apart, indexed by
     * mConvertDegToDirection.
     */
    String[] directions = {"North", "North-East", "East", "South-East", "South", "South-West", "West", "North-West"};
    /**
     * Administrative area from the geocoder; the last fallback name after a 404.
     */
    private String mcityOptional = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_activity_new);
        rv_dates = findViewById(R.id.rv_dates);
        mTodayTxt = findViewById(R.id.mTodayTxt);
        mCurrLocTxt = findViewById(R.id.mCurrLocTxt);
        mTodayCondiTxt = findViewById(R.id.mTodayCondiTxt);
        mMaximumResTxt = findViewById(R.id.mMaximumResTxt);
        mNoRecordsTxt = findViewById(R.id.mNoRecordsTxt);
        mMinimumRes = findViewById(R.id.mMinimumRes);
        mRainResTxt = findViewById(R.id.mRainResTxt);
        mHumitityRes = findViewById(R.id.mHumitityRes);
        mWindRes = findViewById(R.id.mWindRes);
        mWeatherConstrain = findViewById(R.id.mWeatherConstrain);
        mOverAllCostrain = findViewById(R.id.mOverAllCostrain);
        mRainImg = findViewById(R.id.mRainImg);
        mHumityImg = findViewById(R.id.mHumityImg);
        mWindImg = findViewById(R.id.mWindImg);
        img_nav = findViewById(R.id.img_nav);
        mDirectionTxt = findViewById(R.id.mDirectionTxt);
        mCurrLocConditiImg = findViewById(R.id.mCurrLocConditiImg);
        // Dates scroll sideways; the adapter is attached only when a forecast arrives.
        rv_dates.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        img_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The formatted time is only logged; the forecast is not fetched here but from onResume.
        String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        Log.e("CurrentTime", currentTime);
    }

    /**
     * Enqueues an asynchronous request for the forecast of mCityName and handles the reply in the
     * callback. Both lists are recreated on every call, retries included, so mSetWheatherData sees
     * only the latest reply. The loader is shown before the call and hidden in every callback
     * branch.
     */
    private void mGetWheatherResport(String mCityName, String apiKey) {
        mWeatherListData = new ArrayList<>();
        mTempList = new ArrayList<>();
        try {
            show_loader();
            Log.e("Comesin", "ComesIn");
            Call<MyPojo> wheatherApiCall = apiServiceWeather.mGetWeatherData(mCityName, apiKey);

            wheatherApiCall.enqueue(new Callback<MyPojo>() {
                @Override
                public void onResponse(Call<MyPojo> call, Response<MyPojo> response) {
                    try {
                        hide_loader();
                        if (response.code() == 200) {
                            mOverAllCostrain.setVisibility(View.VISIBLE);
                            mNoRecordsTxt.setVisibility(View.GONE);
                            // The adapter gets the whole forecast array with mode 1; the summary
                            // above it is filled from the same body.
                            WeatherAdapter weatherAdapter = new WeatherAdapter(WheatherActivity.this, response.body().getList(), 1);
                            rv_dates.setAdapter(weatherAdapter);
                            mWeatherListData.add(response.body());
                            mSetWheatherData(mWeatherListData);
                            hide_loader();
                        } else if (response.code() == 404 && !TextUtils.equals(mCityName, mCity) && !TextUtils.equals(mCityName, mcityOptional)) {
                            Log.e("CalledCity", mCity);
                            mGetWheatherResport(mCity, getString(R.string.mWeatherApiKey));
                        } else if (response.code() == 404 && !TextUtils.equals(mCityName, mcityOptional)) {
                            Log.e("CalledCity", mCity);
                            mGetWheatherResport(mcityOptional, getString(R.string.mWeatherApiKey));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hide_loader();
                        mOverAllCostrain.setVisibility(View.GONE);
                        mNoRecordsTxt.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MyPojo> call, Throwable t) {
                    hide_loader();
                    Log.e("failure", "" + t.getMessage());
                    mOverAllCostrain.setVisibility(View.GONE);
                    mNoRecordsTxt.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the summary views. The header date comes from entry 0, while temperatures, wind,
     * humidity, condition, icon and rain all come from entry 1. Each pass of the inner loop reads
     * these same two entries, so repeating it changes nothing. Rain is written only when entry 1
     * carries a rain block; otherwise the text keeps its previous value.
     */
    private void mSetWheatherData(List<MyPojo> mWheatherApiList) {
        for (int i = 0; i < mWheatherApiList.size(); i++) {
            mCurrLocTxt.setText(mWheatherApiList.get(i).getCity().getName());
            for (int j = 0; j < mWheatherApiList.get(i).getList().length; j++) {
                WheatherListData[] data = mWheatherApiList.get(i).getList();
                // getDtTxt holds a date and a time separated by a space; only the date part is
                // shown.
                String[] mDateTime = data[0].getDtTxt().split(" ");
                String mDate = mDateTime[0];
                String mTime = mDateTime[1];
                Log.e("Date", mDate);
                mTodayTxt.setText("" + mChangeMonthDayFormat(mDate));
                mConvertKelvintoCelcius(data[1].getMain().getTempMax().toString(), data[1].getMain().getTempMin().toString());
                mDirectionTxt.setText(mConvertDegToDirection(data[1].getWind().getDeg()));
                mTodayCondiTxt.setText(data[1].getWeather().get(0).getMain());
                mWindRes.setText(data[1].getWind().getSpeed().toString() + " m/s");
                mHumitityRes.setText(data[1].getMain().getHumidity().toString() + " %");
                mCurrLocConditiImg.setImageResource(getImage(data[1].getWeather().get(0).getIcon()));
                if (data[1].getRain() != null) {
                    mRainResTxt.setText(data[1].getRain().get3h().toString() + " mm");
                }
            }
        }
    }

    /**
     * Turns "yyyy-MM-dd" into "Weekday,dd MonthName", for example "Monday,05 March". The day keeps
     * its leading zero. The weekday name comes from the parsed date.
     */
    private String mChangeMonthDayFormat(String mDate) {
        String[] resplit = mDate.split("-");
        String month = resplit[1], year = resplit[0], day = resplit[2];
        String dayOfTheWeek = "", monthName = "";
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1.
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        // The weekday is read now, before the day is reset to 1 below, which would change it.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // A month outside 1 to 12 leaves monthName empty, so the result ends with a blank after
        // the day.
        if (Integer.parseInt(month) >= 1 && Integer.parseInt(month) <= 12) {
            try {
                // Resetting the day to 1 before setting the month keeps a day such as 31 from
                // rolling the date into the next month before the name is formatted.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                // The month name follows the default locale, unlike the fixed English weekday
                // names below.
                monthName = new SimpleDateFormat("MMMM").format(calendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("monthName", monthName);
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                dayOfTheWeek = "Monday";
                break;
            case Calendar.TUESDAY:
                dayOfTheWeek = "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayOfTheWeek = "Wednesday";
                break;
            case Calendar.THURSDAY:
                dayOfTheWeek = "Thursday";
                break;
            case Calendar.FRIDAY:
                dayOfTheWeek = "Friday";
                break;
            case Calendar.SATURDAY:
                dayOfTheWeek = "Saturday";
                break;
            case Calendar.SUNDAY:
                dayOfTheWeek = "Sunday";
                break;
        }
        String res = dayOfTheWeek + "," + day + " " + monthName;
        Log.e("res", res);
        return res;
    }

    /**
     * Reformats "yyyy-MM-dd" as "dd-MM-yyyy"; input that cannot be parsed returns an empty string
     * after printing the stack trace.
     */
    public String changeDateFormat(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String outputText = "";
        try {
            outputText = outputFormat.format(inputFormat.parse(date)).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("ShownStr", outputText);
        return outputText;
    }

    /**
     * The index is floor(((deg % 360) + 22.5) / 45) % 8 into the eight-entry clockwise table. For
     * example, 100 gives 2.72, which floors to 2, so "East". deg must be non-negative, because -30
     * gives index -1 and throws.
     */
    private String mConvertDegToDirection(Double deg) {
        // The index is computed twice, once for the log and once for the returned name.
        Log.e("Direction", directions[(int) (Math.floor(((deg % 360) + 22.5) / 45)) % 8]);
        return directions[(int) (Math.floor(((deg % 360) + 22.5) / 45)) % 8];
    }

    /**
     * Converts the two Kelvin readings to Celsius by subtracting 273.15 and shows each with at
     * most two decimals; for example 283.15 becomes "10 °C". Both strings must parse as numbers,
     * or the NumberFormatException reaches the catch in onResponse.
     */
    private void mConvertKelvintoCelcius(String tempMax, String tempMin) {
        Double mMaxKelvin = Double.parseDouble(tempMax) - 273.15;
        Double mMinKelvin = Double.parseDouble(tempMin) - 273.15;
        mMaximumResTxt.setText((new DecimalFormat("##.##").format(mMaxKelvin)) + " \u00B0" + "C");
        mMinimumRes.setText((new DecimalFormat("##.##").format(mMinKelvin) + " \u00B0" + "C"));
    }


    @Override
    public void show_loader() {
        if (loader != null)
            if (!loader.isShowing())
                loader.show();
    }

    @Override
    public void hide_loader() {
        if (loader != null)
            if (loader.isShowing())
                loader.dismiss();
    }

    /**
     * Reverse-geocodes the coordinates with English place names and starts the forecast request. A
     * null result list does nothing. An empty list makes get(0) throw, and that, like an I/O
     * failure from the geocoder, is caught and shows mGpsDialog. Only the first address is used,
     * so a maxResults above 1 changes nothing.
     */
    private void getAddressFromLocation(final double latitude, final double longitude, final int maxResults) {
        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, maxResults);
            if (addressList != null) {
                Address address = addressList.get(0);
                Log.e("address", new Gson().toJson(address));
                // These two must be set before the request, since the 404 fallback in onResponse
                // reads them.
                mCity = addressList.get(0).getLocality();
                mcityOptional = addressList.get(0).getAdminArea();
                Log.e("mcityOptional", mcityOptional);
                if (addressList.get(0).getSubLocality() != null) {
                    maxAddress = addressList.get(0).getSubLocality() + "," + addressList.get(0).getLocality();
                    Log.e("maxAddress", maxAddress);
                } else {
                    maxAddress = addressList.get(0).getLocality();
                    Log.e("maxAddress", maxAddress);
                }
                mGetWheatherResport(maxAddress, getString(R.string.mWeatherApiKey));
            }
        } catch (Exception ioException) {
            ioException.printStackTrace();
            mGpsDialog();
        }
    }

    /**
     * Maps a weather icon code to a drawable; day ("d") and night ("n") variants share one image,
     * and any other code returns 0.
     */
    public int getImage(String imageName) {
        int drawableResourceId = 0;
        if (imageName.equals("01d") || imageName.equals("01n")) {
            drawableResourceId = R.drawable.ic_moon_clear_sky;
        } else if (imageName.equals("02d") || imageName.equals("02n")) {
            drawableResourceId = R.drawable.ic_few_clouds;
        } else if (imageName.equals("03d") || imageName.equals("03n")) {
            drawableResourceId = R.drawable.ic_scattered_clouds;
        } else if (imageName.equals("04d") || imageName.equals("04n")) {
            drawableResourceId = R.drawable.ic_broken_clouds;
        } else if (imageName.equals("09d") || imageName.equals("09n")) {
            drawableResourceId = R.drawable.ic_shower_rain;
        } else if (imageName.equals("10d") || imageName.equals("10n")) {
            drawableResourceId = R.drawable.ic_rain;
        } else if (imageName.equals("11d") || imageName.equals("11n")) {
            drawableResourceId = R.drawable.ic_thunderstorm;
        } else if (imageName.equals("13d") || imageName.equals("13n")) {
            drawableResourceId = R.drawable.ic_snow;
        } else if (imageName.equals("50d") || imageName.equals("50n")) {
            drawableResourceId = R.drawable.mist;
        }
        return drawableResourceId;
    }

    /**
     * Asks the user to turn location on. OK opens the system location settings and finishes this
     * activity; Cancel only closes the dialog, leaving the screen without data.
     */
    public void mGpsDialog() {
        AlertDialog.Builder alert_builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alert_builder.setTitle(getString(R.string.message));
        alert_builder.setMessage("Unable to get the Current Location,Check your Location is On");
        alert_builder.setNegativeButton(getString(R.string.cancel_btn_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert_builder.setPositiveButton(getString(R.string.ok_btn_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(gpsOptionsIntent);
                finish();
            }
        });
        alert_builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK re-runs the lookup, with a fresh tracker and no
        // delay, unlike onSuccess.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            gpsTracker = new GPSTracker(WheatherActivity.this);
            getAddressFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen requests the forecast again; offline,
        // nothing is requested.
        if (NetworkStatus.isConnectingToInternet(WheatherActivity.this))
            AskLocationPermission();
    }

    //ask location permission to user if not give already
    private void AskLocationPermission() {
        // The helper shows an explanation dialog before the system prompt and routes the outcome
        // to onSuccess, onDenied or onNeverAskAgain.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(() -> onDenied())
                .onNeverAskAgain(() -> onNeverAskAgain())
                .run();
    }


    /**
     * Creates the tracker, then waits one second on a Handler before reading its coordinates and
     * starting the lookup.
     */
    public void onSuccess() {
        gpsTracker = new GPSTracker(WheatherActivity.this);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAddressFromLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), 1);
                Log.d("Handler", "Running Handler");
            }
        }, 1000);
    }

    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        // Permanent denial: a Snackbar offers a shortcut to this app's settings page, where the
        // permission can be granted by hand.
        Snackbar snackbar = Snackbar.make(mWeatherConstrain, "" + getString(R.string.enable_permission), Snackbar.LENGTH_LONG)
                .setAction("" + getString(R.string.action_settings), view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
        // A denial shows the same dialog as a failed lookup.
        mGpsDialog();
    }
}
