/*
 * Shows market price records as a list. Each row gives the commodity, arrival date, variety,
 * location and three prices. The adapter takes no clicks. It only hands each Record to its
 * ViewHolder, which writes the Record's fields into the row's text views.
 */
package com.app.naagali.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.MarketWatchActivity
import com.app.naagali.ModelClass.marketWatchModel.Record
import com.app.naagali.R

class MarketWatchAdapter(
    var context: MarketWatchActivity,
    var records: List<Record>,
    var i: Int
) :
    RecyclerView.Adapter<MarketWatchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the parent's context, not with the context field passed to the
        // constructor.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.adapter_market_watch_child,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindViews(records.get(position))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up with findViewById on every bind instead of being kept in fields.
         */
        fun bindViews(record: Record) {
            itemView.findViewById<TextView>(R.id.mCommodityTxt).text=record.commodity
            itemView.findViewById<TextView>(R.id.mDateTxt).text=record.arrival_date
            itemView.findViewById<TextView>(R.id.mVarietyTxt).text=record.variety
            itemView.findViewById<TextView>(R.id.mVarietyTxt).text=record.variety
            // Market, district and state are joined with " , ". For example, "A", "B" and "C"
            // become "A , B , C".
            itemView.findViewById<TextView>(R.id.mLocationTxt).text=record.market+" , "+record.district+" , "+record.state
            // Each price is shown as it arrives in the Record, with only the rupee sign and a
            // space put in front.
            itemView.findViewById<TextView>(R.id.mMinPriceRes).text="₹ "+record.min_price
            itemView.findViewById<TextView>(R.id.mMaxPriceRes).text="₹ "+record.max_price
            itemView.findViewById<TextView>(R.id.mModelPriceRes).text="₹ "+record.modal_price
        }

    }
}
