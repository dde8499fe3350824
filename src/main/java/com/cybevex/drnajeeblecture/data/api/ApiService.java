package com.cybevex.drnajeeblecture.data.api;

import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.models.UserInfoResponse;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.notification.models.NotificationItem;
import com.cybevex.drnajeeblecture.ui.subscription.model.SubscriptionPlan;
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

    // home

    @GET("user/info")
    Call<UserInfoResponse> getUserInfo();

    @GET("videos/search")
    Call<List<Video>> searchVideos(@Query("q") String query, @Query("token") String token);

    // videos and dashboard

    @GET("videos")
    Call<List<Video>> getVideos(@Query("action") String action, @Query("count") String count,
                                @Query("user_id") String userId);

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

    @DELETE("playlists/{id}")
    Call<Void> deleteVideo(@Path("id") String id);

    // profile

    // video screen

    // community uploads

    // subscription

    @GET("subscriptions")
    Call<List<SubscriptionPlan>> getSubscriptions();

    @FormUrlEncoded
    @POST("purchases/log")
    Call<Void> sendPurchaseLog(@Field("log") String log);

    @FormUrlEncoded
    @POST("purchases")
    Call<Void> savePurchase(@Field("sku") String sku, @Field("order_id") String orderId,
                            @Field("package_name") String packageName, @Field("original_json") String originalJson,
                            @Field("purchase_time") long purchaseTime, @Field("purchase_token") String purchaseToken,
                            @Field("signature") String signature, @Field("product_id") String productId,
                            @Field("hash_code") int hashCode, @Field("auto_renewing") boolean autoRenewing);
}
