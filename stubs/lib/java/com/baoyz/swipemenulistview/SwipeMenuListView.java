/*
 * Stand-in for the swipemenulistview library's list (com.baoyz.swipemenulistview.SwipeMenuListView):
 * a ListView in which a left swipe on a row shows that row's menu, the buttons the app's
 * SwipeMenuCreator made, in a small PopupWindow over the right end of the row. Pressing a button
 * closes the menu and calls the OnMenuItemClickListener with the row's position in the app's
 * adapter (header rows not counted), the menu and the button's index. Written from
 * MyCourseActivity, the only caller.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A left swipe past twice the touch slop cancels the row's press and, on release, shows the menu
 * as a PopupWindow over the row's right end, whereas the library slides the row itself aside to
 * uncover the menu.
 */
public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        /** The return value is not used: the menu closes after every press. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDirection = DIRECTION_LEFT;
    private final int mThreshold;
    private float mDownX;
    private float mDownY;
    private int mTouchPosition = INVALID_POSITION;
    private boolean mSwiping;
    private PopupWindow mMenuPopup;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    /**
     * Only DIRECTION_LEFT is handled here; any other value turns swiping off, whereas the library
     * also supports right swipes.
     */
    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Watches every touch of the list (rows included) for a left swipe. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mDirection == DIRECTION_LEFT) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (-dx > mThreshold && Math.abs(dx) > Math.abs(dy)) {
                        mSwiping = true;
                        // The row's press and the list's click end here.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mSwiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    mSwiping = false;
                    showMenu(mTouchPosition);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showMenu(int listPosition) {
        if (mMenuCreator == null || listPosition == INVALID_POSITION
                || listPosition < getHeaderViewsCount()
                || listPosition >= getCount() - getFooterViewsCount()) {
            return;
        }
        View row = getChildAt(listPosition - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        if (mMenuPopup != null) {
            mMenuPopup.dismiss();
        }
        final int position = listPosition - getHeaderViewsCount();
        final SwipeMenu menu = new SwipeMenu();
        // The creator is called anew on every swipe, whereas the library calls it once for each
        // row view it wraps.
        mMenuCreator.create(menu);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int totalWidth = 0;
        for (int i = 0; i < menu.mItems.size(); i++) {
            SwipeMenuItem item = menu.mItems.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.mTitle);
            button.setTextColor(item.mTitleColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.mTitleSize);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.mBackground);
            int width = item.mWidth > 0 ? item.mWidth
                    : (int) (80 * getResources().getDisplayMetrics().density);
            totalWidth += width;
            bar.addView(button, new LinearLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuPopup != null) {
                        mMenuPopup.dismiss();
                        mMenuPopup = null;
                    }
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
        }

        mMenuPopup = new PopupWindow(bar, totalWidth, row.getHeight(), true);
        mMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMenuPopup.setOutsideTouchable(true);
        mMenuPopup.showAsDropDown(row, row.getWidth() - totalWidth, -row.getHeight());
    }
}
