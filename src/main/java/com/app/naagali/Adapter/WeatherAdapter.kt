/*
 * Shows an array of WheatherListData entries as rows of R.layout.weather_date_items inside a
 * WheatherActivity. RecyclerView calls onCreateViewHolder to inflate a row, then onBindViewHolder
 * passes the entry and its position to WeatherViewHolder.mBindView. That method fills in the
 * weekday, time, Celsius temperature and status icon, using the adapter's mConvertKelTocel and
 * getImage, which the inner holder reaches through its outer instance.
 */
package com.app.naagali.Adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.WheatherActivity
import com.app.naagali.ModelClass.WheatherApi.WheatherListData
import com.app.naagali.R

import java.text.DecimalFormat
import java.text.SimpleDateFormat

class WeatherAdapter(var context: WheatherActivity, var list :  Array<WheatherListData>, var i : Int) : RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder>(){

    /**
     * Declared inner so mBindView can read the adapter's context and call mConvertKelTocel and
     * getImage.
     */
    inner class WeatherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var iv_weather_status : ImageView = itemView.findViewById(R.id.iv_weather_status)
        var tv_day : TextView = itemView.findViewById(R.id.tv_day)
        var tv_deg : TextView = itemView.findViewById(R.id.tv_deg)

        @SuppressLint("SimpleDateFormat")
        fun mBindView(list : WheatherListData, position: Int) {

            // Even positions get white and odd ones get btn_otp, so the rows alternate starting
            // with white at position 0.
            if(position%2==0){
                itemView.setBackgroundColor(context.resources.getColor(R.color.white))
            }else{
                itemView.setBackgroundColor(context.resources.getColor(R.color.btn_otp))
            }

            // Only the row at position 1 shows view5; every other row uses INVISIBLE, which hides
            // view5 but keeps its space in the layout.
            if(position == 1){
                itemView.findViewById<View>(R.id.view5).visibility=View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.view5).visibility=View.INVISIBLE
            }
            // dtTxt must hold a yyyy-MM-dd date and a time separated by a space; without a space
            // date[1] throws, and a date in another form makes parse throw.
            val date = list.dtTxt.split(" ")
            val dateSplit = date[0]
            val mTime = date[1]
            val mDate = SimpleDateFormat("yyyy-MM-dd").parse(dateSplit)
            // EEE formats the parsed date as a short weekday name in the default locale.
            val mWeekInDay = SimpleDateFormat("EEE").format(mDate)
            Log.e("mDate",mDate.toString())
            Log.e("mWeekInDay",mWeekInDay)

            itemView.findViewById<TextView>(R.id.tv_deg).text=mConvertKelTocel(list.main.temp.toDouble().toString())
            itemView.findViewById<TextView>(R.id.tv_day).text=mWeekInDay
            // Keeps only hours and minutes, so a time part of 09:30:00 shows as 09:30; the time
            // needs at least one colon.
            var new = mTime.split(":")
            val new_mTime = new[0]+":"+new[1]
            itemView.findViewById<TextView>(R.id.mTimeTxt).text=new_mTime

            itemView.findViewById<ImageView>(R.id.iv_weather_status).setImageResource(getImage(list.weather[0].icon))

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherViewHolder {
        return WeatherViewHolder(LayoutInflater.from(context).inflate(R.layout.weather_date_items, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: WeatherViewHolder, position: Int) {
        holder.mBindView(list[position],position)
    }
    /**
     * Subtracts 273.15 from the parsed Kelvin value and formats the result with at most two
     * decimals, so 300 becomes 26.85 °C.
     */
    private fun mConvertKelTocel(temp : String): String {
        val celsius = temp.toDouble() - 273.15

        return DecimalFormat("##.##").format(celsius) + " °C"
    }
    /**
     * Each pair of codes that differ only in the last letter shares one drawable; any unlisted
     * code yields 0.
     */
    fun getImage(imageCode: String): Int {
        return when (imageCode) {
            "01d" -> R.drawable.ic_moon_clear_sky
            "01n" -> R.drawable.ic_moon_clear_sky
            "02d" -> R.drawable.ic_few_clouds
            "02n" -> R.drawable.ic_few_clouds
            "03d" -> R.drawable.ic_scattered_clouds
            "03n" -> R.drawable.ic_scattered_clouds
            "04d" -> R.drawable.ic_broken_clouds
            "04n" -> R.drawable.ic_broken_clouds
            "09d" -> R.drawable.ic_shower_rain
            "09n" -> R.drawable.ic_shower_rain
            "10d" -> R.drawable.ic_rain
            "10n" -> R.drawable.ic_rain
            "11d" -> R.drawable.ic_thunderstorm
            "11n" -> R.drawable.ic_thunderstorm
            "13d" -> R.drawable.ic_snow
            "13n" -> R.drawable.ic_snow
            "50d" -> R.drawable.mist
            "50n" -> R.drawable.mist
            else -> 0
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
