/*
 * Declares the lecture server's HTTP endpoints as Retrofit calls. ServiceFactory's client sends
 * each request relative to the server root and decodes the JSON answer with Gson into the given
 * model. @Field values form the body of form-encoded POSTs, @Path values fill the braces in the
 * path, and @Query values become URL parameters. Every method returns a Call, so nothing is sent
 * until the caller runs execute or enqueue.
 */
package com.cybevex.drnajeeblecture.data.api;

import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.model.Country;
import com.cybevex.drnajeeblecture.ui.model.MedicalSchool;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.models.UserInfoResponse;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.notification.models.NotificationItem;
import com.cybevex.drnajeeblecture.ui.onboarding.models.AuthResponse;
import com.cybevex.drnajeeblecture.ui.profile.model.ProfileResponse;
import com.cybevex.drnajeeblecture.ui.subscription.model.SubscriptionPlan;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.CommunityUpload;
import com.cybevex.drnajeeblecture.ui.videoPlaying.models.Playlist;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The lecture API. The signed-in user's token travels in the Authorization header that
 * ServiceFactory's client adds to every call.
 */
public interface ApiService {

    // account and onboarding

    @FormUrlEncoded
    @POST("account/signup")
    Call<AuthResponse> signUp(@Field("name") String name,
            @Field("email") String email, @Field("password") String password);

    /**
     * The credentials go in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("account/login")
    Call<AuthResponse> login(@Field("email") String email,
            @Field("password") String password);

    /**
     * Call<Void>: only the HTTP status matters, and the answer body is discarded.
     */
    @FormUrlEncoded
    @POST("account/recover")
    Call<Void> recoverPassword(@Field("email") String email);

    /** Sets the signed-in user's details; a null field is left out and stays as it was. */
    @FormUrlEncoded
    @POST("account/details")
    Call<User> updateDetails(@Field("email") String email,
            @Field("country") String country, @Field("medical_school") String medicalSchool);

    @GET("countries")
    Call<List<Country>> getCountries();

    /**
     * countryId fills {id}, so for id 4 the request path is countries/4/medical-schools.
     */
    @GET("countries/{id}/medical-schools")
    Call<List<MedicalSchool>> getMedicalSchools(@Path("id") int countryId);

    // home

    @GET("user/info")
    Call<UserInfoResponse> getUserInfo();

    /**
     * The search text goes in q and is URL-encoded by Retrofit. The token given here travels as a
     * URL parameter in addition to the Authorization header the client adds.
     */
    @GET("videos/search")
    Call<List<Video>> searchVideos(@Query("q") String query, @Query("token") String token);

    // video lists

    @GET("categories/{id}/videos")
    Call<List<Video>> getCategoryVideos(@Path("id") String categoryId);

    /**
     * playlistId fills {id} as given, encoded as a path segment.
     */
    @GET("playlists/{id}/videos")
    Call<List<Video>> getPlaylistVideos(@Path("id") String playlistId);

    @GET("history")
    Call<List<Video>> getHistory();

    @GET("videos/{id}/related")
    Call<List<Video>> getRelatedVideos(@Path("id") String videoId);

    @GET("videos/premium")
    Call<List<Video>> getPremiumVideos();

    // videos and dashboard

    @GET("videos")
    Call<List<Video>> getVideos(@Query("action") String action, @Query("count") String count,
                                @Query("user_id") String userId);

    /**
     * Uses the same videos endpoint as getVideos, without count, so the list depends on action and
     * user_id. A null argument leaves its parameter out of the URL.
     */
    @GET("videos")
    Call<List<Video>> getAllVideos(@Query("action") String action, @Query("user_id") String userId);

    // categories

    @GET("categories")
    Call<List<Category>> getCategories(@Query("token") String authToken);

    // notifications

    @GET("notifications")
    Call<List<NotificationItem>> getNotifications();

    // playlists, history, downloads

    @GET("playlists")
    Call<List<Playlist>> getPlaylists();

    /**
     * The id fills {id}, and the HTTP DELETE carries no body.
     */
    @DELETE("playlists/{id}")
    Call<Void> deletePlaylist(@Path("id") String id);

    // profile

    @GET("profile")
    Call<ProfileResponse> getProfile();

    /**
     * Sends no fields. The only user identity in the request is the Authorization header the
     * client adds.
     */
    @POST("profile/password")
    Call<Void> requestPasswordChange();

    /**
     * Here the token goes in the form body as well as in the header.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<Void> logout(@Field("token") String token);

    // video screen

    @FormUrlEncoded
    @POST("watch-later")
    Call<Void> addToWatchLater(@Field("video_id") String videoId);

    /**
     * Creates the playlist with its first video and answers with the new Playlist.
     */
    @FormUrlEncoded
    @POST("playlists")
    Call<Playlist> createPlaylist(@Field("name") String name, @Field("video_id") String videoId);

    /**
     * Uses the same path as getPlaylistVideos, but the POST adds one video instead of listing
     * them.
     */
    @FormUrlEncoded
    @POST("playlists/{id}/videos")
    Call<Void> addVideoToPlaylist(@Path("id") String playlistId, @Field("video_id") String videoId);

    // community uploads

    @GET("videos/{id}/uploads")
    Call<List<CommunityUpload>> getCommunityUploads(
            @Path("id") String videoId, @Query("page") int page);

    /**
     * The image goes as Base64 text in a form field, so the body is at least a third larger than
     * the raw JPEG: a 300 KB image sends at least 400 KB.
     */
    @FormUrlEncoded
    @POST("videos/{id}/uploads")
    Call<CommunityUpload> uploadCommunityImage(
            @Path("id") String videoId, @Field("image") String base64Jpeg);

    // subscription

    @GET("subscriptions")
    Call<List<SubscriptionPlan>> getSubscriptions();

    /**
     * Sends free-form log text, and the answer body is ignored.
     */
    @FormUrlEncoded
    @POST("purchases/log")
    Call<Void> sendPurchaseLog(@Field("log") String log);

    /**
     * Each purchase detail is its own form field. The long, int and boolean values are sent as
     * their decimal or true/false text.
     */
    @FormUrlEncoded
    @POST("purchases")
    Call<Void> savePurchase(@Field("sku") String sku, @Field("order_id") String orderId,
                            @Field("package_name") String packageName, @Field("original_json") String originalJson,
                            @Field("purchase_time") long purchaseTime, @Field("purchase_token") String purchaseToken,
                            @Field("signature") String signature, @Field("product_id") String productId,
                            @Field("hash_code") int hashCode, @Field("auto_renewing") boolean autoRenewing);
}
