/*
 * The screen fills a ListView from a string-array resource and keeps the parsed products in a list
 * in the same order, so a row's position indexes its product. A click sends that product's id,
 * with fixed type and channel values, to submitOrder. submitOrder chains two PayRepository
 * requests: the create-order answer is parsed as JSON, its outTradeNo feeds the order query, and
 * the resulting state is toasted. JsonCallback turns each body into a JSONObject and toasts any
 * failure.
 */
package com.brarefen.modulepay.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.app.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.brarefen.common.util.ToastUtils;
import com.brarefen.modulenet.callback.ApiCallback;
import com.brarefen.modulepay.R;
import com.brarefen.modulepay.bean.ProductInfo;
import com.brarefen.modulepay.config.PayConstants;
import com.brarefen.modulepay.model.PayRepository;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The VIP page: lists the VIP products and orders the one chosen.
 */
public class VipActivity extends ComponentActivity implements PayView {
    public static final int PRODUCT_TYPE_VIP = 1;
    public static final int PAY_CHANNEL = 1;

    /**
     * Appended in the same order as the list rows, so the click position picks the matching
     * product.
     */
    private final List<ProductInfo> products = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        // The product id goes to the server as a string, with the VIP pay type as extra.
        listView.setOnItemClickListener((parent, view, position, id) ->
                submitOrder(this, String.valueOf(products.get(position).getId()), PayConstants.VIP_PAY_TYPE,
                        PRODUCT_TYPE_VIP, PAY_CHANNEL));
        setContentView(listView);
        // Called after listView is created and set as content, because loadProducts sets the
        // adapter on it.
        loadProducts(this);
    }

    /** Reads the products from the vip_products array, one a line: id|title|price|days. */
    @Override
    public void loadProducts(LifecycleOwner owner) {
        List<String> rows = new ArrayList<>();
        for (String line : getResources().getStringArray(R.array.vip_products)) {
            // split takes a regex, so the bar is escaped. Each line needs four fields or the parse
            // throws. For example, id|月度会员|18|30 gives the row 月度会员  ¥18.0 / 30天, with the price
            // printed as a float.
            String[] fields = line.split("\\|");
            ProductInfo product = new ProductInfo();
            product.setId(Integer.parseInt(fields[0]));
            product.setTitle(fields[1]);
            product.setPrice(Float.parseFloat(fields[2]));
            product.setDays(Integer.parseInt(fields[3]));
            products.add(product);
            rows.add(product.getTitle() + "  ¥" + product.getPrice() + " / " + product.getDays() + "天");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /** Creates the order, then queries it by the outTradeNo that came back and shows its state. */
    @Override
    public void submitOrder(LifecycleOwner owner, String productId, String extra, int productType, int channel) {
        PayRepository.createOrder(owner, productId, extra, productType, channel, new JsonCallback() {
            @Override
            void onResult(JSONObject order) throws Exception {
                // Starts only after the create answer has arrived and uses the outTradeNo it
                // returned. If the key is missing, getString throws, and the enclosing onSuccess
                // turns that into a toast.
                PayRepository.queryOrder(owner, order.getString("outTradeNo"), new JsonCallback() {
                    @Override
                    void onResult(JSONObject state) throws Exception {
                        ToastUtils.show(state.getString("state"));
                    }
                });
            }
        });
    }

    /** Reads the server's JSON answer; failures show as they are. */
    private abstract static class JsonCallback implements ApiCallback<ResponseBody> {
        abstract void onResult(JSONObject result) throws Exception;

        @Override
        public void onHandlerStart() {
        }

        @Override
        public void onSuccess(ResponseBody body) {
            try {
                // The body is read whole, once. A parse error or any exception thrown by onResult
                // ends in onFailed.
                onResult(new JSONObject(body.string()));
            } catch (Exception e) {
                onFailed(e.getMessage());
            }
        }

        @Override
        public void onFailed(String message) {
            ToastUtils.show(message);
        }
    }
}
