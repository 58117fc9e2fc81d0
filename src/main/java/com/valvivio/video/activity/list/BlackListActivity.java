package com.valvivio.video.activity.list;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.BlackListAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.mvp.bean.SlideBean;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.user.UserEntityArray;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The users this user has blocked, as the server lists them. Checked users are unblocked
 * (social/unblock) with the button below the list and leave it.
 */
public class BlackListActivity extends BaseActivity {

    private final List<UserEntity> users = new ArrayList<>();
    private BlackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pull_black);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        adapter = new BlackListAdapter(this, users);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button unblock = new Button(this);
        unblock.setText(R.string.remove_black);
        unblock.setOnClickListener(v -> unblockSelected());
        root.addView(unblock);
        setContentView(root);
        OkGo.<UserEntityArray>get(ApiUrls.BLOCKED_USERS).tag(this).executeLotus(new LotusCallback<UserEntityArray>() {
            @Override
            public void onSuccess(Response<UserEntityArray> response) {
                if (response.body() != null && response.body().getUsers() != null) {
                    users.addAll(response.body().getUsers());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void unblockSelected() {
        Iterator<UserEntity> it = users.iterator();
        while (it.hasNext()) {
            final UserEntity user = it.next();
            if (!user.isSelected()) {
                continue;
            }
            MainApi2.INSTANCE.getSlideByKey(user.getName()).subscribe(new SimpleObserver<SlideBean>() {
                @Override
                protected void onError(ApiException e) {
                    ToastUtils.showToast(BlackListActivity.this, e.getMessage());
                }

                @Override
                public void onNext(SlideBean slideBean) {
                    users.remove(user);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(BlackListActivity.this, R.string.unblack);
                }
            });
        }
        adapter.notifyDataSetChanged();
    }
}
