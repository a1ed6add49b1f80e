// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from this app's calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows reveal a menu of buttons at their right edge when dragged leftwards.
 * <p>
 * setAdapter wraps the given adapter: every row becomes a {@link SwipeRow} holding the adapter's
 * view at full width and, right of it, one TextView per {@link SwipeMenuItem} that the
 * {@link SwipeMenuCreator} put into a fresh {@link SwipeMenu} for that row. Dragging scrolls the
 * row (View.scrollTo); on release it snaps open when dragged past half the menu width, else shut.
 * Only one row is open at a time: a touch elsewhere closes it (that touch is used up), a tap on
 * its content closes it, a tap on a button calls the OnMenuItemClickListener and closes the row
 * unless the listener returns true. Rows whose BaseSwipListAdapter says
 * getSwipEnableByPosition(position) == false get no menu and do not move. Item clicks and long
 * clicks of the ListView work as usual. getAdapter() returns the wrapper (a WrapperListAdapter).
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open, false to close it */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;

    private SwipeRow openRow;   // the row whose menu is shown
    private SwipeRow touchRow;  // the row the current gesture may drag
    private float downX, downY;
    private int startScroll;
    private boolean swiping;    // the current gesture drags touchRow
    private boolean swallow;    // the current gesture is used up closing a menu

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenRow();
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swallow = false;
                SwipeRow row = rowAt(downX, downY);
                touchRow = row != null && row.canSwipe() ? row : null;
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                if (openRow != null) {
                    if (row != openRow) {
                        closeOpenRow();
                        touchRow = null;
                        swallow = true;
                    } else if (downX < row.getWidth() - row.getScrollX()) {
                        swallow = true; // on the open row's content: a tap closes, a drag moves it
                    } // else on the menu: its buttons take the touch
                }
                if (swallow) return true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipeIfDragged(ev)) return true;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !swiping) startSwipeIfDragged(ev);
        if (!swiping && !swallow) return super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_MOVE && swiping) {
            drag(ev);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (swiping) {
                settle(touchRow);
            } else if (touchRow != null && touchRow == openRow) {
                closeOpenRow();
            }
            swiping = false;
            swallow = false;
            touchRow = null;
        }
        return true;
    }

    private boolean startSwipeIfDragged(MotionEvent ev) {
        if (swiping || touchRow == null) return swiping;
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        boolean leftwards = dx < -touchSlop;
        boolean rightwards = dx > touchSlop && startScroll > 0;
        if ((leftwards || rightwards) && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            // end the ListView's own tap / long-press / scroll tracking of this gesture
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            drag(ev);
        }
        return swiping;
    }

    private void drag(MotionEvent ev) {
        int scroll = startScroll + (int) (downX - ev.getX());
        touchRow.scrollTo(Math.max(0, Math.min(scroll, touchRow.menuWidth())), 0);
    }

    private void settle(SwipeRow row) {
        if (row.getScrollX() > row.menuWidth() / 2) {
            if (openRow != null && openRow != row) closeOpenRow();
            row.scrollTo(row.menuWidth(), 0);
            openRow = row;
        } else {
            row.scrollTo(0, 0);
            if (openRow == row) openRow = null;
        }
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) return null;
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private void onMenuButtonClick(SwipeRow row, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.scrollTo(0, 0);
            if (openRow == row) openRow = null;
        }
    }

    /** Passes everything to the app's adapter and wraps each of its views in a SwipeRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            View content = adapter.getView(position, row.content, parent);
            row.bind(position, content, createMenu(position));
            return row;
        }

        private SwipeMenu createMenu(int position) {
            if (menuCreator == null) return null;
            if (adapter instanceof BaseSwipListAdapter
                    && !((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position)) {
                return null;
            }
            SwipeMenu menu = new SwipeMenu();
            menuCreator.create(menu);
            return menu;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /** One list row: the adapter's view at full width, the menu buttons laid out to its right. */
    private class SwipeRow extends ViewGroup {
        View content;
        SwipeMenu menu;
        int position;
        private final LinearLayout menuView;

        SwipeRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void bind(int position, View newContent, SwipeMenu menu) {
            this.position = position;
            this.menu = menu;
            if (newContent != content) {
                if (content != null) removeView(content);
                ViewParent oldParent = newContent.getParent();
                if (oldParent instanceof ViewGroup) ((ViewGroup) oldParent).removeView(newContent);
                addView(newContent, 0);
                content = newContent;
            }
            menuView.removeAllViews();
            if (menu != null) {
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    menuView.addView(createButton(menu.getMenuItem(i), i));
                }
            }
            if (openRow == this) openRow = null;
            scrollTo(0, 0);
        }

        private View createButton(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            button.setGravity(Gravity.CENTER);
            if (item.getBackground() != null) button.setBackground(item.getBackground());
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuButtonClick(SwipeRow.this, index);
                }
            });
            return button;
        }

        int menuWidth() {
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) width += Math.max(0, item.getWidth());
            }
            return width;
        }

        boolean canSwipe() {
            return menuWidth() > 0;
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            boolean widthKnown = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int contentWidthSpec = widthKnown ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(contentWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            if (!widthKnown) width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            content.layout(0, 0, width, height);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }
}
