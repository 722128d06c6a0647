/*
 * Shows FAQs two ways. A WebView with JavaScript enabled loads a fixed page and keeps link
 * navigation inside itself, while a RecyclerView is filled from the FAQ API with question and
 * answer pairs. The WebChromeClient drives the inherited progressDialog from page-load progress.
 * getFaqData maps the response into FAQData items for FAQAdapter.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.FAQAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.FAQData;
import com.app.naagali.ModelClass.Faq.FaqList;
import com.app.naagali.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFAQ extends LocalizationActivity {

    WebView faq_view;

    private ImageView img_nav_faq;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        img_nav_faq = (ImageView) findViewById(R.id.img_nav_faq);

        img_nav_faq.setOnClickListener(view -> {
            onBackPressed();
        });

        faq_view = (WebView) findViewById(R.id.faq_view);

        faq_view.getSettings().setJavaScriptEnabled(true);

        faq_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Skips the dialog once the activity is finishing, so it is not shown for a
                // closing window.
                if (isFinishing()) return;
                // show is called on every progress update and dismiss only at 100, so a page that
                // never reaches 100 leaves the dialog up.
                progressDialog.show();
                if (newProgress == 100) progressDialog.dismiss();
            }
        });


        faq_view.loadUrl("https://www.portal.example/faq/1");

        // Link taps are then reloaded in this same view instead of opening a separate browser.
        faq_view.setWebViewClient(new myWebViewClient());



        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A vertical linear list; the adapter is attached only after the API reply arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getFaqData();

    }

    private void getFaqData() {
        try {
            show_loader();

            apiService.getFaqData(loginPrefManager.getLangId()).enqueue(new Callback<FaqList>() {
                @Override
                public void onResponse(Call<FaqList> call, Response<FaqList> response) {
                    try{
                        hide_loader();
                        // Retrofit returns a null body for non-2xx replies, so the HTTP reason
                        // message is shown instead.
                        if(response.body() == null){
                            showShortMessage(response.message());
                            return;
                        }
                        if(response.body().getHttpCode() == 200){
                            List<FAQData> getData = new ArrayList<>();

                            // Copies each question and answer in server order. For example, three
                            // FAQs give three FAQData items at indices 0 to 2.
                            for(int i = 0;i<response.body().getFaqData().getFaqs().size(); i++){
                                getData.add(new FAQData(response.body().getFaqData().getFaqs().get(i).getQuestion(),response.body().getFaqData().getFaqs().get(i).getAnswer()));
                            }
                            // A new adapter replaces any previous one on each successful load.
                            recyclerView.setAdapter(new FAQAdapter(getData));
                        }else {
                            showShortMessage(response.body().getMessage());
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<FaqList> call, Throwable t) {
                    hide_loader();
                    // Shows the throwable's message as a toast, which may be null for some
                    // failures.
                    showShortMessage(t.getMessage());
                }
            });
        } catch (Throwable e) {
            hide_loader();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads every requested link in the same view and returns true so the WebView does not hand it
     * elsewhere.
     */
    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Logs a constant each time a navigation is intercepted, then loads the URL in place.
            Log.e("count", String.valueOf(1));
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Logs the error object after the default handling; the page and dialog are left as
            // they are.
            super.onReceivedError(view, request, error);
            Log.e("error", String.valueOf(error));
        }
    }
}
