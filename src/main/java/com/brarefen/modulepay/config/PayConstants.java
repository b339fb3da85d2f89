/*
 * Endpoints and broadcast action names for payment. PayRepository uses PAY_BASE_URL when
 * AppConfig.isDebug is set and PAY_BASE_URL_RELEASE otherwise; both action names start with
 * AppConfig.packageName.
 */
package com.brarefen.modulepay.config;

import com.brarefen.common.util.AppConfig;

public class PayConstants {
    public static String PAY_BASE_URL = "https://pay.service.example/";
    public static String VIDEO_BASE_URL = "http://video.media.example/";
    public final static String PAY_OK_ACTION = AppConfig.packageName + ".wx.WXPayEntryActivity.pay_ok";
    public final static String PAY_ERROR_ACTION = AppConfig.packageName + ".wx.WXPayEntryActivity.pay_error";
    public static String PAY_BASE_URL_RELEASE = "https://pay.service.example/";
    public static String VIP_PAY_TYPE = "VIP_PAY";
}
