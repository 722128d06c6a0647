/*
 * Lists either market updates or farming items, chosen by the marketUpdate intent extra, and
 * fetches the chosen category from the server. The layout holds both a list and a scroll view with
 * a text; a successful reply shows the list through MarketUpdateAdapter, while an empty-result
 * reply or an error shows a message in the scroll view. The category id and name are kept in
 * fields so the adapter receives them along with the data.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.MarketUpdateAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.marketupdatemodel.MarketUpdate;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketUpdateActivity extends LocalizationActivity {

    ImageView img_nav_aboutus;
    TextView txt_title_aboutus,mDetailTextView,mLinkTv;
    RecyclerView rv_market_update;
    NestedScrollView mSCroll;
    /**
     * Set in onCreate before the request is made; without extras both stay empty and no request is
     * sent.
     */
    String mCategoryId = "",mCategoryName = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_update);

        rv_market_update = (RecyclerView)findViewById(R.id.rv_market_update);
        img_nav_aboutus = (ImageView) findViewById(R.id.img_nav_aboutus);
        txt_title_aboutus = (TextView) findViewById(R.id.txt_title_aboutus);
        mDetailTextView = (TextView) findViewById(R.id.mDetailTextView);
        mLinkTv = (TextView) findViewById(R.id.mLinkTv);
        mSCroll = (NestedScrollView)findViewById(R.id.mSCroll);
        rv_market_update.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));


        if(getIntent().getExtras()!= null){
            String markerUpdate = getIntent().getExtras().getString("marketUpdate");
            // Only the exact value "1" selects market updates with category id 1; any other value
            // selects farming with category id 2. The extra must be present whenever extras exist,
            // because equals is called on it.
            if (markerUpdate.equals("1")){
                txt_title_aboutus.setText(getString(R.string.market_update));
                mCategoryId = "1";
                // The names are fixed English strings passed to the adapter, while the title uses
                // localized resources.
                mCategoryName = "Market Update";
                Log.e("mCategoryId", "1");
                getMarketUpdatedata(mCategoryId);
            }
            else {
                txt_title_aboutus.setText(getString(R.string.farming));
                mCategoryId = "2";
                mCategoryName = "Farming";
                Log.e("mCategoryId", "2");
                getMarketUpdatedata(mCategoryId);
            }
        }
        img_nav_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getMarketUpdatedata(String mCategoryId) {
        try {
            show_loader();
            // The category id is the only value taken from the screen; the other two arguments are
            // the fixed values "" and "1".
            Call<MarketUpdate> call = apiService.getMarketUdate(
                    mCategoryId,"","1");
            call.enqueue(new Callback<MarketUpdate>() {
                @Override
                public void onResponse(Call<MarketUpdate> call, Response<MarketUpdate> response) {

                    try {
                        hide_loader();
                        // On 200 the list replaces the scroll view. On 400 the scroll view shows
                        // the server's message. Other codes change nothing.
                        if (response.body().getHttpCode() == 200) {
                            mSCroll.setVisibility(View.GONE);
                            rv_market_update.setVisibility(View.VISIBLE);
                            MarketUpdateAdapter marketUpdateAdapter = new MarketUpdateAdapter(
                                    MarketUpdateActivity.this,
                                    response.body().getData(),MarketUpdateActivity.this.mCategoryId,mCategoryName);
                            rv_market_update.setAdapter(marketUpdateAdapter);
                        }
                        else if (response.body().getHttpCode() == 400) {
                                mSCroll.setVisibility(View.VISIBLE);
                                rv_market_update.setVisibility(View.GONE);
                                mDetailTextView.setText(response.body().getMessage());

                        }
                    }catch (Throwable e){
                        // Errors are printed, including a NullPointerException when Retrofit
                        // gives a null body for a non-2xx reply. The HTTP status message is shown.
                        e.printStackTrace();
                        mSCroll.setVisibility(View.VISIBLE);
                        rv_market_update.setVisibility(View.GONE);
                        mDetailTextView.setText(response.message());
                    }
                }
                @Override
                public void onFailure(Call<MarketUpdate> call, Throwable t) {
                    // A transport failure hides the loader and prints the error without changing
                    // the views, so the layout's initial visibility remains.
                    hide_loader();
                    t.printStackTrace();
                }
            });
        }catch (Throwable e){
            // An error while building or enqueuing the call is only printed.
            e.printStackTrace();
        }
    }

}
