// Replacement for outside code that can't be had: lays the 2–5 member bitmaps out in one.
package com.avatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

/**
 * Draws member avatars into one bitmap: two side by side; three as one over two; four as two
 * over two; five as two over three. Each row is centred; cells are square.
 */
public class AvatarCombiner {

    private static final int GAP = 2;

    public static Bitmap combine(int width, int height, List<Bitmap> bitmaps) {
        int count = bitmaps.size();
        int rows = count <= 2 ? 1 : 2;
        int columns = count <= 4 ? 2 : 3;
        int cell = Math.min(width / columns, height / rows);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The first row takes the odd one out (3 → 1+2, 5 → 2+3).
        int firstRow = rows == 1 ? count : count / 2;
        int top = (height - rows * cell) / 2;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : count - firstRow;
            int left = (width - inRow * cell) / 2;
            for (int i = 0; i < inRow; i++, index++) {
                Bitmap bitmap = bitmaps.get(index);
                Rect dst = new Rect(left + i * cell + GAP, top + row * cell + GAP,
                        left + (i + 1) * cell - GAP, top + (row + 1) * cell - GAP);
                canvas.drawBitmap(bitmap, centreSquare(bitmap), dst, paint);
            }
        }
        return result;
    }

    /** The largest centred square of the bitmap, so faces are not stretched. */
    private static Rect centreSquare(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        return new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }
}
