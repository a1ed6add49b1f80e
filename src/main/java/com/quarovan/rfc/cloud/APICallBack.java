/*
 * Retrofit callback base that turns every outcome into one of two subclass hooks. On an HTTP
 * success, the body's status decides: 1 goes to onSuccess and 0 or any other value goes to onFail
 * with the server's msg. Non-2xx responses and transport errors go to onFailure, which shows a
 * toast for timeouts and refused connections, then always calls onFail with the exception message.
 */
package com.quarovan.rfc.cloud;

import android.util.Log;
import android.widget.Toast;

import com.quarovan.rfc.R;
import com.quarovan.rfc.util.ContextHolder;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 使用抽象类,简省工作量
 * 统一处理,异常的回调
 */

public abstract class APICallBack<T extends ApiResponse> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            switch (response.body().status) {
                case 0:
                    onFail(response.body().msg);
                    break;
                case 1:
                    onSuccess(response);
                    break;
                default:
                    onFail(response.body().msg);
                    break;
            }
        } else {
            // The raw response text becomes the exception message, so onFail receives it for HTTP
            // errors.
            onFailure(call, new RuntimeException(response.raw().toString()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            Log.d("result","onFailure: SocketTimeoutException网络连接超时");
            Toast.makeText(ContextHolder.getContext(), R.string.timeout, Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof ConnectException) {
            Log.d("result","onFailure: ConnectException请确认网络是否连接");
            Toast.makeText(ContextHolder.getContext(), R.string.server_not_found, Toast.LENGTH_SHORT).show();
        }
        // Reached for every throwable, including ones without a toast above.
        onFail(throwable.getMessage());
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onFail(String err_msg);
}
