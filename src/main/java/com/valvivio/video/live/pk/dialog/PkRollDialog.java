package com.valvivio.video.live.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.PkRollAdapter;
import com.valvivio.video.bean.pk.PkRollListEntity;
import com.valvivio.video.bean.pk.PkScoreEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contribution roll of one side of a PK. The roll is read from the PK score request for the pk id,
 * asked from the named anchor's side, so its "from" rank is that anchor's contributors.
 */
public class PkRollDialog extends Dialog {

    private final List<PkRollListEntity> rolls = new ArrayList<>();
    private final PkRollAdapter adapter;

    public PkRollDialog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PkRollAdapter(context, rolls);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
    }

    public void showRank(String pkId, String name) {
        show();
        OkGo.<PkScoreEntity>get(ApiUrls.PK_SCORE).tag(this)
                .params("pkId", "" + pkId, new boolean[0])
                .params("name", name, new boolean[0])
                .execute(new JsonCallback<PkScoreEntity>() {
                    @Override
                    public void onSuccess(Response<PkScoreEntity> response) {
                        PkScoreEntity data = response.body();
                        rolls.clear();
                        if (data != null && data.getFromRank() != null) {
                            for (PkScoreEntity.User user : data.getFromRank()) {
                                PkRollListEntity roll = new PkRollListEntity();
                                roll.setName(user.getName());
                                roll.setNickname(user.getNickname());
                                roll.setLogoUrl(user.getLogourl());
                                roll.setLiveStealth(user.isLiveStealth());
                                roll.setListStealth(user.isListStealth());
                                roll.setScore("");
                                rolls.add(roll);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<PkScoreEntity> response) {
                        super.onError(response);
                        ToastUtils.showToast(getContext(), R.string.Network_error);
                    }
                });
    }

    public void showRolls(String pkId, String name) {
        showRank(pkId, name);
    }
}
