/*
 * Shows the third-level farming items in a grid. Every tap on a cell opens
 * FarmingDetailsContentActivity. The constructor takes a FarmingThirdDetailActivity rather than a
 * plain Context. That activity inflates the cells, is the Glide host and starts the next screen.
 * The adapter uses the same cell layout and view ids as FarmingDetailsAdapter.
 */
package com.app.naagali.Adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.FarmingDetailsContentActivity
import com.app.naagali.Activities.FarmingThirdDetailActivity
import com.app.naagali.ModelClass.FramingModel.SubCategories
import com.app.naagali.R
import com.bumptech.glide.Glide

class FarmingThirdAdapter(var context: FarmingThirdDetailActivity, var items : List<SubCategories>) : RecyclerView.Adapter<FarmingThirdAdapter.MyViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.farming_details_subcategory_gridview_item, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount() = items.size


    override fun onBindViewHolder(h: MyViewHolder, position: Int) {
        h.txt_far_det_name.text = items.get(position).third_sub_farming_name
        Glide.with(context)
            .load(items.get(position).third_sub_farming_image)
            .into(h.img_farming_details)

        // There is no branch: each item leads to the content page, and the listener is set again
        // on each bind.
        h.ll_farm_det.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view:View?){
                    var intent= Intent(context, FarmingDetailsContentActivity::class.java)
                    // The id is converted with toString, so an id of 12 is sent as "12". The type
                    // "sub" tells the content screen that this item came from the third level, not
                    // from the "main" path in FarmingAdapter.
                    intent.putExtra("sub_farming_id",items.get(position).id.toString())
                    intent.putExtra("sub_farming_name",items.get(position).third_sub_farming_name)
                    intent.putExtra("type","sub")
                    context.startActivity(intent)
                }
            })


    }
    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val img_farming_details: ImageView = v.findViewById(R.id.img_farming_details)
        val txt_far_det_name: TextView = v.findViewById(R.id.txt_far_det_name)
        val ll_farm_det: LinearLayout = v.findViewById(R.id.ll_farm_det)
    }

}
