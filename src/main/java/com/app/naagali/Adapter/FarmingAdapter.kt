/*
 * Shows a grid of top-level farming categories, each with a name and an image loaded by Glide, and
 * opens one of two screens when a cell is tapped. onCreateViewHolder inflates a cell and
 * MyViewHolder looks up its three views once. onBindViewHolder fills those views from the items
 * list and attaches a new click listener on every bind. The item's subcat_type decides which
 * screen the listener opens. The shown code only reads the list passed to the constructor.
 */
package com.app.naagali.Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.FarmingDetailsActivity
import com.app.naagali.Activities.FarmingDetailsContentActivity
import com.app.naagali.ModelClass.FramingModel.Farmingslist
import com.app.naagali.R
import com.bumptech.glide.Glide

class FarmingAdapter(var context: Context, var items: List<Farmingslist>) : RecyclerView.Adapter<FarmingAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.subcategory_gridview_item, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount() = items.size


    /**
     * Setting the listener here replaces whatever listener a recycled cell carried, so a tap opens
     * the item the cell shows now.
     */
    override fun onBindViewHolder(h: MyViewHolder, position: Int) {
        h.txt_foreground_name.text = items.get(position).english_name
        Glide.with(context)
            .load(items.get(position).farming_image)
            .into(h.img_sub_category)

        h.rl_subcategory_item_layout.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view:View?){
                    // subcat_type 1 opens the subcategory list, anything else the content page
                    if(items.get(position).subcat_type==1){
                        var intent= Intent(context, FarmingDetailsActivity::class.java)
                        // The id and name are turned into Strings by prefixing "" before they go
                        // into the Intent, so an id of 7 is sent as "7" under the key farming_id.
                        intent.putExtra("farming_id",""+items.get(position).id)
                        intent.putExtra("farming_name",""+items.get(position).english_name)
                        context.startActivity(intent)
                    }
                    else{
                        // The content screen gets the id and name unconverted, under the
                        // sub_farming_* keys. The extra type "main" separates this path from
                        // FarmingThirdAdapter, which sends "sub".
                        var intent= Intent(context, FarmingDetailsContentActivity::class.java)
                        intent.putExtra("sub_farming_id",items.get(position).id)
                        intent.putExtra("sub_farming_name",items.get(position).english_name)
                        intent.putExtra("type","main")
                        context.startActivity(intent)
                    }
                }
            })


    }

    /**
     * The views are looked up once, when the holder is created, so each bind reuses them instead
     * of searching the layout again.
     */
    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val txt_foreground_name: TextView = v.findViewById(R.id.txt_foreground_name)
        val img_sub_category: ImageView = v.findViewById(R.id.img_sub_category)
        val rl_subcategory_item_layout: RelativeLayout = v.findViewById(R.id.rl_subcategory_item_layout)

    }

}
