/*
 * Builds one Retrofit client on first use and hands out the APIService proxy it creates; every
 * call shares that client and its base URL.
 */
package com.zentavia.data.net;

import com.zentavia.app.R;
import com.zentavia.presentation.WSApplication;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * Retrofit 单例。服务地址取自字符串资源 api_host。
 */
public class RetrofitManager {

    private static RetrofitManager instance = null;

    private APIService apiService;

    private RetrofitManager() {
        // The application instance must exist before the first getInstance call, since the host
        // comes from its resources.
        String host = WSApplication.getInstance().getContext().getString(R.string.api_host);
        // Gson maps JSON bodies onto the entity classes, and the RxJava adapter lets APIService
        // methods return Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(APIService.class);
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public APIService getAPIService() {
        return apiService;
    }
}
