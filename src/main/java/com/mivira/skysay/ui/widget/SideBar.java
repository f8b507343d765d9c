/*
 * Draws the letters array in cells of equal height and maps the touch Y to a cell index. onDraw
 * highlights cell choose in blue. dispatchTouchEvent updates choose, reports the letter and fills
 * the overlay only when the index changes, and clears both on lift or cancel. setLetters swaps the
 * array and redraws.
 */
package com.mivira.skysay.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index drawn down the side of a list. Touching or sliding over it reports the letter under
 * the finger to the listener and shows it in the overlay text view until the finger lifts.
 */
public class SideBar extends View {

    public static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * The same array object as DEFAULT_LETTERS.
     */
    public static final String[] LETTERS = DEFAULT_LETTERS;

    private String[] letters = DEFAULT_LETTERS;
    /**
     * -1 means no letter is under the finger; otherwise this is an index into letters.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView textView;
    private ValueCallback listener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Each letter gets an equal share of the height; e.g. 540 px for 27 letters gives 20 px
        // cells and 14 px text.
        float cell = (float) getHeight() / letters.length;
        paint.setAntiAlias(true);
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
            float x = width / 2f - paint.measureText(letters[i]) / 2f;
            // The baseline sits at 0.8 of the cell so text 0.7 of a cell high stays inside it.
            canvas.drawText(letters[i], x, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Y maps to a cell in proportion; e.g. y = 100 in a 540 px view with 27 letters gives
        // index 5, "F". Y past the bottom gives an index of at least length, which the check below
        // skips.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < letters.length) {
            choose = index;
            if (listener != null) {
                listener.onValue(letters[index]);
            }
            if (textView != null) {
                textView.setText(letters[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events that follow keep coming
        // here.
        return true;
    }
}
