/*
 * Shows the signed-in user's own ads in a vertical list and lets them delete one. onCreate wires
 * the layout and starts listMyAds, which fetches the ads with the stored user id, token and
 * language id and builds a MyAdsAdapter over the returned list. The adapter reports a delete
 * request through DeleteAdInterface, which this activity implements; deleteAdApiReq asks the
 * server to delete that ad, and on success removes it from the list and rebuilds the adapter
 * through reload. The loader dialog from the parent class is shown before each request and
 * dismissed on every outcome.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.MyAdsAdapter;
import com.app.naagali.Adapter.RecyclerTouchListener;
import com.app.naagali.Interfaces.MyAdsInterface;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.MyAdsList.MyAds;
import com.app.naagali.ModelClass.MyAdsList.MyAdsApi;
import com.app.naagali.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MYAdsListActivity extends LocalizationActivity implements MyAdsAdapter.DeleteAdInterface {

    ImageView img_nav_aboutus;
    RecyclerView recycler_view_myads;
    TextView no_ads_text;
    List<MyAds> myAdsList;
    /**
     * Public and replaced by reload; setOnClick is called again after each replacement so the new
     * adapter also reports deletes to this activity.
     */
    public MyAdsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myads_list);

        img_nav_aboutus = (ImageView) findViewById(R.id.img_nav_aboutus);
        no_ads_text = (TextView) findViewById(R.id.no_ads_text);
        recycler_view_myads = findViewById(R.id.recycler_view_myads);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view_myads.setLayoutManager(layoutManager);
        img_nav_aboutus.setOnClickListener(view -> {
            onBackPressed();
        });

        listMyAds();
    }

    private void listMyAds() {
        try {
            // The show and dismiss calls check isShowing so the dialog is not shown twice or
            // dismissed when it is not on screen.
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            Call<MyAdsApi> call = apiService.getMyAds(
                    loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId());
            call.enqueue(new Callback<MyAdsApi>() {
                @Override
                public void onResponse(Call<MyAdsApi> call, Response<MyAdsApi> response) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }

                    try {

                        // On 200 the adapter is built inside the loop over the ad details, so an
                        // empty list runs the loop zero times: no adapter is set and the no-ads
                        // text keeps its layout visibility.
                        if (response.body().getHttpCode() == 200) {
                            for (int i = 0; i < response.body().getAdDetails().size(); i++) {

                                myAdsList = response.body().getAdDetails();

                                mAdapter = new MyAdsAdapter(MYAdsListActivity.this, myAdsList, new MyAdsInterface() {
                                    @Override
                                    public void redirectingToAdsDeatils(String colorType) {

                                    }
                                });
                                recycler_view_myads.setAdapter(mAdapter);
                                // Registers this activity as the adapter's DeleteAdInterface, so a
                                // delete request from a row reaches deleteAd below.
                                mAdapter.setOnClick(MYAdsListActivity.this);

                                // Row clicks are only logged, keyed by the id of the clicked view;
                                // no navigation happens here.
                                recycler_view_myads.addOnItemTouchListener(new RecyclerTouchListener(MYAdsListActivity.this, recycler_view_myads, new RecyclerTouchListener.ClickListener() {

                                    @Override
                                    public void onClick(View view, int position) {
                                        int id = view.getId();
                                        switch (id) {
                                            case R.id.lr_edit:
                                                Log.e("edit", "true");
                                                break;
                                            case R.id.id_foreground:
                                                Log.e("forground", "true");
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }

                                }));
                            }

                        } else if (response.body().getHttpCode() == 400) {
                            // On 400 the empty-state text replaces the list.
                            no_ads_text.setVisibility(View.VISIBLE);
                            recycler_view_myads.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, including a null body from a
                        // non-2xx reply, also leads to the empty-state text.
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                        no_ads_text.setVisibility(View.VISIBLE);
                        recycler_view_myads.setVisibility(View.GONE);
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MyAdsApi> call, Throwable t) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * Replaces the adapter with a new one over the given list, built with the application context.
     * deleteAdApiReq calls setOnClick after this so the new adapter also reports deletes.
     */
    public void reload(List<MyAds> myAdsList) {
        try {
            List<MyAds> list = new ArrayList<>();
            list.clear();
            mAdapter = new MyAdsAdapter(getApplicationContext(), myAdsList, new MyAdsInterface() {
                @Override
                public void redirectingToAdsDeatils(String colorType) {

                }
            });

            recycler_view_myads.setAdapter(mAdapter);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
    }

    /**
     * Deletes the ad at position by sending its id as a string along with the stored user id,
     * token and language id. Only a 200 reply changes the list: the ad is removed at the same
     * position, the adapter is rebuilt and the server's message is shown. Other codes do nothing
     * visible, and a failure only hides the loader.
     */
    public void deleteAdApiReq(final List<MyAds> myAdsList, final int position) {
        try {

            show_loader();
            Call<DeleteAd> call = apiService.deleteAd(
                    loginPrefManager.getStringValue("user_id"),
                    "" + myAdsList.get(position).getAdId(),
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId());
            call.enqueue(new Callback<DeleteAd>() {
                @Override
                public void onResponse(Call<DeleteAd> call, Response<DeleteAd> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            // The removal uses the position captured when the request started, so
                            // for position 2 in a list of 5 the third ad is removed and the later
                            // ads move up one place.
                            myAdsList.remove(position);
                            reload(myAdsList);
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            mAdapter.setOnClick(MYAdsListActivity.this);
                        }
                    } catch (Exception e) {
                        // A null body or any other exception while reading the reply shows a fixed
                        // error toast.
                        hide_loader();
                        Toast.makeText(getApplicationContext(), "Unable to delete the ad", Toast.LENGTH_SHORT).show();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<DeleteAd> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    @Override
    public void deleteAd(List<MyAds> myAdsList, Integer deletePosition) {
        deleteAdApiReq(myAdsList, deletePosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
