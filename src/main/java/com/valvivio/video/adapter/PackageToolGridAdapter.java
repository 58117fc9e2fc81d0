package com.valvivio.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.gift.PackageToolEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the package tool grid. Clicks are handled by the grid's item listener; the checked
 * flag of each entity decides how its cell looks.
 */
public class PackageToolGridAdapter extends BaseAdapter {
    private Context context;
    private PackageToolPagerAdapter.OnToolSelectListener listener;
    private List<PackageToolEntity> items = new ArrayList<>();

    public PackageToolGridAdapter(Context context, PackageToolPagerAdapter.OnToolSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<PackageToolEntity> list) {
        items = list != null ? list : new ArrayList<PackageToolEntity>();
        notifyDataSetChanged();
    }

    public List<PackageToolEntity> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recycler_package_tools_layout, parent, false);
        }
        PackageToolEntity entity = items.get(position);
        TextView name = convertView.findViewById(R.id.tool_name);
        TextView number = convertView.findViewById(R.id.tool_number);
        ImageView image = convertView.findViewById(R.id.tool_image);
        TextView lianghao = convertView.findViewById(R.id.tv_lianghao);
        name.setText(entity.getTool_name());
        number.setText(String.format(context.getString(R.string.many_count), entity.getNumber()));
        int color = context.getResources().getColor(entity.isChecked() ? R.color.colorRed1 : R.color.color_3);
        name.setTextColor(color);
        number.setTextColor(color);
        convertView.findViewById(R.id.ll_package).setBackground(entity.isChecked()
                ? context.getResources().getDrawable(R.drawable.shape_exclusive_stroke) : null);
        boolean hasTarget = !TextUtils.isEmpty(entity.getTarget_value());
        image.setVisibility(hasTarget ? View.INVISIBLE : View.VISIBLE);
        lianghao.setVisibility(hasTarget ? View.VISIBLE : View.INVISIBLE);
        convertView.findViewById(R.id.iv_lianghao).setVisibility(hasTarget ? View.VISIBLE : View.INVISIBLE);
        if (hasTarget) {
            lianghao.setText(entity.getTarget_value());
        } else {
            Glide.with(context).load(entity.getIcon_url()).into(image);
        }
        return convertView;
    }
}
