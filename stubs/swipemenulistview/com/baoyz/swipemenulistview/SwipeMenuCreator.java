// Stand-in for SwipeMenuListView's SwipeMenuCreator (com.baoyz.swipemenulistview), written from this app's calls.
package com.baoyz.swipemenulistview;

/** Fills the (empty) menu of one row; called each time the row is bound to a swipeable position. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
