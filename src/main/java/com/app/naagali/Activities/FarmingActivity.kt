/*
 * Shows the top-level farming categories as a three-column grid. onCreate sets the title, prepares
 * the grid, wires the back button and then asks the view model for the farming list in the saved
 * language. When the observed result arrives, the progress dialog is closed and a FarmingAdapter
 * is built from the returned list.
 */
package com.app.naagali.Activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.app.naagali.Adapter.FarmingAdapter
import com.app.naagali.ItemDecoration.CategoryItems
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelClass.FramingModel.Farming
import com.app.naagali.ModelViewController.BaseViewModel
import com.app.naagali.R
import kotlinx.android.synthetic.main.activity_farming.*

class FarmingActivity : LocalizationActivity() {
    lateinit var farmingListModel: BaseViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_farming)
        txt_title_aboutus.text = getString(R.string.farming)
        recyclerviewWidget()
        clickActionEvent()
        apiFarmingList()
    }

    // A new view model and a new observation tied to this activity's lifecycle are created here.
    // The callback runs for each value the returned data delivers while the activity is active.
    private fun apiFarmingList() {
        val farmingListModel = initViewModelProvider(this)
        progressDialog?.show()
        farmingListModel.getFarmingList(
            loginPrefManager!!.langId
        ).observe(this,{ farming:Farming? ->
            progressDialog?.let{
                if(it.isShowing){
                    progressDialog!!.dismiss()
                }
            }
            // A missing list leaves any existing adapter in place, so the grid is not cleared.
            if (farming?.farmings_list != null) {
                rv_farming_list.adapter= farming?.farmings_list?.let { list ->
                    FarmingAdapter(this, list)
                }
            }
        })
    }
    private fun recyclerviewWidget() {
        // The margin_5 spacing is handed to CategoryItems to space the grid cells; the layout
        // manager and decoration are set before the data request starts.
        val mSpacing = resources.getDimensionPixelOffset(R.dimen.margin_5)
        rv_farming_list.layoutManager = GridLayoutManager(this,3)
        rv_farming_list.addItemDecoration(
                CategoryItems(
                        mSpacing
                )
        )
    }
    private fun clickActionEvent() {
        img_farming_activity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }
}
