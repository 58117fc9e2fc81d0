/*
 * Shows VIP privilege nodes in a list-style adapter, each with a title and an icon chosen from its
 * pkey. Both are drawn in a highlighted form when the node's isShow flag is set. Pressing the icon
 * of a shown node opens a single shared PrivilegePopup describing that privilege, and releasing or
 * cancelling the touch hides it. The tipPosition given at construction is passed through to every
 * popup.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.dialog.PrivilegePopup;
import com.valvivio.video.bean.VipCenterBean;

import java.util.List;

public class VipCenterAdapter extends BaseAdapter {
    private final Context context;
    private List<VipCenterBean.NobleList.NodesBean> vipNodes;
    /**
     * Passed unchanged to every PrivilegePopup.show call; no row changes it.
     */
    private int tipPosition;
    /**
     * Created lazily on the first press and reused by every row, so at most one popup exists per
     * adapter.
     */
    private PrivilegePopup tipDialog;

    public VipCenterAdapter(Context context, List<VipCenterBean.NobleList.NodesBean> vipNodes, int position) {
        this.context = context;
        this.vipNodes = vipNodes;
        this.tipPosition = position;
    }

    @Override
    public int getCount() {
        return vipNodes.size();
    }

    /**
     * This returns null and getItemId returns 0 for every row, so callers must read nodes from the
     * list they supplied rather than through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipItemViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the row's XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_center_layout, null);
            holder = new VipItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VipItemViewHolder) convertView.getTag();
        }

        final VipCenterBean.NobleList.NodesBean node = vipNodes.get(position);
        holder.textView.setText(node.getTitle());
        // isShow decides both the title colour and, below, which of the two drawables each known
        // key gets.
        if (node.isShow()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_color_vip));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Each known pkey maps to a plain drawable and a checked drawable. An unknown key hits
        // default and sets nothing, so a recycled row keeps the icon of the node it showed before.
        // A null pkey throws, because switching on a String calls its hashCode.
        switch (node.getPkey()) {
            case "list_stealth":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.list_stealth_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.list_stealth);
                }
                break;
            case "live_stealth":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.living_stealth_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.living_stealth);
                }
                break;
            case "open_effect":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.open_special_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.open_special);
                }
                break;
            case "gift_extra_exp":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.gift_exp_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.gift_exp);
                }
                break;
            case "comment_tag":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.comment_tag_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.comment_tag);
                }
                break;
            case "comment_bg":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.comment_bg_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.comment_bg);
                }
                break;
            case "special_gift":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.exclusive_gift_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.exclusive_gift);
                }
                break;
            case "special_image":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.exclusive_car_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.exclusive_car);
                }
                break;
            case "special_logo":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.exclusive_head_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.exclusive_head);
                }
                break;
            case "logo_tag":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.head_logo_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.head_logo);
                }
                break;
            case "join_room_tips":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.vip_tip_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.vip_tip);
                }
                break;
            case "prevent_kicked":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.kick_proof_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.kick_proof);
                }
                break;
            case "prevent_grab":
                if (node.isShow()) {
                    holder.iconView.setImageResource(R.drawable.seat_prevention_checked);
                } else {
                    holder.iconView.setImageResource(R.drawable.seat_prevention);
                }
                break;
            default:
                break;
        }

        // A new touch listener replaces the old one on every bind and captures this node, so a
        // recycled view reports its current node.
        holder.iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only shown nodes open the popup; for the others the press is still
                        // consumed, but nothing appears.
                        if (node.isShow()) {
                            if (tipDialog == null) {
                                tipDialog = new PrivilegePopup(context);
                            }
                            tipDialog.show(v, node.getPkey(), node.getTitle(), node.getDesc(), tipPosition);
                        }
                        break;
                    // Hiding on both up and cancel keeps the popup visible only while the finger
                    // is down, including when a parent scroll takes the gesture away.
                    case MotionEvent.ACTION_UP:
                        if (tipDialog != null)
                        tipDialog.hide();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (tipDialog != null)
                            tipDialog.hide();
                        break;
                }
                // Returning true consumes every event. The icon therefore receives the rest of the
                // gesture, but no click or long-click handlers on it fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Cached in the row's tag, so findViewById runs only when a row is first inflated.
     */
    private static class VipItemViewHolder {
        private ImageView iconView;
        private TextView textView;

        public VipItemViewHolder(View itemView) {
            iconView = itemView.findViewById(R.id.vip_tag);
            textView = itemView.findViewById(R.id.vip_text);
        }
    }
}
