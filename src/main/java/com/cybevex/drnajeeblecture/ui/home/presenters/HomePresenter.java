/*
 * Drives the home screen: it picks the title for each tab, shows the user's initial, reports
 * connectivity changes, sets the app's foreground flag, and turns typed search text into up to 20
 * suggestions. The constructor starts a user-info request that syncs the free-user flag into
 * AppPreferences. onViewAttached sets up the views and, one second later, loads the stored user
 * and caches that user's categories if none are saved. The latest search results stay in the
 * videos field, and onVideoClicked indexes into that same list.
 */
package com.cybevex.drnajeeblecture.ui.home.presenters;

import android.os.Handler;
import android.text.TextUtils;

import com.cybevex.drnajeeblecture.MyApplication;
import com.cybevex.drnajeeblecture.data.api.ApiService;
import com.cybevex.drnajeeblecture.data.prefs.AppPreferences;
import com.cybevex.drnajeeblecture.neuroanatomy.R;
import com.cybevex.drnajeeblecture.ui.base.BasePresenter;
import com.cybevex.drnajeeblecture.ui.categories.models.Category;
import com.cybevex.drnajeeblecture.ui.model.User;
import com.cybevex.drnajeeblecture.ui.models.UserInfoResponse;
import com.cybevex.drnajeeblecture.ui.models.Video;
import com.cybevex.drnajeeblecture.ui.home.views.HomeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeView>{

    private ApiService apiService;
    private AppPreferences preferences;
    private int[] navIconRes;
    private User user;
    private List<Video> videos;
    private Handler searchHandler;
    private String searchQuery;
    private Runnable searchRunnable;
    /*This is used to skip connection message on first load of app.*/
    private boolean skipConnectionMessage;


    public HomePresenter(ApiService apiService, AppPreferences preferences){
        // Five icons, matching the five tab positions handled in onTabSelected; onViewResumed
        // passes them to the view.
        navIconRes = new int[] {R.drawable.ic_home_white_24dp,
        R.drawable.ic_video_library_white_24dp, R.drawable.ic_featured_play_list_white_24dp,
        R.drawable.ic_notifications_white_24dp, R.drawable.ic_menu_white_24dp};

        this.apiService = apiService;
        this.preferences = preferences;
        skipConnectionMessage = false;
        loadUserProfile();
    }

    /**
     * Touches only preferences, never the view, so it works whether or not a view is attached. On
     * failure the stored flag stays as it was.
     */
    private void loadUserProfile() {
        apiService.getUserInfo().enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                if(response.isSuccessful() && response.body() != null){
                    UserInfoResponse userInfoResponse = response.body();
                    user = preferences.getUser();
                    // Saves only when the server's flag differs from the stored one, so an
                    // unchanged profile is not rewritten.
                    if(user.isFreeUser() != userInfoResponse.isFreeUser()){
                        user.setFreeUser(userInfoResponse.isFreeUser());
                        preferences.saveUser(user);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {

            }
        });
    }

    public void onViewAttached(){
        getView().setupViews();
        // Arms the skip for the first onConnected after attach; onConnected and onDisconnected
        // both clear it.
        skipConnectionMessage = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initUser();
            }
        }, 1000);
    }

    public void onViewResumed(){
        getView().setNavIcons(navIconRes);
        updateInitial();
    }

    /**
     * Example: a stored name "Sara" shows 'S', and a null or empty name shows '-'.
     */
    private void updateInitial() {
        String name = preferences.getUser().getName();
        if(name != null && !name.isEmpty()){
            getView().showInitial(name.charAt(0));
        }else{
            getView().showInitial('-');
        }
    }

    /**
     * Trace: attach sets the skip, the first onConnected clears it and returns silently, and later
     * calls show the message. A disconnect before that also clears the skip, so the reconnect is
     * announced.
     */
    public void onConnected() {
        if (skipConnectionMessage){
            skipConnectionMessage = false;
            return;
        }
        getView().showMessage(R.string.connection_established,
                R.string.go_online);
    }

    public void onDisconnected(){
        skipConnectionMessage = false;
        getView().showMessage(R.string.no_connection,
                R.string.go_offline);
    }

    public void onAppForeground() {
        MyApplication.setInForeground(true);
    }

    public void onAppBackground() {
        MyApplication.setInForeground(false);
        getView().onAppBackground();
    }

    /**
     * Positions outside 0–4 leave the title unchanged.
     */
    public void onTabSelected(int position) {
        switch (position) {
            case 0:
                getView().showScreenTitle(R.string.dashboard);
                break;

            case 1:
                getView().showScreenTitle(R.string.categories);
                break;

            case 2:
                getView().showScreenTitle(R.string.library);
                break;

            case 3:
                getView().showScreenTitle(R.string.notifications);
                break;

            case 4:
                getView().showScreenTitle(R.string.menu);
                break;
        }
    }

    /**
     * Null or empty text is ignored and cancels nothing that is pending. Each other change stores
     * the newest text and posts the same Runnable again after 500 ms; the first run searches with
     * the newest text and then removes the later posts. Example: changes at 0 and 300 ms queue
     * runs at 500 and 800 ms, and the 500 ms run uses the second text and drops the other run.
     */
    public void onSearchQueryChanged(String query){
        if(!TextUtils.isEmpty(query)) {
            searchQuery = query;
            if(searchHandler == null)
                searchHandler = new Handler();

            if(searchRunnable == null){
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        performSearch(searchQuery);
                        searchHandler.removeCallbacks(searchRunnable);
                    }
                };
            }

            searchHandler.postDelayed(searchRunnable, 500);
        }
    }

    private void performSearch(String query){
        apiService.searchVideos(query, preferences.getAuthToken()).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                // Responses that arrive after the view detaches are dropped.
                if(!isViewAttached())
                    return;

                if(response.isSuccessful() && response.body() != null){
                    // The full list is kept, even past 20 items, so that suggestion positions
                    // match positions in this list.
                    videos = response.body();

                    List<String> quesList = new ArrayList<>();

                    // Names are copied in order up to 20: 35 results give 20 suggestions, and 0
                    // results give an empty list that is still sent to the view.
                    if(videos.size() != 0){
                        int i = 0;
                        for (Video video : videos){
                            if(i >= 20)
                                break;

                            quesList.add(video.getName());
                            i++;
                        }
                    }

                    getView().showSearchSuggestions(quesList);
                }
            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
            }
        });
    }

    public void onVideoClicked(int position) {
        getView().playVideo(videos.get(position));
    }

    public void showMessage(String msg){
        getView().showMessage(msg);
    }


    /**
     *
     * This section is for user profile.
     *
     * */
    private void initUser(){
        // fetchCategoriesIfMissing keys categories by this user's id.
        user = preferences.getUser();
        fetchCategoriesIfMissing();
    }

    private void fetchCategoriesIfMissing() {
        // The cache key is the id as text; for example, id 42 uses "42". Only a null result
        // triggers a request, so a saved empty list counts as cached. On failure nothing is saved,
        // and the next initUser call asks again.
        List<Category>  allCats = preferences.getCategories(""+user.getId());
        if(allCats == null){
            apiService.getCategories("" + user.getId()).enqueue(new Callback<List<Category>>() {
                @Override
                public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                    if(response.isSuccessful() && response.body() != null){
                        preferences.saveCategories(response.body(), ""+user.getId());
                    }
                }

                @Override
                public void onFailure(Call<List<Category>> call, Throwable t) {

                }
            });
        }
    }

    public void onConnectionChanged(boolean isConnected) {
        // Only a reconnect refreshes the initial; a disconnect does nothing here.
        if(isConnected){
            updateInitial();
        }
    }
}
