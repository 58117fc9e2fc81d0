/*
 * Splits the gift list into pages of eight for a ViewPager. Each page is a GridView backed by its
 * own GiftGridAdapter. paginate rebuilds the pages list, and getItemPosition returns
 * POSITION_NONE, so every notifyDataSetChanged recreates all pages. A tap on a grid cell runs the
 * same type 7, 8 and 12 gates as the landscape adapter, then clears the check flag on every gift
 * across all pages. It checks the tapped gift unless a gate showed a dialog, tells the listener,
 * and refreshes both the pager and the tapped page's grid.
 */
package com.valvivio.video.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ccvideo.R;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.view.GiftPagerView;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private Context context;
    private GiftGridAdapter.OnGiftCheckedListener listener;
    private int currentPage;
    private int pageCount;
    private List<ArrayList<GiftAllBean.GiftsBean>> pages;
    /**
     * Holds the last VIP dialog so that its own button handler can dismiss it.
     */
    private Dialog dialog;
    private GiftPagerView pagerView;
    private int screenType;
    private GuardOptionsEntity guardOptions;
    private List<FansOptionsEntity.FansCostEntity> fansOptions;

    public GiftPagerAdapter(Context context, GiftPagerView pagerView, int screenType) {
        this.context = context;
        this.pages = new ArrayList<>();
        this.pagerView = pagerView;
        this.screenType = screenType;
    }

    /**
     * Repaginates and notifies in one call. A null list leaves zero pages.
     */
    public void setGifts(List<GiftAllBean.GiftsBean> gifts) {
        paginate(gifts);
        notifyDataSetChanged();
    }

    public void setListener(GiftGridAdapter.OnGiftCheckedListener listener) {
        this.listener = listener;
    }

    private void paginate(List<GiftAllBean.GiftsBean> gifts) {
        pages.clear();
        if (gifts == null) {
            return;
        }
        int giftCount = gifts.size();
        // Rounds the page count up. For example, 17 gifts give 2 full pages and a remainder of 1,
        // so 3 pages.
        int i = giftCount % 8;
        int pageNum = giftCount / 8;
        if (i > 0) {
            pageNum++;
        }
        int p = 1;
        for (int j = 0; j < pageNum; j++) {
            ArrayList<GiftAllBean.GiftsBean> currentPage = new ArrayList<>();
            pages.add(currentPage);
        }
        for (int k = 0; k < gifts.size(); k++) {
            // p advances once k passes the last index of page p. With 17 gifts, indices 0 to 7
            // land on page 0, 8 to 15 on page 1, and 16 on page 2.
            if(k > p * 8 -1){
              p++;
            }
            pages.get(p-1).add(gifts.get(k));
        }

        this.pageCount = pageNum;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on each notify, so pages
        // built from old data are not kept.
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the inflated view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent, then added to the container by hand before it is returned.
        final View convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_content, null);
        final GridView gridView = convertView.findViewById(R.id.gift_content_gv);
        // Each page gets a fresh grid adapter that shares the same listener and screen type.
        final GiftGridAdapter gridAdapter = new GiftGridAdapter(context, listener, screenType);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setGifts(pages.get(position));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            boolean isTurn = false;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is the page index captured when the page was created; position1 is the
                // cell within that page.
                final GiftAllBean.GiftsBean bean = pages.get(position).get(position1);
                if (bean.isCheck()) {
                    return;
                }

                // The type 7 gate compares the stored NOBLE_LEVEL, which defaults to 0, with the
                // gift's required level. The dialog's button opens the matching noble tab.
                int nobleLevel = PreferenceStore.getInstance(context).getInt("NOBLE_LEVEL", 0);
                if (bean.getType() == 7 && nobleLevel < bean.getNobleLevel()) {
                    isTurn = true;
                    dialog = DialogUtils.showVipDialog((Activity) context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pagerView.showNobleTab(bean.getNobleLevel());
                            dialog.dismiss();
                        }
                    }, screenType);
                }
                guardOptions = pagerView.getmGuardOptions();
                if (guardOptions != null) {
                    if (bean.getType() == 8) {
                        // Expired is true only if every guard entry is expired. The next loop
                        // stops at the first entry below the gift's level, or at the first entry
                        // when all are expired.
                        boolean isExpire = true;
                        for (int j = 0; j < guardOptions.getList().size(); j++) {
                            if (!guardOptions.getList().get(j).isIs_expire()) {
                                isExpire = false;
                                break;
                            }
                        }
                        for (int k = 0; k < guardOptions.getList().size(); k++) {
                            if (bean.getGuardianLevel() > guardOptions.getList().get(k).getGuardian_level()) {
                                DialogUtils.showGuardExclusiveGiftDialog((Activity) context, bean.getGuardianLevel(), "");
                                isTurn = true;
                                break;
                            } else if (isExpire) {
                                DialogUtils.showGuardExclusiveGiftDialog((Activity) context, 0, guardOptions.getList().get(k).getPresent_tips());
                                isTurn = true;
                                break;
                            }
                        }
                    }
                }
                fansOptions = pagerView.getFansOptions();
                // For a type 12 gift with a non-empty anchor nick, the dialog shows once when
                // every fan entry's expireAt is 0.
                if (fansOptions != null && fansOptions.size() > 0) {
                    boolean isExpire = true;
                    if (bean.getType() == 12 && !TextUtils.isEmpty(pagerView.getAnchorNick())) {
                        for (int j = 0; j < fansOptions.size(); j++) {
                            if (fansOptions.get(j).getExpireAt() != 0) {
                                isExpire = false;
                                break;
                            }
                        }
                        for (int k = 0; k < fansOptions.size(); k++) {
                            if (isExpire) {
                                DialogUtils.showSpecialGiftOpenFansDialog((Activity) context, pagerView.getAnchorNick());
                                isTurn = true;
                                break;
                            }
                        }
                    }
                }

                // Clears flags on every page, not just the tapped one, so one tap leaves at most
                // one gift in the whole pager checked.
                for (int j = 0; j < pages.size(); j++) {
                    for (int k = 0; k < pages.get(j).size(); k++) {
                        if (pages.get(j).get(k).isCheck()) {
                            pages.get(j).get(k).setCheck(false);
                        }
                    }
                }
                if (!isTurn) {
                    pages.get(position).get(position1).setCheck(true);
                } else {
                   isTurn = false;
                }
                // The listener is called even when a gate blocked the check.
                listener.onGiftChecked(pages.get(position).get(position1));
                // Notifying the pager rebuilds its pages, and the tapped page's grid is also
                // handed its list again.
                notifyDataSetChanged();
                gridAdapter.setGifts(pages.get(position));
            }
        });
        container.addView(convertView);
        return convertView;
    }
}
