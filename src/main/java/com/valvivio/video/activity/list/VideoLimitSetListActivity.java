package com.valvivio.video.activity.list;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may watch the coming live: the types offered by prepareLive ("extra_video_limit_types_id":
 * 0 public, 2 private, 3 friends, 4 chosen friends, 7 paid). The choice goes back in
 * "extra_video_limit_type", with "extra_key_pay_money" for a paid live and
 * "extra_video_limit_allow_list" for chosen friends.
 */
public class VideoLimitSetListActivity extends BaseActivity {

    private final List<Integer> types = new ArrayList<>();
    private int selectedType;
    private String allowList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.permission_public);
        selectedType = getIntent().getIntExtra("extra_video_limit_type", 0);
        allowList = getIntent().getStringExtra("extra_video_limit_allow_list");
        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra("extra_video_limit_types_id");
        if (ids != null) {
            types.addAll(ids);
        }
        if (!types.contains(0)) {
            types.add(0, 0);
        }
        ListView listView = new ListView(this);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public Object getItem(int position) {
                return types.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_video_limit_group, parent, false);
                }
                int type = types.get(position);
                ((TextView) view.findViewById(R.id.group_name_tv)).setText(nameOf(type));
                ((TextView) view.findViewById(R.id.group_desc_tv)).setText(descOf(type));
                RadioButton rb = view.findViewById(R.id.limit_public_rb);
                rb.setText("");
                rb.setClickable(false);
                rb.setChecked(type == selectedType);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedType = types.get(position);
            adapter.notifyDataSetChanged();
            if (selectedType == 7) {
                askPrice();
            } else {
                finishWith(null);
            }
        });
        setContentView(listView);
    }

    private void askPrice() {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_pay_set)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String money = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(money)) {
                        finishWith(money);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void finishWith(String payMoney) {
        Intent data = new Intent();
        data.putExtra("extra_video_limit_type", selectedType);
        data.putExtra("extra_key_pay_money", payMoney);
        data.putExtra("extra_video_limit_allow_list", selectedType == 4 ? allowList : "");
        setResult(RESULT_OK, data);
        finish();
    }

    private static int nameOf(int type) {
        switch (type) {
            case 2:
                return R.string.permission_private;
            case 3:
                return R.string.permission_friends;
            case 4:
                return R.string.permission_part_friends;
            case 7:
                return R.string.permission_pay;
            default:
                return R.string.permission_public;
        }
    }

    private static int descOf(int type) {
        switch (type) {
            case 2:
                return R.string.permission_private_desc;
            case 3:
                return R.string.permission_friends_desc;
            case 4:
                return R.string.permission_part_friends_desc;
            case 7:
                return R.string.permission_pay_desc;
            default:
                return R.string.permission_public_desc;
        }
    }
}
