/*
 * Shows the second level of the farming categories as a grid and sends a tap either to a
 * third-level list or to the content page. Cells are inflated from the same kind of grid layout,
 * and their image comes from sub_farming_img through Glide. The listener attached in
 * onBindViewHolder checks the item's third_sub_type to pick the next screen. The extras it puts in
 * the Intent differ by branch. FarmingThirdDetailActivity gets the parent farming_id along with
 * String forms of the sub-item's id and name. FarmingDetailsContentActivity gets the raw
 * sub_farming_id and sub_farming_name.
 */
package com.app.naagali.Adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.naagali.Activities.FarmingDetailsContentActivity
import com.app.naagali.Activities.FarmingThirdDetailActivity
import com.app.naagali.ModelClass.FramingModel.SubCategoriesList
import com.app.naagali.R
import com.bumptech.glide.Glide

class FarmingDetailsAdapter (var context:Context, val items : List<SubCategoriesList>) : RecyclerView.Adapter<FarmingDetailsAdapter.MyViewHolder>(){



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.farming_details_subcategory_gridview_item, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount() = items.size


    override fun onBindViewHolder(h: MyViewHolder, position: Int) {
        h.txt_far_det_name.text = items.get(position).sub_farming_name
        Glide.with(context)
            .load(items.get(position).sub_farming_img)
            .into(h.img_farming_details)

        // The listener is replaced on every bind, so a recycled cell opens the item it shows now.
        h.ll_farm_det.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view:View?){
                    // Logs the value that the branch below tests, on each tap.
                    Log.e("ThirdSubtype",items.get(position).third_sub_type.toString())
                    // third_sub_type 1 opens the third-level list, anything else the content page
                    if(items.get(position).third_sub_type==1){
                        var intent= Intent(context, FarmingThirdDetailActivity::class.java)
                        // farming_id is passed in its own type. The two extras after it are forced
                        // to String with a "" prefix, so the third-level screen reads them as
                        // strings.
                        intent.putExtra("farmingId",items.get(position).farming_id)
                        intent.putExtra("sub_farming_id",""+items.get(position).sub_farming_id)
                        intent.putExtra("sub_farming_name",""+items.get(position).sub_farming_name)
                        context.startActivity(intent)
                    }
                    else{
                        Log.e("ComesElse","ComesElse")
                        // Unlike FarmingAdapter and FarmingThirdAdapter, this branch adds no
                        // "type" extra. The content screen therefore gets only the id and the
                        // name.
                        var intent= Intent(context, FarmingDetailsContentActivity::class.java)
                        intent.putExtra("sub_farming_id",items.get(position).sub_farming_id)
                        intent.putExtra("sub_farming_name",items.get(position).sub_farming_name)
                        context.startActivity(intent)


                    }
                }
            })


    }
    /**
     * Holds the three views that the cell layout provides, found once per holder.
     */
    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val img_farming_details: ImageView = v.findViewById(R.id.img_farming_details)
        val txt_far_det_name: TextView = v.findViewById(R.id.txt_far_det_name)
        val ll_farm_det: LinearLayout = v.findViewById(R.id.ll_farm_det)
    }

}
