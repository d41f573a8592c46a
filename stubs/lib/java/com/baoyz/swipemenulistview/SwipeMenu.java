/*
 * Stand-in for the swipemenulistview library's row menu (com.baoyz.swipemenulistview.SwipeMenu):
 * the list of SwipeMenuItems the app's SwipeMenuCreator adds. Written from MyCourseActivity.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
