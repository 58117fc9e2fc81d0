package com.valvivio.video.view.indicator.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.valvivio.video.view.indicator.base.IPagerIndicator;
import com.valvivio.video.view.indicator.base.PagerTitleView;

/**
 * Supplies the titles and the indicator of a {@link com.valvivio.video.view.indicator.CommonNavigator}.
 */
public abstract class NavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    /** The indicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** Tells the navigator to rebuild its titles, e.g. after the page count changed. */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
