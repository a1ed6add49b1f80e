package com.quarovan.rfc.cloud;

import android.os.Handler;
import android.os.Looper;

import com.quarovan.rfc.util.JsonHelper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Every Service URL is absolute, so requests go to the hosts written
 * there. When the system property rfc.server is set (for example http://127.0.0.1:8089), each
 * request's scheme, host and port are replaced by it.
 */
public class ServiceGenerator {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create(JsonHelper.getGson()))
                .build();
        return retrofit.create(serviceClass);
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            String server = System.getProperty("rfc.server");
            if (server != null && !server.isEmpty()) {
                HttpUrl target = HttpUrl.get(server);
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                });
            }
            client = builder.build();
        }
        return client;
    }
}
