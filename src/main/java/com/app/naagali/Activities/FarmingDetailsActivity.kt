/*
 * Lists the sub-categories of one farming category in a two-column grid. The category id and name
 * come from the starting intent, so intentValues must run before apiFarmingList reads farming_id.
 * The request sends the stored user id, token and language. Each result closes the progress
 * dialog, puts the first sub-category's short notes in the heading and rebuilds the adapter.
 */
package com.app.naagali.Activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.app.naagali.Adapter.FarmingDetailsAdapter
import com.app.naagali.ItemDecoration.CategoryItems
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelClass.FramingModel.FramingDetailsAndSubCat
import com.app.naagali.R
import kotlinx.android.synthetic.main.activity_farming_details.*

class FarmingDetailsActivity : LocalizationActivity() {
    lateinit var farming_id: String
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
    private fun intentValues() {
        if(intent!=null){
            // farming_id is required: the !! throws if the extra is absent. The lateinit field
            // must be set here before the request reads it.
            farming_id = intent.getStringExtra("farming_id")!!
            val farmingName = intent.getStringExtra("farming_name")
            txt_toolbar_title_name.text = ""+farmingName
        }
    }
    private fun apiFarmingList() {
        val farmingListModel = initViewModelProvider(this)
        progressDialog?.show()
        // The stored user id and token are forced non-null, so this screen needs both values to be
        // saved already.
        farmingListModel.getFarmingSubcat(
            loginPrefManager!!.getStringValue("user_id")!!,
            farming_id,
            loginPrefManager!!.getStringValue("user_token")!!,
            loginPrefManager!!.langId
        ).observe(this, Observer{ farming: FramingDetailsAndSubCat? ->
            this@FarmingDetailsActivity.progressDialog?.let{
                if(it.isShowing){
                    this@FarmingDetailsActivity.progressDialog!!.dismiss()
                }
            }
            // Only the first entry's notes are shown. An empty or missing list gives null, and a
            // null text leaves the heading blank.
            txt_title_pro_name.text = farming?.sub_categories_list?.firstOrNull()?.short_notes
            // Unlike the top-level screen, a missing list sets the adapter to null and empties the
            // grid.
            rv_farming_details_list.adapter= farming?.sub_categories_list?.let { list ->
                FarmingDetailsAdapter(this@FarmingDetailsActivity, list)
            }
        })
    }

}
