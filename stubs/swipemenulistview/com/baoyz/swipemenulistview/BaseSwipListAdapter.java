// Stand-in for SwipeMenuListView's BaseSwipListAdapter (com.baoyz.swipemenulistview), written from this app's calls.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

/** An adapter that can turn the swipe menu off for some positions. */
public abstract class BaseSwipListAdapter extends BaseAdapter {
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
