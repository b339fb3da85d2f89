/*
 * Retrofit description of the two pay endpoints. createOrder posts its four values as form fields,
 * and queryOrder passes the trade number as a query parameter. Both return the raw body wrapped
 * for lifecycle binding.
 */
package com.brarefen.modulepay.api;

import com.brarefen.modulenet.lifecycle.LifecycleObservable;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {
    @FormUrlEncoded
    @POST("pay/createOrder")
    LifecycleObservable<ResponseBody> createOrder(@Field("productId") String productId, @Field("extra") String extra,
                                                  @Field("productType") int productType, @Field("channel") int channel);

    @GET("pay/queryOrder")
    LifecycleObservable<ResponseBody> queryOrder(@Query("outTradeNo") String outTradeNo);
}
