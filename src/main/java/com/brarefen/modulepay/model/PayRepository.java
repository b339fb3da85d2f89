/*
 * Static gateway to the payment API. createOrder and queryOrder build the PayApi on first use,
 * call it tied to the given LifecycleOwner, and forward the ApiObserver result to the caller's
 * ApiCallback. The base URL comes from createRetrofitBuilder, which picks the debug or release
 * address from PayConstants according to AppConfig.isDebug.
 */
package com.brarefen.modulepay.model;

import androidx.lifecycle.LifecycleOwner;

import com.brarefen.common.util.AppConfig;
import com.brarefen.modulenet.callback.ApiCallback;
import com.brarefen.modulenet.lifecycle.ApiObserver;
import com.brarefen.modulenet.lifecycle.RetrofitFactory;
import com.brarefen.modulepay.api.PayApi;
import com.brarefen.modulepay.config.PayConstants;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class PayRepository {
    /**
     * Public and static, so once built it is shared by every caller and can be replaced from
     * outside; initApi builds it only while it is null.
     */
    public static PayApi api;

    private static void initApi() {
        if (api == null) {
            api = createRetrofitBuilder().build().create(PayApi.class);
        }
    }

    public static void createOrder(LifecycleOwner owner, String productId, String extra, int productType, int channel, ApiCallback<ResponseBody> callback) {
        callback.onHandlerStart();
        initApi();

        // withLifecycle(owner) binds the request to owner before subscribing, and the observer
        // passes onSuccess and onFailed through unchanged.
        api.createOrder(productId, extra, productType, channel)
                .withLifecycle(owner)
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        callback.onSuccess(body);
                    }

                    @Override
                    public void onFailed(String message) {
                        callback.onFailed(message);
                    }
                });
    }

    public static void queryOrder(LifecycleOwner owner, String outTradeNo, ApiCallback<ResponseBody> callback) {
        callback.onHandlerStart();
        initApi();

        api.queryOrder(outTradeNo)
                .withLifecycle(owner)
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        callback.onSuccess(body);
                    }

                    @Override
                    public void onFailed(String message) {
                        callback.onFailed(message);
                    }
                });
    }

    /**
     * isDebug is read each time a builder is made, but initApi keeps the first PayApi, so the URL
     * chosen at first use stays in effect while api is set.
     */
    public static Retrofit.Builder createRetrofitBuilder() {
        return AppConfig.isDebug?
                RetrofitFactory.newBuilder(PayConstants.PAY_BASE_URL):
                RetrofitFactory.newBuilder(PayConstants.PAY_BASE_URL_RELEASE);
    }
}
