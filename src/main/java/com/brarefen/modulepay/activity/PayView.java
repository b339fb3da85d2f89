/*
 * Contract for the pay screen: load the product list and submit an order, each tied to a
 * LifecycleOwner.
 */
package com.brarefen.modulepay.activity;

import androidx.lifecycle.LifecycleOwner;

import com.brarefen.common.base.BaseView;

public interface PayView extends BaseView {
    void loadProducts(LifecycleOwner owner);

    void submitOrder(LifecycleOwner owner, String productId, String extra, int productType, int channel);
}
