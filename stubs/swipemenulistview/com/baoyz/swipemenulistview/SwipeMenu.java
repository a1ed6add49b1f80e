// Stand-in for SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview), written from this app's calls.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items revealed by swiping one row, in the order they were added (left to right). */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }
}
