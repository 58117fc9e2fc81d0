/*
 * Shows an anchor's shop goods for a live room as a paged list in a PullListDialog. onCreate sets
 * the layout, prepares a single-column list and requests page 0. updateRequestState with loadMore
 * true asks for the page stored in nextPage. Each response either replaces or extends the goods
 * list that the adapter displays. Each non-null response ends with onLoadFinished and setComplete.
 */
package com.valvivio.video.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.recycler.LiveShoppingRvcAdapter;
import com.valvivio.video.bean.AnchorShoppingEntity;
import com.valvivio.video.bean.AnchorShoppingEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallDialog extends PullListDialog {

    private Context context;
    /**
     * The adapter is built on this same list. Changes must therefore be made in place and followed
     * by notifyDataSetChanged.
     */
    private List<AnchorShoppingEntity> goods = new ArrayList<>();
    private String roomId = "";
    private String anchorId = "";
    private String appVersion = "";
    /**
     * The page index from the last non-empty response. Requests with loadMore false ignore it and
     * ask for page 0.
     */
    protected int nextPage;
    private LiveShoppingRvcAdapter adapter;
    private boolean isAnchorView;

    public ShoppingMallDialog(Context context, String anchorId, String roomId, boolean isAnchorView) {
        super(context, R.style.Interactive_live_dialog);
        this.context = context;
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.isAnchorView = isAnchorView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shopping_mall);

        // Keeps the first five characters, so "5.14.0.0202" becomes "5.14." with its trailing dot.
        // That string is the version argument of every list request.
        appVersion = "5.14.0.0202".substring(0, 5);

        initRecyclerView();

        updateRequestState(false);
    }

    private void initRecyclerView() {
        adapter = new LiveShoppingRvcAdapter(context, goods, roomId, isAnchorView);
        // A GridLayoutManager with one column lays the goods out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        pullLoadView.getRecyclerView().setLayoutManager(gridLayoutManager);
        pullLoadView.prepareRefresh();
        pullLoadView.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void updateRequestState(boolean loadMore) {
        // The page size is fixed at 20. A fresh load always asks for page 0, whatever nextPage
        // holds.
        ApiHelper.getInstance(context).getShoppingList(anchorId, roomId, loadMore ? nextPage : 0, 20,
                appVersion, new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleGoodsResult((AnchorShoppingEntityArray) result);
                    }

                    public void handleGoodsResult(AnchorShoppingEntityArray arrayBean) {
                        // A null result ends the loading state and returns before the list is touched.
                        if (arrayBean == null) {
                            onLoadFinished(0);
                            pullLoadView.setComplete();
                            return;
                        }
                        // Old goods are cleared only after a non-null response arrives. A null
                        // response therefore leaves the previous list on screen.
                        if (!loadMore) {
                            goods.clear();
                        }
                        // An empty page leaves nextPage unchanged. For example, if page 3 comes
                        // back empty, the next load-more asks for page 3 again.
                        if (arrayBean != null && arrayBean.getGoodlist().size() > 0) {
                            nextPage = arrayBean.getNext();
                            goods.addAll(arrayBean.getGoodlist());
                        }
                        adapter.notifyDataSetChanged();
                        // Reports the count field from the response, not the number of goods held
                        // in the list.
                        onLoadFinished(arrayBean == null ? 0 : arrayBean.getCount());
                        pullLoadView.setComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        RequestUtil.showNetworkErrorToast(msg);
                        onLoadFailed(msg);
                    }

                    // Ends loading with a count of 0 but leaves the list and the pull view
                    // untouched, with no setComplete call. onFailure instead shows a network toast
                    // and passes the message to onLoadFailed.
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        onLoadFinished(0);
                    }
                });
    }
}
