/*
 * Declares the HTTP calls the app makes, as a Retrofit interface whose runtime proxy turns each
 * method into one request. The annotations pick the verb, the relative path and how each argument
 * is encoded, and the declared Call type says what the response body is parsed into. Most calls
 * post form fields to the app's backend and carry user_id, token and language next to their own
 * data. A few upload files as multipart, and a group of GET calls with query strings target a
 * fixed data path and two weather forecast paths. Nothing here runs a request: a caller gets a
 * Call and must execute or enqueue it, and each Call runs only once, so a retry needs clone().
 * Java parameter names never reach the wire, only the annotation keys do, so callers must pass
 * arguments by position.
 */
package com.app.naagali.WebApi;

import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.AllInboxConv.AllInboxReviews;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.CatgForms.CatgForms;
import com.app.naagali.ModelClass.ChangPswd.ChangPswd;
import com.app.naagali.ModelClass.ContactUs.ContactUs;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.Faq.FaqList;
import com.app.naagali.ModelClass.ForgotPassword.ForgotPassword;
import com.app.naagali.ModelClass.FramingModel.Farming;
import com.app.naagali.ModelClass.FramingModel.FramingDetailsAndSubCat;
import com.app.naagali.ModelClass.FramingModel.ThirdFarmingList;
import com.app.naagali.ModelClass.Languages.Language;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.Location.UpdateLocation;
import com.app.naagali.ModelClass.LoginApi.Login;
import com.app.naagali.ModelClass.LogoutApi.Logout;
import com.app.naagali.ModelClass.MyAdsList.MyAdsApi;
import com.app.naagali.ModelClass.NotificationList.NotificationApi;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.ModelClass.ProfileApi.ShowProfile;
import com.app.naagali.ModelClass.ResendOTP.ResendOTP;
import com.app.naagali.ModelClass.ShowAdDetails.ShowAdDetailsApi;
import com.app.naagali.ModelClass.SingUpApi.SignUp;
import com.app.naagali.ModelClass.StoreSubCategory.StoreSubCategory;
import com.app.naagali.ModelClass.SubCategory.SubCategory;
import com.app.naagali.ModelClass.SuubCatgVarity.VarityRes;
import com.app.naagali.ModelClass.Tos.Terms;
import com.app.naagali.ModelClass.UpdateAdDetails.UpdateAdApi;
import com.app.naagali.ModelClass.UpdateProfile.UpdateProfile;
import com.app.naagali.ModelClass.VarifyOTP.VarifyOTP;
import com.app.naagali.ModelClass.VoluntersEnable;
import com.app.naagali.ModelClass.WheatherApi.MyPojo;
import com.app.naagali.ModelClass.WheatherApi.WeatherData;
import com.app.naagali.ModelClass.marketWatchModel.Example;
import com.app.naagali.ModelClass.marketupdatemodel.MarketUpdate;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    @FormUrlEncoded
    @POST("signup")
    retrofit2.Call<SignUp> SignupCall(
            @Field("name") String name,
            @Field("mobile_number") String email,
            @Field("password") String passwrod,
            @Field("category_id") String cate_id,
            @Field("address") String address,
            @Field("latitude") String lat,
            @Field("longtitude") String log,
            @Field("device_id") String dev_id,
            @Field("device_token") String dev_tok,
            @Field("login_type") String type,
            @Field("language") String language);

    /**
     * Fetches the chat inbox; inboxType is passed through as an opaque string, so which
     * conversations come back depends only on how the server reads that value.
     */
    @FormUrlEncoded
    @POST("inbox_list")
    retrofit2.Call<AllInboxReviews> AllChatConvers(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("language") String language,
            @Field("inbox_type") String inboxType);

    /**
     * Deletes a sub-category by catId and returns the raw ResponseBody unparsed, so the caller
     * must read and close it or the underlying connection is not released.
     */
    @FormUrlEncoded
    @POST("delete_subcat")
    retrofit2.Call<ResponseBody> DeleteSubCate(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("cat_id") String catId,
            @Field("language") String language);

    /**
     * Logs in with one email_mobile field that can hold either value; the reply parses into the
     * same Login type that getFcmUpdate uses.
     */
    @FormUrlEncoded
    @POST("login")
    retrofit2.Call<Login> LoginCall(
            @Field("email_mobile") String email,
            @Field("password") String passwrod,
            @Field("device_id") String dev_id,
            @Field("device_token") String dev_tok,
            @Field("login_type") String type,
            @Field("language") String language);

    /**
     * Sends the push token under camelCase keys userId and androidToken, unlike the snake_case
     * keys elsewhere; no token or language field is sent.
     */
    @FormUrlEncoded
    @POST("update-device-token")
    retrofit2.Call<Login> getFcmUpdate(
            @Field("userId") String user_id,
            @Field("androidToken") String device_token);

    /**
     * Plain GET with no parameters; getTypeList parses into the same CategoryApi type, so both
     * lists share one response shape.
     */
    @GET("category_list")
    retrofit2.Call<CategoryApi> getCategories();

    @GET("types_list")
    retrofit2.Call<CategoryApi> getTypeList();

    /**
     * Lists sub-categories of categoryId. Here and in most calls below, user_id and token travel
     * as ordinary form fields in the body, not as headers.
     */
    @FormUrlEncoded
    @POST("sub_category_list")
    retrofit2.Call<SubCategory> getSubCategoryList(
            @Field("category_id") String categoryId,
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("language") String language);

    /**
     * Lists varieties for one subcategory_id; the id comes last here, while getSubCategoryList
     * takes its id first, so arguments cannot be copied between the two.
     */
    @FormUrlEncoded
    @POST("varieties_list")
    retrofit2.Call<VarityRes> getVarietiesList(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("language") String language,
            @Field("subcategory_id") String subcategoryId);

    /**
     * Fetches the form layout for a category and sub-category pair without any user_id or token.
     */
    @FormUrlEncoded
    @POST("category_form_list")
    retrofit2.Call<CatgForms> getcategoryFormList(
            @Field("category_id") String category_id,
            @Field("subcategory_id") String subcategoryId,
            @Field("language") String language);

    @FormUrlEncoded
    @POST("my_ads")
    retrofit2.Call<MyAdsApi> getMyAds(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("language") String language);

    /**
     * Paged, filtered notification list. Every filter is a String, so numbers such as a distance
     * of 25 or an offset of 20 must be formatted by the caller; passing null for keywords drops
     * that field instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("notification_list")
    retrofit2.Call<NotificationApi> getNotificationsList(
            @Field("user_id") String user_id,
            @Field("token") String token,
            @Field("category_id") String catId,
            @Field("distance") String distance,
            @Field("language") String language,
            @Field("keywords") String keywords,
            @Field("offset") String offset);

    /**
     * Ends the session; language is the first argument here, unlike most other calls.
     */
    @FormUrlEncoded
    @POST("logout")
    retrofit2.Call<Logout> getLogout(
            @Field("language") String language,
            @Field("user_id") String user_id,
            @Field("token") String token);

    @FormUrlEncoded
    @POST("profile")
    retrofit2.Call<ShowProfile> showProfile(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("language") String language);

    /**
     * Form version of the profile update, with no image. The second argument is sent as user_id
     * and the third as token, whatever the Java names say: updateProfile(n, "42", t, ...) puts 42
     * in user_id.
     */
    @FormUrlEncoded
    @POST("update_profile")
    retrofit2.Call<UpdateProfile> updateProfile(
            @Field("name") String name,
            @Field("user_id") String mobile,
            @Field("token") String email,
            @Field("category_id") String catgId,
            @Field("address") String location,
            @Field("latitude") String latitude,
            @Field("longtitude") String longtitude,
            @Field("language") String language);

    /**
     * Multipart version of the same update_profile path. Each named RequestBody becomes a
     * form-data part under that name. The image part has no name in its annotation, so it must be
     * a MultipartBody.Part that already carries its own headers, such as one built with
     * MultipartBody.Part.createFormData. A null image is skipped and only the text parts are sent.
     */
    @Multipart
    @POST("update_profile")
    retrofit2.Call<UpdateProfile> updateProfileWithImage(
            @Part("name") RequestBody name,
            @Part("user_id") RequestBody userId,
            @Part("token") RequestBody token,
            @Part("category_id") RequestBody category_id,
            @Part("address") RequestBody address,
            @Part("latitude") RequestBody latitude,
            @Part("longtitude") RequestBody longtitude,
            @Part("language") RequestBody language,
            @Part MultipartBody.Part image);

    /**
     * Loads an ad for editing and parses it into EditAdApi; the last value is sent under the key
     * verify_token.
     */
    @FormUrlEncoded
    @POST("edit_ad")
    retrofit2.Call<EditAdApi> getAdDetails(
            @Field("user_id") String userId,
            @Field("ad_id") String adId,
            @Field("token") String token,
            @Field("category_id") String categoryId,
            @Field("language") String language,
            @Field("verify_token") String verify_token);

    /**
     * Posts to the same edit_ad path as getAdDetails, but the body parses into ShowAdDetailsApi
     * and the last value goes under the key verify_tokent, so the two calls are not
     * interchangeable.
     */
    @FormUrlEncoded
    @POST("edit_ad")
    retrofit2.Call<ShowAdDetailsApi> getAdDetails2(
            @Field("user_id") String userId,
            @Field("ad_id") String adId,
            @Field("token") String token,
            @Field("category_id") String categoryId,
            @Field("language") String language,
            @Field("verify_tokent") String verify_tokent);

    /**
     * Submits edited ad fields as a form. The int and double parameters cannot be null, so those
     * keys are always sent, each as its string form: latitude 17.385 goes as 17.385 and categoryId
     * 3 as 3. Unless a converter factory supplies a string converter, values is sent via toString,
     * which for a JSONObject is its JSON text. That text is then form-encoded, so braces and
     * quotes arrive percent-escaped, and the server must decode the field before parsing it.
     */
    @FormUrlEncoded
    @POST("update_ad")
    retrofit2.Call<UpdateAdApi> updateAdDetails(
            @Field("user_id") int userId,
            @Field("ad_id") String adId,
            @Field("token") String token,
            @Field("category_id") int categoryId,
            @Field("sub_category_id") int subCategoryId,
            @Field("ad_type") int adType,
            @Field("address") String address,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("language") String language,
            @Field("type") int type,
            @Field("category_name") String categoryName,
            @Field("description") String description,
            @Field("values") JSONObject values,
            @Field("plant_problem_id") String plantProblemId,
            @Field("fertilizer_company_id") String fertilizerCompanyId,
            @Field("fertilizer_product_name") String fertilizerProductName,
            @Field("fertilizer_product_id") String fertilizerProductId,
            @Field("others_id") String others_id,
            @Field("others_pesticide_name") String others_pesticide_name,
            @Field("others_company_name") String others_company_name,
            @Field("others_product_name") String others_product_name,
            @Field("date") String date);

    @FormUrlEncoded
    @POST("delete_ad")
    retrofit2.Call<DeleteAd> deleteAd(
            @Field("user_id") String userId,
            @Field("ad_id") String adId,
            @Field("token") String token,
            @Field("language") String language);

    /**
     * Sends the old password, the new one and its confirmation; nothing here compares the last
     * two, so any match check happens on the server.
     */
    @FormUrlEncoded
    @POST("change_password")
    retrofit2.Call<ChangPswd> changePswd(
            @Field("user_id") String user_id,
            @Field("token") String token,
            @Field("old_password") String old_password,
            @Field("password") String password,
            @Field("password_confirmation") String password_confirmation,
            @Field("language") String language);

    /**
     * Starts password recovery with only a mobile number and language, and no session fields.
     */
    @FormUrlEncoded
    @POST("forgot_password")
    retrofit2.Call<ForgotPassword> forgotPassword(
            @Field("mobile_number") String mobileNo,
            @Field("language") String language);

    /**
     * Verifies an OTP; the second argument, named token in Java, is sent as otp.
     */
    @FormUrlEncoded
    @POST("verify_mobile")
    retrofit2.Call<VarifyOTP> varifyOTP(
            @Field("user_id") String userId,
            @Field("otp") String token,
            @Field("login_type") String type,
            @Field("language") String language);

    /**
     * Creates an ad with its images in one multipart request. Each element of images is added as
     * its own part in array order, so three photos give three file parts; an empty array adds none
     * while the text parts still go. Each element must carry its own part headers, as with the
     * image in updateProfileWithImage.
     */
    @Multipart
    @POST("post_ad")
    retrofit2.Call<PostAd> postAd(
            @Part("user_id") RequestBody userId,
            @Part("token") RequestBody token,
            @Part("category_id") RequestBody categoryId,
            @Part("category_name") RequestBody category_name,
            @Part("sub_category_id") RequestBody sub_cat,
            @Part("ad_type") RequestBody ad_type,
            @Part("address") RequestBody address,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("description") RequestBody description,
            @Part("language") RequestBody language,
            @Part("values") RequestBody values,
            @Part("quantity_type_id") RequestBody quantity_type_id,
            @Part("other_varieties") RequestBody other_varieties,
            @Part MultipartBody.Part[] images,
            @Part("pick_variety") RequestBody pickvariety,
            @Part("date")RequestBody date,
            @Part("total_quantity") RequestBody total_quantity);

    /**
     * Same post_ad path, with extra fertilizer and others_* parts and no total_quantity part. The
     * choice between postAd and lastpostad decides which keys reach the server; any part passed as
     * null is omitted rather than sent empty.
     */
    @Multipart
    @POST("post_ad")
    retrofit2.Call<PostAd> lastpostad(
            @Part("user_id") RequestBody userId,
            @Part("token") RequestBody token,
            @Part("category_id") RequestBody categoryId,
            @Part("category_name") RequestBody category_name,
            @Part("sub_category_id") RequestBody sub_cat,
            @Part("ad_type") RequestBody ad_type,
            @Part("address") RequestBody address,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("description") RequestBody description,
            @Part("language") RequestBody language,
            @Part("values") RequestBody values,
            @Part("quantity_type_id") RequestBody quantity_type_id,
            @Part("other_varieties") RequestBody other_varieties,
            @Part MultipartBody.Part[] images,

            @Part("fertilizer_product_id") RequestBody fertilizer_product_id,
            @Part("fertilizer_company_id") RequestBody fertilizer_company_id,
            @Part("fertilizer_product_name") RequestBody fertilizer_product_name,
            @Part("plant_problem_id") RequestBody plant_problem_id,

            @Part("pick_variety") RequestBody pick_variety,
            @Part("others_id") RequestBody others_id,
            @Part("others_pesticide_name") RequestBody others_pesticide_name,
            @Part("others_company_name") RequestBody others_company_name,
            @Part("others_product_name") RequestBody others_product_name,

            @Part("date") RequestBody date);

    /**
     * Resends the OTP; the first argument, named email in Java, is sent as user_id.
     */
    @FormUrlEncoded
    @POST("resend_otp")
    retrofit2.Call<ResendOTP> resendCode(
            @Field("user_id") String email,
            @Field("login_type") String user_type,
            @Field("language") String language);

    /**
     * Fetches a content page picked by url_index, with language as the only other field.
     */
    @FormUrlEncoded
    @POST("cms")
    retrofit2.Call<Terms> getTermsAndConditions(
            @Field("language") String language,
            @Field("url_index") String url_index);

    @GET("languages")
    retrofit2.Call<Language> getLanguage();

    /**
     * Updates the saved coordinates. Both are primitive doubles, so both keys are always present;
     * the key here is longitude, while signup and updateProfile send longtitude.
     */
    @FormUrlEncoded
    @POST("update_user_address")
    retrofit2.Call<UpdateLocation> updateLocation(
            @Field("language") String lang,
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("latitude") double lat,
            @Field("longitude") double longitude);

    /**
     * Posts a contact message with name, message, contact_type and email; Volunteers uses the same
     * path with more fields.
     */
    @FormUrlEncoded
    @POST("postcontactus")
    retrofit2.Call<ContactUs> contactUs(
            @Field("name") String name,
            @Field("message") String message,
            @Field("contact_type") String contact_type,
            @Field("email") String email,
            @Field("language") String language);

    @FormUrlEncoded
    @POST("farming_list")
    retrofit2.Call<Farming> getFarmingList(@Field("language") String language);

    /**
     * Needs user_id and token, while mGetThirdSubCate below sends neither and only passes the two
     * ids with language.
     */
    @FormUrlEncoded
    @POST("sub_farming_list")
    retrofit2.Call<FramingDetailsAndSubCat> getFarmingSubCat(@Field("user_id") String userid,
                                                             @Field("farming_id") String farming_id,
                                                             @Field("token") String token,
                                                             @Field("language") String language_type);


    @FormUrlEncoded
    @POST("third_farming_list")
    retrofit2.Call<ThirdFarmingList> mGetThirdSubCate(@Field("farming_id") String farming_id,
                                                      @Field("sub_farming_id") String sub_farming_id,
                                                      @Field("language") String language_type);

    /**
     * Accepts or rejects a chat request by notification_id; response_type is passed through as
     * given and the reply parses into ChatNotification.
     */
    @FormUrlEncoded
    @POST("accept_notification")
    retrofit2.Call<ChatNotification> acceptOrRejectChat(
            @Field("user_id") String user_id,
            @Field("notification_id") String notification_id,
            @Field("token") String token,
            @Field("response_type") String type,
            @Field("language") String language);

    @FormUrlEncoded
    @POST("faq")
    retrofit2.Call<FaqList> getFaqData(@Field("language") String lang);

    /**
     * GET with no parameters whose body parses into VoluntersEnable.
     */
    @GET("volunteers")
    retrofit2.Call<VoluntersEnable> getVolunterEnable();

    /**
     * Posts to the same postcontactus path as contactUs, adding mobile, address and coordinates as
     * strings, so the server receives extra keys on one shared endpoint.
     */
    @FormUrlEncoded
    @POST("postcontactus")
    retrofit2.Call<ContactUs> Volunteers(@Field("name") String name,
                                         @Field("message") String message,
                                         @Field("contact_type") String contact_type,
                                         @Field("email") String email,
                                         @Field("mobile") String mobile_num,
                                         @Field("address") String address,
                                         @Field("latitude") String latitude,
                                         @Field("longitude") String longitude,
                                         @Field("language") String language);

    /**
     * Posts to fertilizer_category_list and parses into LastCategoryProducts; storeLastCompanyList
     * below sends the same four fields to fertilizer_company_list.
     */
    @FormUrlEncoded
    @POST("fertilizer_category_list")
    Call<LastCategoryProducts> storeLastProductList(@Field("user_id") String userId,
                                                    @Field("sub_category_id") String subCategoryId,
                                                    @Field("token") String token,
                                                    @Field("language") String language);

    @FormUrlEncoded
    @POST("fertilizer_company_list")
    Call<LastCatogryCompanies> storeLastCompanyList(@Field("user_id") String userId,
                                                    @Field("sub_category_id") String subCategoryId,
                                                    @Field("token") String token,
                                                    @Field("language") String language);

    /**
     * Sends plant_id, company_id, language and product_id with no user_id or token; the first
     * argument goes out as plant_id.
     */
    @FormUrlEncoded
    @POST("fertilizer_company_product")
    Call<Lastproducts> storeLastProducts(@Field("plant_id") String plantProblemId,
                                         @Field("company_id") String company_id,
                                         @Field("language") String language,
                                         @Field("product_id") String product_IDD);


    /**
     * GET on a fixed path segment, resolved against the base URL of whichever Retrofit instance
     * creates this proxy, so that instance must point at the matching host rather than the app's
     * backend. The key, format and limit go as query parameters, and the bracketed filter key is
     * sent as a single query name.
     */
    @GET("9ef84268-d588-465a-a308-a864a43d0070")
    Call<Example> mGetCommodityRespo(@Query("api-key") String key,
                                     @Query("format") String format,
                                     @Query("limit") String limit,
                                     @Query("filters[commodity]") String commodity);

    /**
     * Same path and parameters as mGetCommodityRespo, but the filter is by state instead of
     * commodity.
     */
    @GET("9ef84268-d588-465a-a308-a864a43d0070")
    Call<Example> mGetStateRespo(@Query("api-key") String key,
                                 @Query("format") String format,
                                 @Query("limit") String limit,
                                 @Query("filters[state]") String state);
    /**
     * Combines both filters. A null argument drops its query parameter, so mGetFilterCommo(k, f,
     * "10", s, null) sends the same request as mGetStateRespo(k, f, "10", s).
     */
    @GET("9ef84268-d588-465a-a308-a864a43d0070")
    Call<Example> mGetFilterCommo(@Query("api-key") String key,
                                 @Query("format") String format,
                                 @Query("limit") String limit,
                                 @Query("filters[state]") String state,
                                  @Query("filters[commodity]") String commodity);

    /**
     * No filters, only key, format and limit; limit is a String, so the caller formats the number,
     * for example "10".
     */
    @GET("9ef84268-d588-465a-a308-a864a43d0070")
    Call<Example> mGetWithOutFilter(@Query("api-key") String key,
                                     @Query("format") String format,
                                     @Query("limit") String limit);

    /**
     * Saves sub-category choices as a form. The livestock, commodities, field force, equipments
     * and fertilizers selections are each a single string, so a multiple selection must already be
     * joined by the caller in the format the server expects.
     */
    @FormUrlEncoded
    @POST("store_sub_category")
    Call<StoreSubCategory> storeSubCategoriesList(@Field("user_id") String userId,
                                                  @Field("category_id") String categoryId,
                                                  @Field("sub_category_id") String subCategoryId,
                                                  @Field("sub_category_name") String subCategoryName,
                                                  @Field("token") String token,
                                                  @Field("language") String language,
                                                  @Field("cattle_id") String selectedLivestock,
                                                  @Field("commodities_id") String selectedCommodities,
                                                  @Field("fieldforce_id") String selectedFieldForce,
                                                  @Field("equipments_id") String selectedEquipments,
                                                  @Field("fertilizer_id") String selectedFertilizers,
                                                  @Field("is_user_subcategory") String is_user_subcategory);

    /**
     * Multipart variant that adds an image but sends no sub_category_id part. The order also
     * differs from storeSubCategoriesList: token is third and the image sixth, so positional calls
     * cannot be copied across.
     */
    @Multipart
    @POST("store_sub_category")
    Call<StoreSubCategory> storeSubCategoriesListImage(@Part("user_id") RequestBody userId,
                                                  @Part("category_id") RequestBody categoryId,
                                                  @Part("token") RequestBody token,
                                                  @Part("sub_category_name") RequestBody subCategoryName,
                                                  @Part("language") RequestBody language,
                                                  @Part MultipartBody.Part image,
                                                  @Part("cattle_id") RequestBody selectedLivestock,
                                                  @Part("commodities_id") RequestBody selectedCommodities,
                                                  @Part("fieldforce_id") RequestBody selectedFieldForce,
                                                  @Part("equipments_id") RequestBody selectedEquipments,
                                                  @Part("fertilizer_id") RequestBody selectedFertilizers,
                                                  @Part("is_user_subcategory") RequestBody is_user_subcategory);

    /**
     * Weather lookup by place name q with an APPID key, parsed into MyPojo; the path is relative,
     * so the creating Retrofit instance needs the weather host as its base URL.
     */
    @GET("forecast")
    Call<MyPojo> mGetWeatherData(@Query("q") String location,
                                 @Query("APPID") String appid);

    /**
     * Forecast call on forecast.json with key, place, days and lang as query strings, parsed into
     * WeatherData; days is text, so "3" is sent as 3, and a null lang drops that parameter.
     */
    @GET("forecast.json")
    Call<WeatherData> mGetWeatherDataUpdated(@Query("key") String key,
                                             @Query("q") String location,
                                             @Query("days") String days,
                                             @Query("lang") String lang);

    /**
     * Posts category_id, id and language to the blog path and parses the reply into MarketUpdate.
     */
    @FormUrlEncoded
    @POST("blog")
    Call<MarketUpdate> getMarketUdate(@Field("category_id") String category_id,
                                      @Field("id") String id,
                                      @Field("language") String language);

}
