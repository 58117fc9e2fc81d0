// Stand-in for ConvenientBanner 2.x listener.OnItemClickListener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
