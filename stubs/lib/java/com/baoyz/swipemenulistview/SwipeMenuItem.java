/*
 * Stand-in for the swipemenulistview library's menu button (com.baoyz.swipemenulistview.SwipeMenuItem):
 * holds what a button beside the swiped row looks like (background, width in px, title, title
 * colour and size in sp). Written from MyCourseActivity, the only caller.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    Drawable mBackground;
    int mWidth;
    String mTitle;
    int mTitleColor = Color.BLACK;
    int mTitleSize = 16;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    public void setTitleSize(int size) {
        mTitleSize = size;
    }
}
