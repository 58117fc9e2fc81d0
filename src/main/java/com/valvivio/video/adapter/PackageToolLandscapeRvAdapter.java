/*
 * Binds package tools into RecyclerView rows built on CommonBaseRvAdapter, all sharing one layout.
 * getAdaperItem returns an item whose onBindData casts the data and calls bindToolItem.
 * bindToolItem sets a type icon, the name and count, a checked highlight, and either a target
 * value text or a loaded image. Clicking an unchecked row passes its entity to the
 * OnToolSelectListener type declared in PackageToolPagerAdapter. The row's checked look changes
 * only when the data is next bound.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.gift.PackageToolEntity;

public class PackageToolLandscapeRvAdapter extends CommonBaseRvAdapter<PackageToolEntity> {
    private PackageToolPagerAdapter.OnToolSelectListener listener;

    public PackageToolLandscapeRvAdapter(Context mContext, PackageToolPagerAdapter.OnToolSelectListener listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    protected AdapterItem<PackageToolEntity> getAdaperItem(int viewtype) {
        // Every view type gets the same item, so the viewtype argument has no effect.
        return new AdapterItem() {
            @Override
            public void onBindData(CommonBaseRVHolder rVHolder, Object data, int pos) {
                bindToolItem(rVHolder, (PackageToolEntity) data, pos);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.item_recycler_package_tools_layout;
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {

            }

            // Each branch below writes every view it touches in both states, because holders are
            // reused and would otherwise keep the previous tool's state.
            public void bindToolItem(CommonBaseRVHolder<PackageToolEntity> holder, final PackageToolEntity entity, int position) {
                ImageView icon = (ImageView) holder.getView(R.id.tool_icon);
                // Resets the icon to visible first, because the default case below hides it and a
                // reused row may still be hidden.
                icon.setVisibility(View.VISIBLE);
                switch (entity.getType()) {
                    //礼物
                    case 1:
                        icon.setImageResource(R.drawable.ic_gift_icon);
                        break;
                    case 2:    //靓号
                        icon.setImageResource(R.drawable.ic_lianghao_icon);
                        break;
                    case 3:   //座驾
                        icon.setImageResource(R.drawable.icon_car_icon);
                        break;
                    case 4:      //认证
                        icon.setImageResource(R.drawable.ic_certify_icon);
                        break;
                    case 5:
                        icon.setImageResource(R.drawable.ic_wating_coupon);
                        break;
                    case 7:
                        icon.setImageResource(R.drawable.ic_fragment);
                        break;
                    // Type 6 and any value outside 1 to 5 and 7 hide the icon entirely.
                    default:
                        icon.setVisibility(View.GONE);
                        break;
                }
                CheckedTextView ctvToolSelect = (CheckedTextView) holder.getView(R.id.ctv_tool_select_state);
                // The select marker is always hidden in this row.
                ctvToolSelect.setVisibility(View.INVISIBLE);
                TextView tvToolName = (TextView) holder.getView(R.id.tool_name);
                TextView tvToolNum = (TextView) holder.getView(R.id.tool_number);
                LinearLayout liPackage = (LinearLayout) holder.getView(R.id.ll_package);
                // A checked tool gets red text and a stroke background, and the else branch clears
                // both so recycled rows do not keep them.
                if (entity.isChecked()) {
                    tvToolName.setTextColor(mContext.getResources().getColor(R.color.colorRed1));
                    tvToolNum.setTextColor(mContext.getResources().getColor(R.color.colorRed1));
                    liPackage.setBackground(mContext.getResources().getDrawable(R.drawable.shape_exclusive_stroke));
                }else {
                    liPackage.setBackground(null);
                    tvToolName.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvToolNum.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                holder.setText(R.id.tool_name, entity.getTool_name());
                // The count is inserted into the many_count format string.
                holder.setText(R.id.tool_number, String.format(mContext.getString(R.string.many_count), entity.getNumber()));
                // A non-empty target value is shown as text in place of the tool image. INVISIBLE
                // rather than GONE keeps the hidden views' space, so rows keep the same size.
                if (!TextUtils.isEmpty(entity.getTarget_value())) {
                    holder.setVisibility(R.id.tool_image, View.INVISIBLE);
                    holder.setVisibility(R.id.tv_lianghao, View.VISIBLE);
                    holder.setVisibility(R.id.iv_lianghao, View.VISIBLE);
                    holder.setText(R.id.tv_lianghao, entity.getTarget_value());
                } else {
                    holder.setVisibility(R.id.tool_image, View.VISIBLE);
                    holder.setVisibility(R.id.tv_lianghao, View.INVISIBLE);
                    holder.setVisibility(R.id.iv_lianghao, View.INVISIBLE);
                    holder.setImageUrl(R.id.tool_image, entity.getIcon_url(), R.color.translucent);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks on the already checked tool are ignored. The adapter neither
                        // flips isChecked nor refreshes itself, so a new selection shows only
                        // after the data is updated and rebound.
                        if(null != entity &&entity.isChecked())
                            return ;
                        listener.onToolSelected(entity);
                    }
                });

            }
        };
    }

}
