/*
 * Backs a country list with sticky letter headers and a text filter. It keeps two lists:
 * allCountries is a copy holding every entry, and countries is the list actually shown. countries
 * is the caller's own list object. The filter scans allCountries for pinyin prefixes, then clears
 * and refills countries in place. Header id, header text and section all come from the first
 * character of each shown entry's sort letter, so entries sharing that character fall under one
 * header.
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
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.view.stickylistview.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements Filterable, SectionIndexer, StickyHeaderAdapter {
    /**
     * Holds the full, unfiltered set. It is a separate copy, so clearing countries in
     * publishResults does not lose entries.
     */
    private List<CountryCodeEntity> allCountries = new ArrayList<>();
    /**
     * Holds the rows shown. This is the caller's list itself, which the filter empties and
     * refills.
     */
    private List<CountryCodeEntity> countries = null;
    private Context context;
    private static final String TAG = "c";

    public CountryCodeAdapter(Context context, List<CountryCodeEntity> items) {
        this.context = context;
        countries = items;

        allCountries.clear();
        allCountries.addAll(items);
    }

    public void setCountries(List<CountryCodeEntity> items){
        countries=items;
        // As in the constructor, allCountries is a separate copy, so the full set survives
        // filtering.
        allCountries=new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CityViewHolder holder = null;
        if (view == null) {
            holder = new CityViewHolder();
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_city_letter_sort, viewGroup, false);
            holder.nameText = (TextView) convertView.findViewById(butterknife.R.id.title);
            convertView.setTag(holder);
            view = convertView;
        } else {
            holder = (CityViewHolder) view.getTag();
        }
        // Guards a position past the end of the shown list. The row is returned without new text,
        // and the case is reported.
        if (i >= countries.size()) {
            AnalyticsUtils.reportCatchInfo(TAG, "City list adapter size error !");
            return view;
        }

        holder.nameText.setText(countries.get(i).getName());

        return view;
    }

    static final class CityViewHolder {
        TextView nameText;
    }


    static final class LetterViewHolder {
        TextView letterText;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                List<CountryCodeEntity> fetchedList = new ArrayList<>();
                // Matching ignores case and tests only prefixes of the pinyin. For example, the
                // constraint "ab" keeps an entry with pinyin "Abc" but not one with "cab".
                String target = constraint.toString().toLowerCase();
                int len = allCountries.size();
                for (int i = 0; i < len; i++) {
                    if (allCountries.get(i).getPinyin().toLowerCase().startsWith(target)) {
                        fetchedList.add(allCountries.get(i));
                    }
                }
                result.count = fetchedList.size();
                result.values = fetchedList;
                return result;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after filtering. The shown list is replaced by the
                // matches, while allCountries stays whole for the next constraint.
                countries.clear();
                countries.addAll((List<CountryCodeEntity>) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        LetterViewHolder holder = null;
        if (view == null) {
            holder = new LetterViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sticky_header, viewGroup, false);
            holder.letterText = (TextView) view.findViewById(R.id.sticky_header_letter_tv);
            view.setTag(holder);
        } else {
            holder = (LetterViewHolder) view.getTag();
        }
        holder.letterText.setText(countries.get(position).getSortLetter());
        return view;
    }

    /**
     * An id is the code of the sort letter's first character. For example, every entry starting
     * with 'A' gets id 65 and shares one header.
     */
    @Override
    public long getHeaderId(int i) {
        return countries.get(i).getSortLetter().subSequence(0, 1).charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Returns the character code of the sort letter's first character, so 'B' gives 66.
     */
    @Override
    public int getSectionForPosition(int i) {
        return countries.get(i).getSortLetter().charAt(0);
    }

    /**
     * Scans the shown entries for the first whose upper-cased first sort character equals the
     * section code i. It returns -1 when none matches, for example section 90 with no 'Z' entries.
     */
    @Override
    public int getPositionForSection(int i) {
        for (int j = 0; j < getCount(); j++) {
            if (countries.get(j).getSortLetter().toUpperCase().charAt(0) == i) {
                return j;
            }
        }
        return -1;
    }
}
