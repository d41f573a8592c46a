/*
 * Stand-in for the swipemenulistview library's menu creator (com.baoyz.swipemenulistview):
 * the app fills a row's SwipeMenu with its items each time a row's menu is about to be shown.
 * Written from MyCourseActivity, the only caller.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
