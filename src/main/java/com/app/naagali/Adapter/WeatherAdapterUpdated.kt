/*
 * Shows a list of Forecastday entries as fixed-width tiles built from R.layout.weather_date_items.
 * Each tile holds a weekday, the condition text, the maximum Celsius temperature and an icon
 * loaded from the network. onCreateViewHolder inflates each tile at a third of the parent's
 * measured width. onBindViewHolder then passes the entry and its position to ViewHolder.bindViews,
 * which fills the views, using the member extension convertToDay for the weekday and Glide for the
 * icon.
 */
package com.app.naagali.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.ModelClass.WheatherApi.Forecastday
import com.app.naagali.R
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat

class WeatherAdapterUpdated(var context: Context, var forecastday:List<Forecastday> ):RecyclerView.Adapter<WeatherAdapterUpdated.ViewHolder>() {
    /**
     * Declared inner so bindViews can use the adapter's context for colors, Glide and
     * convertToDay.
     */
    inner class ViewHolder(view:View):RecyclerView.ViewHolder(view){
        fun bindViews(forecastday:Forecastday, i:Int) {
           // Even positions are white and odd ones btn_otp, starting with white at position 0.
           if(i%2==0){
               itemView.setBackgroundColor(context.resources.getColor(R.color.white))
           }else{
               itemView.setBackgroundColor(context.resources.getColor(R.color.btn_otp))
           }
            // Only the first tile shows view5; the others use INVISIBLE, which hides it but keeps
            // its space.
            if(i == 0){
                itemView.findViewById<View>(R.id.view5).visibility=View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.view5).visibility=View.INVISIBLE
            }
            // the icon path comes without a scheme
            Glide.with(context)
                .load("http:"+forecastday.day.condition.icon)
                .into(itemView.findViewById<ImageView>(R.id.iv_weather_status))
            itemView.findViewById<TextView>(R.id.tv_day).text = context.convertToDay(forecastday.date)
            // In this adapter the mTimeTxt view holds the condition text, not a clock time.
            itemView.findViewById<TextView>(R.id.mTimeTxt).text = forecastday.day.condition.text
            // The leading empty string turns maxtemp_c into text as it stands, without rounding,
            // before the unit is appended.
            itemView.findViewById<TextView>(R.id.tv_deg).text = ""+forecastday.day.maxtemp_c + " °C"
        }


    }

    /**
     * A member extension, so it can be called on a Context only inside this adapter. It parses a
     * yyyy-MM-dd string and formats the result as a short weekday name in the default locale. A
     * string in any other form makes parse throw.
     */
    fun Context.convertToDay(value:String):String{
        var mDate = SimpleDateFormat("yyyy-MM-dd").parse(value)
        return SimpleDateFormat("EEE").format(mDate)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.weather_date_items,parent,false)
        val layoutParams = view.layoutParams
        // Each tile gets a third of the parent's measured width, so three tiles fill the parent; a
        // 900-pixel parent gives 300-pixel tiles. The width is set once, when the holder is
        // created, and is not updated on rebinding.
        layoutParams.width = parent.measuredWidth / 3
        view.layoutParams = layoutParams
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return forecastday.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindViews(forecastday[position] ,position)
    }

    /**
     * Maps a condition code to a drawable id; most listed codes map to ic_snow, and any unlisted
     * code yields 0.
     */
    fun getImage(imageCode: String): Int {
        return when (imageCode) {
            "1000" -> R.drawable.ic_moon_clear_sky
            "1003" -> R.drawable.ic_few_clouds
            "1006" -> R.drawable.ic_scattered_clouds
            "1009" -> R.drawable.ic_broken_clouds
            "1030" -> R.drawable.ic_shower_rain
            "1063" -> R.drawable.ic_rain
            "1066" -> R.drawable.ic_thunderstorm
            "1069" -> R.drawable.ic_snow
            "1072" -> R.drawable.ic_snow
            "1087" -> R.drawable.ic_snow
            "1114" -> R.drawable.ic_snow
            "1117" -> R.drawable.ic_snow
            "1135" -> R.drawable.ic_snow
            "1147" -> R.drawable.ic_snow
            "1150" -> R.drawable.ic_snow
            "1153" -> R.drawable.ic_snow
            "1168" -> R.drawable.ic_snow
            "1171" -> R.drawable.ic_snow
            "1180" -> R.drawable.ic_snow
            "1183" -> R.drawable.ic_snow
            "1186" -> R.drawable.ic_snow
            "1189" -> R.drawable.ic_snow
            "1192" -> R.drawable.ic_snow
            "1195" -> R.drawable.ic_snow
            "1198" -> R.drawable.ic_snow
            "1201" -> R.drawable.ic_snow
            "1204" -> R.drawable.ic_snow
            "1207" -> R.drawable.ic_snow
            "1210" -> R.drawable.ic_snow
            "1213" -> R.drawable.ic_snow
            "1216" -> R.drawable.ic_snow
            "1219" -> R.drawable.ic_snow
            "1219" -> R.drawable.ic_snow
            "1225" -> R.drawable.ic_snow
            "1237" -> R.drawable.ic_snow
            "1240" -> R.drawable.ic_snow
            "1246" -> R.drawable.ic_snow
            "1249" -> R.drawable.ic_snow
            "1252" -> R.drawable.ic_snow
            "1255" -> R.drawable.ic_snow
            "1258" -> R.drawable.ic_snow
            "1261" -> R.drawable.ic_snow
            "1264" -> R.drawable.ic_snow
            "1273" -> R.drawable.ic_snow
            "1276" -> R.drawable.ic_snow
            "1279" -> R.drawable.ic_snow
            "1282" -> R.drawable.ic_snow
            else -> 0
        }
    }

}
