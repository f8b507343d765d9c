package com.mivira.skysay.ui.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;

/**
 * 処理了縮放及拖拽的 ImageView
 */
public class TouchImageView extends ImageView implements View.OnLongClickListener{
    // These matrices will be used to move and zoom image
    Matrix suppMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    // 拖动/缩放 状态：0 无，1 拖动，2 缩放
    int mode = 0;

    // 图片移动或缩放的记录的信息
    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();
    PointF downPoint = new PointF();
    /**
     * Scale relative to the fitted size: 1 fills the view as fitted, 3 is triple that.
     */
    float currentScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    float lastDistance = 1f;

    PointF lastDelta = new PointF(0, 0);
    float flingSpeed = 0;
    long lastTapTime = 0;
    long lastFlingTime = 0;

    boolean flinging = false;
    /**
     * Held as Object and created only on SDK 8+. On older devices it stays null and the touch
     * listener pinches by hand.
     */
    Object scaleDetector;

    Handler touchHandler = null;

    // 是否有第二个手指按下
    boolean pointerDown;
    private boolean zoomToOriginalSize = false;

    /**
     * Letterbox margin on each side after fitting, in view pixels.
     */
    float offsetX, offsetY; // X, Y 的偏移
    float transX, transY; // 平移的 X, Y
    /**
     * How far the scaled image may be moved left or up. Set by updateScaleBounds.
     */
    float right, bottom;

    // 单击后延时执行的 Timer
    Timer timer;

    // 上下左右是否到边
    public boolean atLeft = false;
    public boolean atTop = false;
    public boolean atRight = false;
    public boolean atBottom = false;

    // Buffer for the matrix values
    float[] matrixValues;

    // 布局的宽、高
    float width, height;
    /**
     * Size of the fitted image inside the view, i.e. view size minus both margins.
     */
    float contentWidth, contentHeight;						// 内容的宽、高
    float bitmapWidth, bitmapHeight;

    View.OnClickListener clickListener;						// 单击事件
    private Context mContext;
    private View.OnLongClickListener longClickListener;		// 长按事件
    boolean longPressed;										// 是否長按所致

    public TouchImageView(Context context) {
        super(context);
        // The touch listener returns false, so the view's own onTouchEvent must claim the gesture.
        // Being clickable makes it do so and keeps MOVE and UP events coming.
        super.setClickable(true);
        this.mContext = context;
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        this.mContext = context;
        init();
    }

    public void setZoomToOriginalSize(boolean zoomToOriginalSize) {
        this.zoomToOriginalSize = zoomToOriginalSize;
    }

    protected void init() {
        // Registered through super because the overridden setter only stores the external
        // listener.
        super.setOnLongClickListener(this);
        touchHandler = new TouchHandler(this);

        // Matrix
        suppMatrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        // Set initial bitmap movement matrix
        setImageMatrix(suppMatrix);
        setScaleType(ImageView.ScaleType.MATRIX);
        // 多点触摸支持
        if (Build.VERSION.SDK_INT >= 8){
            scaleDetector = new ScaleGestureDetector(mContext, new ScaleGestureListener(this));
        }
        // 定义触屏事件监听器
        setOnTouchListener(new TouchImageViewTouchListener(this));

    }


    /**
     * Draws the image and keeps the fling movement going while flinging.
     */
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if (flinging) {
            // Each draw repeats the last drag delta times a speed that shrinks by 10% per frame,
            // e.g. speed 2, then 1.8, then 1.62.
            float xDelta = lastDelta.x * flingSpeed;
            float yDelta = lastDelta.y * flingSpeed;

            // A step larger than the view itself is ignored.
            if (xDelta > width || yDelta > height) {
                return;
            }

            flingSpeed *= 0.9f;

            // Movement stops once both components fall below 0.1 px.
            if (!(Math.abs(xDelta) < 0.1) || !(Math.abs(yDelta) < 0.1)) {
                postTranslateBounded(xDelta, yDelta);
                setImageMatrix(suppMatrix);
            }
        }
    }

    /**
     *  两点间的距离
     * @param firstPoint
     * @param secondPoint
     * @return
     */
    double distance(PointF firstPoint, PointF secondPoint) {
        return Math.sqrt(Math.pow(firstPoint.x - secondPoint.x, 2) + Math.pow(firstPoint.y - secondPoint.y, 2));
    }

    /**
     * Return the distance between the first two pointers (touch points) of a motionEvent.
     */
    final float pointerSpacing(MotionEventWrapper motionEvent) {
        // Needs at least two pointers in the event.
        float x0 = motionEvent.getX(0) - motionEvent.getX(1);
        float y0 = motionEvent.getY(0) - motionEvent.getY(1);
        return FloatMath.sqrt(x0*x0 + y0*y0);
    }

    /**
     * Set the coordinates in PointF midPoint to the midpoint between the two current pointers in interpreted MotionEvent action.
     */
    void setMidPoint(PointF midPoint, MotionEventWrapper motionEvent) {
        float x = motionEvent.getX(0) + motionEvent.getX(1);
        float y = motionEvent.getY(0) + motionEvent.getY(1);
        midPoint.set(x / 2, y / 2);
    }

    /**
     * Return the coordinates of the midpoint between the two pointers (touchpoints) of the motionEvent.
     */
    final PointF getMidPoint(MotionEventWrapper motionEvent) {
        float x = motionEvent.getX(0) + motionEvent.getX(1);
        float y = motionEvent.getY(0) + motionEvent.getY(1);
        return new PointF(x / 2, y / 2);
    }
    /**
     * Bounds scrolling such that the image can never be "lost" off-screen.
     */
    final void postTranslateBounded(float deltaX, float deltaY) {
        // Keeps transX within [-right, 0] and transY within [-bottom, 0]. E.g. transX -50, right
        // 200, deltaX -180 is cut to -150.
        float verticalMinimum = 0;
        float horizontalMinimum = 0;

        float scaledWidth = Math.round(contentWidth * currentScale);
        float scaledHeight = Math.round(contentHeight * currentScale);

        this.updateMatrixValues();

        if (scaledWidth < width) {
            // The picture is narrower than the view. Only vertical scrolling is allowed.
            verticalMinimum = -transY;
            if (transY + deltaY > 0) {
                deltaY = verticalMinimum;
            } else if (transY + deltaY < -bottom) {
                // Do not allow the image to scroll too far down.
                deltaY = -(transY + bottom);
            }
            deltaX = 0;
        } else if (scaledHeight < height) {
            // The picture is lower than the view. Only horizontal scrolling is allowed.
            horizontalMinimum = -transX;
            if (transX + deltaX > 0) {
                deltaX = horizontalMinimum;
            } else if (transX + deltaX < -right) {
                deltaX = -(transX + right);
            }
            deltaY = 0;
        } else {
            if (transX + deltaX > horizontalMinimum) {
                deltaX = -transX;
            } else if (transX + deltaX < -right) {
                deltaX = -(transX + right);
            }
            if (transY + deltaY > verticalMinimum) {
                deltaY = -transY;
            } else if (transY + deltaY < -bottom) {
                deltaY = -(transY + bottom);
            }
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        this.updateEdgeFlags();
    }
    /**
     * Updates the flags telling which edges of the view the image has reached.
     */
    final void updateEdgeFlags(){
        this.updateMatrixValues();
        float scaledWidth = Math.round(contentWidth * currentScale);
        float scaledHeight = Math.round(contentHeight * currentScale);
        atBottom = false;
        atTop = false;
        atRight = false;
        atLeft = false;

        // 判断图片是否到四周，并有一定的误差 10
        if (-transX < 10){
            atLeft = true;
        }
        if ((scaledWidth >= width && transX + scaledWidth - width < 10)
                || (scaledWidth <= width && scaledWidth + -transX <= width)){
            atRight = true;
        }
        if (-transY < 10){
            atTop = true;
        }
        if (Math.abs(-transY + height - scaledHeight) < 10){
            atBottom = true;
        }
    }

    final void updateScaleBounds(){
        // right is the scaled content width minus the view width. E.g. width 1000, offsetX 100,
        // scale 3: 3000 - 1000 - 600 = 1400, and 800 * 3 - 1000 = 1400.
        right = (width * currentScale) - width - (2 * offsetX * currentScale);
        bottom = (height * currentScale) - height - (2 * offsetY * currentScale);
    }
    final void updateMatrixValues(){
        suppMatrix.getValues(matrixValues);
        transX = matrixValues[Matrix.MTRANS_X];
        transY = matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Centers the image within the view.
     */
    final void centerImage(){
        // Fix horizontal position
        if (Math.abs(transX + (right / 2)) > 0.5f) {
            // Half the overflow centres the image, e.g. right 1400 puts transX at -700.
            suppMatrix.postTranslate(-(transX + (right / 2)), 0f);
        }
        // Fix vertical position
        if (Math.abs(transY + (bottom / 2)) > 0.5f) {
            suppMatrix.postTranslate(0f, -(transY + (bottom / 2)));
        }
    }

    /**
     * Remembers the size of the bitmap shown.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // These sizes feed the fit calculation in onMeasure.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    /**
     * Called after the parent component is measured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure pass resets zoom to the fitted size. E.g. a 1080x1920 view with a 540x540
        // bitmap gives scale min(2, 3.56) = 2, so the image is 1080x1080, offsetY is (1920 - 1080)
        // / 2 = 420, offsetX is 0 and contentHeight is 1080.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Calculate initial image scaling to FIT the available space
        float initialScaleWidth = width / bitmapWidth;
        float initialScaleHeight = height / bitmapHeight;
        float initialScale = Math.min(initialScaleWidth, initialScaleHeight);
        suppMatrix.setScale(initialScale, initialScale);
        setImageMatrix(suppMatrix);
        currentScale = 1F;

        offsetY = height - (bitmapHeight * initialScale);
        offsetX = width - (bitmapWidth * initialScale);

        offsetY /= 2;
        offsetX /= 2;

        suppMatrix.postTranslate(offsetX, offsetY);

        contentWidth = width - (2 * offsetX);
        contentHeight = height - (2 * offsetY);

        updateScaleBounds();

        setImageMatrix(suppMatrix);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Kept in clickListener rather than passed to View, so View's own click dispatch never
        // calls it.
        this.clickListener = onClickListener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        longClickListener = onLongClickListener;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!pointerDown) {
            // Long clicks are ignored while a second finger is down.
            longPressed = true;
            if (longClickListener != null) {
                longClickListener.onLongClick(view);
            }
        }
        // Returning true consumes the long press, so View does not also report a click.
        return true;
    }

}
