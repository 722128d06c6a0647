/*
 * Shows the third level of farming items for one sub-category, reusing the farming details layout
 * and its view ids. The farming id and sub-farming id are read from the intent, then sent with the
 * language id to the view model. Each observed result closes the progress dialog, titles the page
 * with the first entry's name and rebuilds a two-column grid with FarmingThirdAdapter.
 */
package com.app.naagali.Activities

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.app.naagali.Adapter.FarmingThirdAdapter
import com.app.naagali.ItemDecoration.CategoryItems
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelClass.FramingModel.ThirdFarmingList
import com.app.naagali.R
import kotlinx.android.synthetic.main.activity_farming_details.*

class FarmingThirdDetailActivity : LocalizationActivity() {
    // Filled from the farmingId extra rather than the farming_id key that the details screen
    // reads.
    var mFarmingId: String? = null
    var Subfarming_id:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_farming_details)
        intentValues()
        rvWidget()
        apiFarmingList()
        clickActionEvent()
    }

    private fun clickActionEvent() {
        img_farming_det_activity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }
    private fun rvWidget() {
        val mSpacing = resources.getDimensionPixelOffset(R.dimen.margin_5)
        rv_farming_details_list.layoutManager = GridLayoutManager(this,2)
        rv_farming_details_list.addItemDecoration(
                CategoryItems(
                        mSpacing
                )
        )
    }
    // Both ids stay nullable here. intentValues must run before apiFarmingList, which forces both
    // ids with !! and throws if either extra was missing.
    private fun intentValues() {
        if(intent!=null){
            Log.e("EntersThirdSub", "EnterThirdSub")
            Subfarming_id = intent.getStringExtra("sub_farming_id")
            mFarmingId = intent.getStringExtra("farmingId")
            val farmingName = intent.getStringExtra("sub_farming_name")
            txt_toolbar_title_name.text = ""+farmingName

        }
    }
    private fun apiFarmingList() {
        Log.e("EntersThirdSub", "EnterThirdSub")
        val farmingListViewModel = initViewModelProvider(this)
        progressDialog?.show()
        farmingListViewModel.getFarmThirdSubCat(
            mFarmingId!!,Subfarming_id!!, loginPrefManager!!.langId)
            .observe(this,
                { farming:ThirdFarmingList? ->
                    progressDialog?.let{
                        if(it.isShowing){
                            progressDialog!!.dismiss()
                        }
                    }
                    // An empty or missing list gives null, and setting null text leaves the
                    // heading blank.
                    txt_title_pro_name.text = farming?.third_categories_list?.firstOrNull()?.third_sub_farming_name
                    // A missing list sets the adapter to null, which clears any items shown
                    // before.
                    rv_farming_details_list.adapter= farming?.third_categories_list?.let {list ->
                        FarmingThirdAdapter(
                            this,
                            list
                        )
                    }
                })
    }
}
