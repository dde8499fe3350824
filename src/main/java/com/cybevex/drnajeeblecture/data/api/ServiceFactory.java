/*
 * Creates a Retrofit instance whose OkHttp client adds the stored token to every request, then
 * makes service proxies from it. The token is read from preferences inside the interceptor at send
 * time. A token saved or cleared after the client was built therefore takes effect on the next
 * request.
 */
package com.cybevex.drnajeeblecture.data.api;

import android.content.Context;
import android.text.TextUtils;

import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.utils.ServerUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the lecture API at the server root setting. Each request carries
 * the stored auth token, when there is one, as "Authorization: Bearer ...".
 */
public class ServiceFactory {

    public static Retrofit getClient(Context context) {
        final AppPreferences preferences = AppPreferences.getInstance(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on every request rather than captured when the client is built. A
                        // null or empty token means no header is added.
                        String token = preferences.getAuthToken();
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any Authorization value the request already had
                            // instead of adding a second one.
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // Every call builds a new client and Retrofit instance; nothing is cached here.
        return new Retrofit.Builder()
                .baseUrl(ServerUtils.getServerRootUri(context))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static <T> T createService(Class<T> serviceClass, Retrofit retrofit) {
        return retrofit.create(serviceClass);
    }
}
