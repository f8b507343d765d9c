package com.mivira.skysay.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The current item sits in the middle; scrollOffset is how far the
 * items are dragged off their rest position (positive: moved down). Flings and the snap back to
 * an item run through {@link WheelScrollHandler}: message 0 scrolls, message 1 justifies.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 400;
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    WheelAdapter adapter;
    int currentItem = 0;
    int scrollOffset;
    int lastScrollY;
    boolean isScrolling;
    boolean isCyclic = false;
    /** Text size in pixels; an item is one and a half text sizes high. */
    public int textSize = 24;

    Scroller scroller;
    final Handler handler = new WheelScrollHandler(this);
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private boolean isHour;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        Interpolator interpolator = new DecelerateInterpolator();
        scroller = new Scroller(context, interpolator);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    /** Hour wheels show each item as "item:00". */
    public void setIsHour(boolean isHour) {
        this.isHour = isHour;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Moves to item index (wrapped round on a cyclic wheel) and tells the listeners, also when
     * the index is the current one, so they always learn the value shown.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    int getItemHeight() {
        return textSize * 3 / 2;
    }

    void clearMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    void setNextMessage(int message) {
        clearMessages();
        handler.sendEmptyMessage(message);
    }

    void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
        }
    }

    void stopScrolling() {
        if (isScrolling) {
            isScrolling = false;
        }
        invalidate();
    }

    /**
     * Shifts the items by delta pixels; each whole item height passed moves the current item by
     * one (down-drag to earlier items).
     */
    void doScroll(int delta) {
        scrollOffset += delta;
        int itemHeight = getItemHeight();
        int count = scrollOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = adapter.getItemCount();
        if (isCyclic && itemCount > 0) {
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        }
        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollOffset = offset - count * itemHeight;
        if (!isCyclic) {
            // Keeps the first and last item from being dragged past the middle by more than an
            // item.
            if (currentItem == 0 && scrollOffset > itemHeight) {
                scrollOffset = itemHeight;
            } else if (currentItem == itemCount - 1 && scrollOffset < -itemHeight) {
                scrollOffset = -itemHeight;
            }
        }
    }

    /**
     * Snaps to the nearest item after a drag or fling: scrolls the remaining offset away, onto the
     * neighbour when more than half an item is passed.
     */
    void finishScrolling() {
        if (adapter == null) {
            return;
        }
        lastScrollY = 0;
        int offset = scrollOffset;
        int itemHeight = getItemHeight();
        boolean hasNeighbour = isCyclic || (offset > 0 ? currentItem > 0 : currentItem < adapter.getItemCount() - 1);
        if (hasNeighbour && Math.abs(offset) > itemHeight / 2) {
            offset += offset < 0 ? itemHeight : -itemHeight;
        }
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            scroller.startScroll(0, 0, 0, offset, SCROLL_DURATION);
            setNextMessage(1);
        } else {
            stopScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScrolling();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            itemPaint.setTextSize(textSize);
            int maxWidth = (int) itemPaint.measureText(isHour ? "00:00" : "000") + textSize;
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, maxWidth) : maxWidth;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = getItemHeight() * VISIBLE_ITEMS;
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        itemPaint.setTextSize(textSize);
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = getHeight() / itemHeight / 2 + 1;
        int count = adapter.getItemCount();
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            if (isHour) {
                text = text + ":00";
            }
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * 2f));
            // The middle item is black; the others fade towards light grey.
            int grey = (int) (0x22 + distance * 0x88);
            itemPaint.setColor(Color.rgb(grey, grey, grey));
            canvas.drawText(text, centerX, y + baseline, itemPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
