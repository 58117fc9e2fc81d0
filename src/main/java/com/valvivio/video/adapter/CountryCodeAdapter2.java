/*
 * Backs a sticky-header list of country entries that shows each name and code, with a
 * pinyin-prefix filter and section lookup by sort letter. The constructor keeps the given list as
 * the displayed list and copies it into allItems, which stays the unfiltered source for every
 * filter run. The Filter builds its matches from allItems, and publishResults puts them into
 * displayItems before notifying the list. Count, items, sections and headers all read that
 * filtered view. Header ids and sections come from the first character of each entry's sort
 * letter, so entries sharing that character group under one header.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.CountryCodeEntity;
import com.valvivio.video.view.stickylistview.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter2 extends BaseAdapter implements
        Filterable, SectionIndexer, StickyHeaderAdapter {
    // 数据源
    private List<CountryCodeEntity> allItems = new ArrayList<CountryCodeEntity>();

    private Context context;
    private List<CountryCodeEntity> displayItems = null;

    public CountryCodeAdapter2(Context context, List<CountryCodeEntity> items) {
        this.context = context;
        // displayItems is the caller's list object itself, so publishResults clears and refills
        // that same list.
        displayItems = items;
        allItems.clear();
        allItems.addAll(items);
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryCodeTitle countryCodeTitle;
        CountryCodeEntity entity = displayItems.get(position);
        if (convertView == null) {
            countryCodeTitle = new CountryCodeTitle();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_letter_sort, parent, false);
            countryCodeTitle.title = (TextView) convertView
                    .findViewById(butterknife.R.id.title);
            countryCodeTitle.codeTv = (TextView) convertView.findViewById(R.id.name_code_txv);
            countryCodeTitle.codeTv.setVisibility(View.VISIBLE);
            convertView.setTag(countryCodeTitle);
        } else {
            countryCodeTitle = (CountryCodeTitle) convertView.getTag();
        }
        countryCodeTitle.title.setText(entity.getName());
        countryCodeTitle.codeTv.setText(entity.getCode());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                final ArrayList<CountryCodeEntity> list = new ArrayList<CountryCodeEntity>();
                // Matching is a case-insensitive prefix test on pinyin. For example, the filter
                // "zh" keeps an entry whose pinyin is "Zhongguo", and an empty constraint keeps
                // every entry.
                String filterStr = constraint.toString().toLowerCase();

                int size = allItems.size();
                for (int i = 0; i < size; i++) {
                    if (allItems.get(i).getPinyin().toLowerCase()
                            .startsWith(filterStr)) {
                        list.add(allItems.get(i));
                    }
                }
                results.count = list.size();
                results.values = list;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread, and clearing before addAll makes the shown rows exactly
                // the matches.
                displayItems.clear();
                displayItems.addAll((List<CountryCodeEntity>) results.values);
                notifyDataSetChanged();

            }
        };
        return filter;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the sort letter's first character, for example 65 for "A".
        return displayItems.get(position).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly for the first row whose upper-cased sort letter starts with the section
        // character. It returns -1 when no row matches, for example section 'B' in a list with no
        // B entries.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = displayItems.get(i).getSortLetter().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the sort letter's first character, so consecutive rows
        // with the same letter share one header.
        String s = displayItems.get(position).getSortLetter();
        return s.subSequence(0, 1).charAt(0);
    }

    @Override
    public View getHeaderView(int position, View convertView,
                          ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticky_header, parent, false);
            holder.letterTv = (TextView) convertView.findViewById(R.id.sticky_header_letter_tv);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text is the whole sort letter string, not just its first character.
        holder.letterTv.setText(displayItems.get(position).getSortLetter());
        return convertView;
    }

    static final class CountryCodeTitle {
        TextView title;
        TextView codeTv;
    }

    static final class HeaderViewHolder {
        TextView letterTv;
    }

}
