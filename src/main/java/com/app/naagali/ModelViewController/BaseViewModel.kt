/*
 * Wraps Retrofit calls for farming category data in LiveData for the views. The init block builds
 * one ApiService, which all three fetch methods share. Each method creates a fresh LiveData,
 * enqueues its request and returns at once, so callers must observe the result. The value arrives
 * later from the callback and holds either the response body or null.
 */
package com.app.naagali.ModelViewController

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.app.naagali.AppContoller.Bhoomi
import com.app.naagali.ModelClass.FramingModel.Farming
import com.app.naagali.ModelClass.FramingModel.FramingDetailsAndSubCat
import com.app.naagali.ModelClass.FramingModel.ThirdFarmingList
import com.app.naagali.WebApi.APIServiceFactory
import com.app.naagali.WebApi.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BaseViewModel(app: Application) : AndroidViewModel(app) {
    val TAG: String
    var app: Application = app

    var application: Bhoomi
    var apiService: ApiService


    init {

        // Created once here and reused by every fetch method.
        apiService = APIServiceFactory.getRetrofit()
            .create(ApiService::class.java)
        // The app's Application must be Bhoomi; any other Application type makes this cast throw,
        // and the view model cannot be constructed.
        application = app as Bhoomi
        TAG = "BaseViewModel"
    }


    /**
     * Returns before the request completes. The LiveData stays unset until a callback runs, then
     * holds the body, or null on network failure. Each call sends a new request and returns a new
     * LiveData.
     */
    fun getFarmingList(langId: String): MutableLiveData<Farming?> {
        val farmingListValues = MutableLiveData<Farming?>()
        apiService.getFarmingList(langId).enqueue(object : Callback<Farming> {
            override fun onFailure(call: Call<Farming>, t: Throwable) {
                t.printStackTrace()
                // Null tells observers that no response arrived.
                farmingListValues.value = null
            }

            override fun onResponse(call: Call<Farming>, response: Response<Farming>) {
                try {
                    // Both branches post the same body, so observers receive it whatever httpCode
                    // is. A non-2xx HTTP response gives a null body here, so null is posted.
                    if (response.body()?.httpCode == 200) {

                        farmingListValues.setValue(response.body())


                    } else {
                        farmingListValues.setValue(response.body())

                    }
                } catch (e: Exception) {
                    // If an exception is thrown here, the LiveData is never set and observers get
                    // no value.
                    Log.e(TAG, "--" + e.message)

                }
            }
        })
        return farmingListValues
    }


    //FarmingSubCatList

    fun getFarmingSubcat(
        user_id: String,
        farming_id: String,
        token: String,
        language: String
    ): MutableLiveData<FramingDetailsAndSubCat?> {
        // Same flow as getFarmingList: a new LiveData per call, filled once by the callback with
        // the body or null.
        val farmingSubListValues = MutableLiveData<FramingDetailsAndSubCat?>()
        apiService.getFarmingSubCat(user_id, farming_id, token, language)
            .enqueue(object : Callback<FramingDetailsAndSubCat> {
                override fun onFailure(call: Call<FramingDetailsAndSubCat>, t: Throwable) {
                    t.printStackTrace()
                    farmingSubListValues.value = null
                }

                override fun onResponse(
                    call: Call<FramingDetailsAndSubCat>,
                    response: Response<FramingDetailsAndSubCat>
                ) {
                    try {
                        if (response.body()?.httpCode == 200) {
                            farmingSubListValues.setValue(response.body())


                        } else {
                            farmingSubListValues.setValue(response.body())

                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "--" + e.message)

                    }
                }
            })
        return farmingSubListValues
    }

    fun getFarmThirdSubCat(
        mFarmingId: String,
        subfarmingId: String,
        langId: String
    ): MutableLiveData<ThirdFarmingList?> {
        val farmingSubListValues = MutableLiveData<ThirdFarmingList?>()
        apiService.mGetThirdSubCate(mFarmingId, subfarmingId, langId)
            .enqueue(object : Callback<ThirdFarmingList> {
                override fun onFailure(call: Call<ThirdFarmingList>, t: Throwable) {
                    t.printStackTrace()
                    farmingSubListValues.value = null
                }

                override fun onResponse(
                    call: Call<ThirdFarmingList>,
                    response: Response<ThirdFarmingList>
                ) {
                    try {
                        // The httpCode check does not change what is posted, so callers must check
                        // httpCode on the object they observe.
                        if (response.body()?.httpCode == 200) {
                            farmingSubListValues.setValue(response.body())


                        } else {
                            farmingSubListValues.setValue(response.body())

                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "--" + e.message)

                    }
                }
            })
        return farmingSubListValues
    }

}
