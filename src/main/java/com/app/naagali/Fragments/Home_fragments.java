/*
 * Builds the home screen: six icon tiles in a two-column grid, plus a button for creating a new
 * ad. Tile taps come back through getHomePagePosition, which maps each index to a screen. The
 * order in which the tiles are added must therefore match the position branches there. The create
 * button sends the user to the profile screen if no name is stored. If a name is stored but fine
 * location permission is missing, it runs a permission flow; otherwise it opens category
 * selection. Granting permission through that flow also opens category selection. The file also
 * contains a location upload to the host activity's API service, a span-count helper and a manual
 * tile inflater.
 */
package com.app.naagali.Fragments;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.ActivitySelectCategory;
import com.app.naagali.Activities.FarmingActivity;
import com.app.naagali.Activities.MYAdsListActivity;
import com.app.naagali.Activities.MarketUpdateActivity;
import com.app.naagali.Activities.MarketWatchActivity;
import com.app.naagali.Activities.VolunteersActivity;
import com.app.naagali.Activities.WeatherActivityUpdated;
import com.app.naagali.Adapter.HomeAdapter;
import com.app.naagali.ModelClass.HomePageModelData;
import com.app.naagali.ModelClass.Location.UpdateLocation;
import com.app.naagali.Permissionchecker.PermissionHelper;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_fragments extends Fragment implements HomeAdapter.HomeIconsInterface {

    /**
     * Root view inflated in onCreateView; every child view is looked up from it.
     */
    View myAdsFragView;
    RecyclerView rv_ads;
    TextView btn_create_new_ads;
    public Loader loader;
    LinearLayout mFlexLinear;
    ArrayList<HomePageModelData> homePageModelDataArrayList;
    List<HomePageModelData> homePageModelDataList;
    HomePageModelData homePageModelData;
    private ConstraintLayout mHomeRelative;
    /**
     * Drives the location-permission dialog and the link to app settings used by the
     * never-ask-again path.
     */
    public PermissionHelper permissionHelper;
    GPSTracker gpsTracker;
    LoginPrefManager loginPrefManager;

    /**
     * Empty public constructor that the framework needs to recreate the fragment.
     */
    public Home_fragments() {
    }

    public static Home_fragments newInstance() {
        Home_fragments fragment = new Home_fragments();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        myAdsFragView = inflater.inflate(R.layout.fragment_myads_updated, container, false);

        rv_ads = myAdsFragView.findViewById(R.id.rv_ads);
        permissionHelper = new PermissionHelper(getActivity());
        btn_create_new_ads = myAdsFragView.findViewById(R.id.btn_create_new_ads);
        mHomeRelative = myAdsFragView.findViewById(R.id.mHomeRelative);
        loader = new Loader(getActivity());
        gpsTracker = new GPSTracker(getActivity());
        loginPrefManager = new LoginPrefManager(getActivity());

        // The grid has a fixed two columns, so the six tiles form three rows.
        rv_ads.setLayoutManager(new GridLayoutManager(getActivity(),2));

        // The tiles are added in a fixed order: index 0 weather, 1 market watch, 2 market update,
        // 3 farming, 4 volunteers, 5 my ads. getHomePagePosition relies on exactly this order.
        homePageModelDataArrayList = new ArrayList<>();
        homePageModelData = new HomePageModelData(R.drawable.ic_weather, getString(R.string.weather));
        homePageModelDataArrayList.add(homePageModelData);
        homePageModelData = new HomePageModelData(R.drawable.ic_market_place, getString(R.string.market_watch));
        homePageModelDataArrayList.add(homePageModelData);
        homePageModelData = new HomePageModelData(R.drawable.ic_market_update, getString(R.string.market_update));
        homePageModelDataArrayList.add(homePageModelData);
        homePageModelData = new HomePageModelData(R.drawable.ic_farming, getString(R.string.farming));
        homePageModelDataArrayList.add(homePageModelData);
        homePageModelData = new HomePageModelData(R.drawable.ic_volunteers, getString(R.string.volunteers));
        homePageModelDataArrayList.add(homePageModelData);
        homePageModelData = new HomePageModelData(R.drawable.ic_my_ads, getString(R.string.str_myads));
        homePageModelDataArrayList.add(homePageModelData);

        HomeAdapter homeAdapter = new HomeAdapter(getActivity(), homePageModelDataArrayList);
        // Registers this fragment as the adapter's click receiver, so tile taps arrive in
        // getHomePagePosition.
        homeAdapter.setOnClick(this);
        rv_ads.setAdapter(homeAdapter);


        btn_create_new_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank stored name sends the user to the profile screen first; the toast text
                // is the message followed by the app name.
                if (loginPrefManager.getStringValue("name").isEmpty() && loginPrefManager.getStringValue("name") != null ) {
                    Toast.makeText(getActivity(),getString(R.string.str_must_update_profile) + getString(R.string.app_name),Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(getActivity(), ActivityMyProfile.class);
                    getActivity().startActivity(intent);

                } else if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    // Only reached when a name is stored; the category screen opens from onSuccess
                    // if the user grants permission.
                    AskLocationPermission();


                }else{
                    // A name is stored and permission is already granted, so the category screen
                    // opens directly.
                    Intent intent = new Intent(getActivity(), ActivitySelectCategory.class);
                    getActivity().startActivity(intent);
                }

            }
        });

        return myAdsFragView;

    }

    // For calculate span count for grid view
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        // Converts the screen width from pixels to dp before dividing by the column width. For
        // example, 1080 px at density 3.0 is 360 dp; with a 160 dp column, 360 / 160 + 0.5 = 2.75,
        // which truncates to 2 columns.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (screenWidthDp / columnWidthDp + 0.5); // +0.5 for correct rounding to int.
        return noOfColumns;
    }

    /**
     * Clears the container, then inflates one home_items view per entry and sets its icon and
     * title. Because the parent passed to inflate is null, the item layout's own root layout
     * parameters are not applied.
     */
    private void mSetFlexLayout(ArrayList<HomePageModelData> modelDataArrayList) {
        mFlexLinear.removeAllViews();
        for (int i = 0; i < modelDataArrayList.size(); i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.home_items, null, false);
            ImageView ivImage = (ImageView) v.findViewById(R.id.iv_my_ads);
            TextView tvName = (TextView) v.findViewById(R.id.tv_title);
            ivImage.setImageResource(modelDataArrayList.get(i).getImage());
            tvName.setText(modelDataArrayList.get(i).getName());
            mFlexLinear.addView(v);
        }
    }


    // This method is to update Live Location
    private void updateLocation() {
        // Sends the language id, user id, token and the GPS tracker's coordinates through the host
        // activity's API service. This requires the host to be ActivityDashboard; any exception,
        // including a failed cast, falls into the empty catch.
        try {
            ((ActivityDashboard) getActivity()).apiService.updateLocation(loginPrefManager.getLangId(),
                    loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("user_token"),
                    gpsTracker.getLatitude(),
                    gpsTracker.getLongitude()
            ).enqueue(new Callback<UpdateLocation>() {
                @Override
                public void onResponse(@NonNull Call<UpdateLocation> call, @NonNull Response<UpdateLocation> response) {
                    // Only a non-null body with code 200 is logged; other replies and failures are
                    // ignored.
                    if (response.body() != null && response.body().getHttpCode() == 200){
                        Log.e("response", response.body().getMessage());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<UpdateLocation> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void getHomePagePosition(int position) {
        if (position == 0) {

                    startActivity(new Intent(getActivity(), WeatherActivityUpdated.class));

        } else if (position == 1) {

                    startActivity(new Intent(getActivity(), MarketWatchActivity.class));


        } else if (position == 2) {

                    Intent intent = new Intent(getActivity(), MarketUpdateActivity.class);
                    intent.putExtra("marketUpdate", "1");
                    startActivity(intent);

        } else if (position == 3) {

            Intent intent1 = new Intent(getActivity(), FarmingActivity.class);
            intent1.putExtra("marketUpdate", "2");
            startActivity(intent1);

        } else if (position == 4) {

            startActivity(new Intent(getActivity(), VolunteersActivity.class));

        } else if (position == 5) {

            startActivity(new Intent(getActivity(), MYAdsListActivity.class));

        }
    }

    private void AskLocationPermission() {

        // Shows an explanatory dialog before the system request, then routes the result to
        // onSuccess, onDenied or onNeverAskAgain.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(() -> Home_fragments.this.onSuccess())
                .onDenied(() -> Home_fragments.this.onDenied())
                .onNeverAskAgain(() -> Home_fragments.this.onNeverAskAgain())
                .run();

    }

    /**
     * Opens the same screen as the create button's final branch, once permission has been granted.
     */
    public void onSuccess() {
        Intent intent = new Intent(getActivity(), ActivitySelectCategory.class);
        getActivity().startActivity(intent);
    }

    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        // After "never ask again" the system prompt no longer appears, so the snackbar offers a
        // shortcut to the app's settings page instead.
        Snackbar snackbar = Snackbar.make(mHomeRelative, "" + getString(R.string.enable_permission),
                Snackbar.LENGTH_LONG)
                .setAction("" + getString(R.string.action_settings), view -> permissionHelper.startApplicationSettingsActivity());

        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        snackbar.show();
    }

    private void onDenied() {
        // A denial is only logged; tapping the create button again asks for permission once more.
        Log.e("onDenied", "onDenied: Permission denied");
    }


}
