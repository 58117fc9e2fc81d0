/*
 * Binds one goods row in a shopping list: image, name, price and a buy view that opens the goods
 * page in WebViewActivity. The context, channel id and hideBuy flag come from the constructor and
 * are shared by every bound row. For goods of type "1", the current user's name and the channel id
 * are appended to the URL before it opens; other goods open their URL as given.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.AnchorShoppingEntity;
import com.valvivio.video.utils.ImageLoader;

public class ShoppingItem implements AdapterItem {

    @Override
    public void onUpdateViews(Object model, int position) {
        bind((AnchorShoppingEntity) model, position);
    }

    private ImageView goodIv;
    private TextView goodNameTv;
    private TextView priceTv;
    private TextView buyTv;
    private Context context;
    /**
     * Sent as the cid query value and appended as given, without encoding; only the user name is
     * URI-encoded.
     */
    private String channelId = "";
    private boolean hideBuy;

    public ShoppingItem(Context context, String channelId,
                        boolean hideBuy) {
        this.context = context;
        this.channelId = channelId;
        this.hideBuy = hideBuy;
    }

    @Override
    public void onBindViews(View view) {
        goodIv = view.findViewById(R.id.good_iv);
        goodNameTv = view.findViewById(R.id.good_tv);
        priceTv = view.findViewById(R.id.good_price_tv);
        buyTv = view.findViewById(R.id.good_buy_tv);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_shopping_adapter;
    }

    public void bind(final AnchorShoppingEntity entity, int position) {
        ImageLoader.loadImage(context, goodIv, entity.getGood_img(), R.drawable.load_logo_icon_small);
        goodNameTv.setText(entity.getGood_name());
        priceTv.setText(entity.getPrice());
        // This only ever hides the buy view; when hideBuy is false the view keeps whatever
        // visibility it already has.
        if (hideBuy) {
            buyTv.setVisibility(View.GONE);
        }
        buyTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isEmpty guards against a null or empty type before the equals call; only the
                // exact string 1 takes the branch that adds parameters.
                if (!TextUtils.isEmpty(entity.getType()) && entity.getType().equals("1")) {
                    String shoppingUrl = entity.getGood_url();
                    // A URL that already has a query gets the parameters joined with &, and one
                    // without gets them started with ?. For example, page?id=7 becomes
                    // page?id=7&userid=..., while page becomes page?userid=....
                    if (shoppingUrl.contains("?")) {
                        shoppingUrl += "&userid=" + Uri.encode(YZBApplication.getCurrentUser().getName()) + "&cid=" + channelId;
                    } else {
                        shoppingUrl += "?userid=" + Uri.encode(YZBApplication.getCurrentUser().getName()) + "&cid=" + channelId;
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_title", context.getString(R.string.good_mall));
                    intent.putExtra("extra_key_url", shoppingUrl);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_title", context.getString(R.string.good_mall));
                    intent.putExtra("extra_key_url", entity.getGood_url());
                    context.startActivity(intent);
                }
            }
        });
    }
}
