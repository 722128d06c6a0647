/*
 * Opens a web page for a chosen farming item inside a WebView. intentValues reads the id, name and
 * page type. widget then builds the page address from the type, the id and a language number, and
 * loads it.
 */
package com.app.naagali.Activities

import android.os.Bundle
import android.util.Log
import android.view.View
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.R
import kotlinx.android.synthetic.main.activity_farming_details_content.*

class FarmingDetailsContentActivity: LocalizationActivity() {
    val TAG: String = "FarmingSubViewActivity"
    lateinit var sub_farming_id:String
    var mType: String? = null
    var mCategoryUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_farming_details_content)
        intentValues()
        widget()
        onclickEvent()
    }
    private fun onclickEvent() {
        img_farming_det_cont_activity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }
    private fun intentValues() {
        if(intent!=null){
            val sub_farming_name = intent.getStringExtra("sub_farming_name")
            // sub_farming_id must be in the intent; the !! throws otherwise, before widget can
            // build the address.
            sub_farming_id = intent.getStringExtra("sub_farming_id")!!
           mType = intent.getStringExtra("type")
            txt_toolbar_det_cont_title_name.text = ""+sub_farming_name
        }
    }
    private fun  widget() {
        // 1 for English, 2 for any other language
        var ln_type:Int=1
        // The prefix increment makes the non-English branch yield 2. langCode is forced non-null
        // here.
        val lang=if(loginPrefManager?.langCode!!.equals("en"))
            ln_type
        else ++ln_type
        // Type "main" selects the main view page and type "sub" selects the third-level view page.
        // Any other value, including a missing type, selects the sub view page, because the
        // nullable equals returns false for null. For id 7 in English the address ends in /7/1.
        if (mType.equals("main", ignoreCase = true)) {
            mCategoryUrl = "https://agri-content.example/main_farming_view/"+sub_farming_id+"/"+ lang} else {
            if (mType.equals("sub", ignoreCase = true)) {
                mCategoryUrl = "https://agri-content.example/third_farming_view/"+sub_farming_id+"/"+ lang
            } else {
                mCategoryUrl = "https://agri-content.example/sub_farming_view/"+sub_farming_id+"/"+ lang}
        }
        Log.e(TAG, "--" + mCategoryUrl)
        wv_sub_cat.loadUrl(""+mCategoryUrl)
    }
}
