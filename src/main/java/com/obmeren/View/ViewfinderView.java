/*
 * Draws the scanner overlay on top of the camera preview and turns pinch gestures into zoom
 * changes on an attached SeekBar. The constructor reads colors, sizes, speed and optional
 * drawables from styled attributes, using resource values as defaults. Each onDraw reads the
 * framing rectangle from CameraManager and darkens the area around it. While no result bitmap is
 * held, it also draws the corners, frame, edge images, the moving laser line and the candidate
 * points, then schedules another redraw of the frame region after 10 ms. Points arrive through
 * addPossibleResultPoint and are used up by the next draw.
 */
package com.obmeren.View;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.zxing.ResultPoint;
import com.obmeren.Camera.CameraManager;
import com.mivira.skysay.R;
import com.mivira.skysay.StyleableAttrs;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 * 
 */
public final class ViewfinderView extends View {

  /**
   * 扫描结果
   */
  private Bitmap           resultBitmap;
  /**
   * Set on the first draw that has a framing rect, so the scan line starts at frame.top. The field
   * is package-visible, and clearing it makes the next draw restart the line at frame.top.
   */
  boolean                  scanLineInitialized;
  /**
   * 扫描线位置
   */
  private int              scanLineY;
  /**
   * 可能的结果点
   */
  private Collection<ResultPoint> possibleResults;
  /**
   * The points shown on the previous draw; they are drawn once more as smaller circles and then
   * dropped. The field is null when the previous draw had no points.
   */
  private Collection<ResultPoint> lastPossibleResults;

  //抗锯齿画笔
  private Paint            paint;

  /**
   * 四边框背景颜色
   */
  private int              maskColor;
  /**
   * 有结果时的背景色
   */
  private int              resultMaskColor;
  /**
   * 边框颜色
   */
  private int              frameColor;
  /**
   * 边框角颜色
   */
  private int              cornerColor;
  /**
   * 结果点颜色
   */
  private int              pointColor;

  /**
   * 激光线drawable
   */
  private Drawable         laserDrawable;
  /**
   * Optional edge images. Top and bottom load only when the top-bottom flag is set, and left and
   * right only when the left-right flag is set. Each stays null when its attribute gives no
   * resource.
   */
  private Drawable         leftDrawable;
  private Drawable         rightDrawable;
  private Drawable         topDrawable;
  private Drawable         bottomDrawable;

  /**
   * 边框宽度,像素
   */
  private int              frameWidth;

  /**
   * 角长度
   */
  private int              cornerLength;

  /**
   * 角宽度
   */
  private int              cornerWidth;

  /**
   * 激光线高度
   */
  private int              laserHeight;

  /**
   * 激光线速度
   */
  private int              laserSpeed;

  /**
   * 是否将四角及线画在内侧
   */
  private boolean          drawInside;

  // 缩放处理
  private SeekBar seekBar;

  /**
   * Attaches the bar whose progress pinch gestures change. With no bar attached, pinches are still
   * tracked but change nothing.
   */
  public void setSeekBar(SeekBar seekBar)
  {
    this.seekBar = seekBar;
  }

  /**
   * Touch state: 0 means no finger is down, 1 means one finger, 2 means a two-finger pinch is in
   * progress. Only state 2 lets ACTION_MOVE change the zoom.
   */
  private int mode = 0;// 初始状态
  /**
   * The finger spacing in pixels when the second finger went down; the pinch scale is measured
   * against it.
   */
  private float pinchStartDistance = 0f;
  /** 当按下时进度条的位置 */
  private int mProgress = 0;
  
  // These constructors are called by the layout inflater.
  public ViewfinderView(Context context) {
    this(context, null);
  }

  public ViewfinderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Reads every setting from the Scanner styled attributes, applying defStyle and the DivScanner
   * style, and falls back to the resource values fetched first.
   */
  public ViewfinderView(Context context, AttributeSet attrs,int defStyle) {
    super(context, attrs,defStyle);
    
    Resources resources = getResources();
    
    //通过资源获取默认参数
    int   default_maskColor  = resources.getColor(R.color.scanner_bg_default);
    int   default_rMaskColor = resources.getColor( R.color.scanner_bg_end_default );
    int   default_frameColor = resources.getColor(R.color.scanner_rect_color_default);
    int   default_cornerColor = resources.getColor(R.color.scanner_image_color_default);
    int   default_pointColor = resources.getColor(R.color.scanner_point_color_default);
    boolean default_drawLR  = resources.getBoolean(R.bool.scanner_draw_lr_default);
    boolean default_drawTB  = resources.getBoolean(R.bool.scanner_draw_tb_default);
    boolean default_inside  = resources.getBoolean(R.bool.scanner_inside_default);
    int default_frameWidth  = resources.getDimensionPixelSize(R.dimen.scanner_rect_frame_default);
    int default_cornerLength = resources.getDimensionPixelSize(R.dimen.scanner_image_frame_default);
    int default_cornerWidth= resources.getDimensionPixelSize(R.dimen.scanner_image_width_default);
    int default_laserHeight = resources.getDimensionPixelSize(R.dimen.scanner_line_height_default);
    int default_laserSpeed  = resources.getInteger(R.integer.scanner_line_speed_default);
    
    // Attribute values are read by their index into StyleableAttrs.Scanner. Each read passes the
    // matching resource value as its default, so an attribute that is not set keeps that value.
    TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.Scanner,defStyle,R.style.DivScanner);
    
    maskColor  = ta.getColor(8,default_maskColor);
    resultMaskColor = ta.getColor(9,default_rMaskColor);
    frameColor = ta.getColor(4,default_frameColor);
    cornerColor = ta.getColor(7,default_cornerColor);
    pointColor = ta.getColor(14, default_pointColor);
    
    frameWidth = ta.getDimensionPixelSize(3, default_frameWidth);
    cornerLength = ta.getDimensionPixelSize(5, default_cornerLength);
    cornerWidth = ta.getDimensionPixelSize(6, default_cornerWidth);
    laserHeight = ta.getDimensionPixelSize(15, default_laserHeight);
    laserSpeed = ta.getInt(16, default_laserSpeed);
    boolean drawLR = ta.getBoolean(0, default_drawLR);
    boolean drawTB = ta.getBoolean(1, default_drawTB);
    drawInside = ta.getBoolean(2, default_inside);
    
    if( drawTB )
    {
      int res = ta.getResourceId(11, -1);
      // getResourceId returns the -1 default when the attribute is absent, so only a real resource
      // id loads a drawable.
      if( res>0 )
      {
        topDrawable = resources.getDrawable(res);
      }
    
      res = ta.getResourceId(12, -1);
      if( res>0 )
      {
        bottomDrawable = resources.getDrawable(res);
      }
    
    }
    
    if( drawLR )
    {
      int res = ta.getResourceId(10, -1);
      if( res>0 )
      {
        leftDrawable = resources.getDrawable(res);
        // Left and right use the same resource but get separate Drawable instances, so each keeps
        // its own bounds when onDraw sets them.
        rightDrawable = resources.getDrawable(res);
      }
    }
    
    // The laser image loads whatever the edge flags say. Without it, the scan position still
    // advances but no line is drawn.
    int res = ta.getResourceId(13, -1);
    if( res>0 )
    {
      laserDrawable = resources.getDrawable(res);
    }
    
    
    // One anti-aliased Paint is reused for every shape, and onDraw sets its color again before
    // each group of shapes.
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
    
    // Starts empty; ResultPointForwarder fills it between draws through addPossibleResultPoint.
    possibleResults = new HashSet<ResultPoint>(5);
    lastPossibleResults = null;
    
    // Gives the TypedArray back once all values are copied into fields, so no attribute can be
    // read from it after this.
    ta.recycle();
  }
  
  @Override
  public void onDraw(Canvas canvas) {
    CameraManager cameraManager = CameraManager.get();
    if (cameraManager == null) {
      return; // not ready yet, early draw before done configuring
    }
    Rect frame = cameraManager.getFramingRect();
    if (frame == null) {
      return;
    }
    //画笔初始化扫描线Y坐标
    if (!scanLineInitialized) {
      scanLineInitialized = true;
      scanLineY = frame.top;
    }
    
    // The canvas size sets how far the mask bands reach toward the view edges.
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    
    // 先画四边的背景,这四个不相交,画完就不需要去管它了
    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
    //背景四边式的
    canvas.drawRect(0, 0, width, frame.top, paint);
    // The mask bands do not overlap. The top band spans the full width above the frame, the side
    // bands run from frame.top to frame.bottom+frameWidth, and the bottom band lies below that.
    // For example, a frame of (100,200,500,600) with frameWidth 2 gives a left band from x 0 to
    // 100 and a right band that starts at x 502.
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + frameWidth, paint);
    canvas.drawRect(frame.right + frameWidth, frame.top, width, frame.bottom + frameWidth, paint);
    canvas.drawRect(0, frame.bottom + frameWidth, width, height, paint);
    
    //画边框及四个角,以及扫描线
    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(255);
      // When a result is held, the bitmap is drawn at the frame's top-left and no further redraw
      // is scheduled, so the animation stops until clearResultBitmap invalidates the view.
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } 
    else 
    {
      // Corner brackets are drawn only when the top or bottom edge image is missing; when both are
      // present, those images take their place.
      paint.setColor(cornerColor);
      
      //四角的位置
      if( topDrawable==null || bottomDrawable==null )
      {
        //画四个角
        int fcenter, flt, frb;//四角的坐标
        // Outside placement puts each corner cornerLength+frameWidth beyond the frame. With
        // frameWidth 2 and cornerLength 20 on a frame of (100,200,500,600), the corners sit at x
        // 78 and 522 and at y 178 and 622.
        fcenter = frameWidth+cornerLength;//四角到边的距离
        flt = frame.left-fcenter;
        frb = frame.right+fcenter;
        int ftt = frame.top-fcenter;
        int fbb = frame.bottom+fcenter;
        
        
        // Inside placement moves the corners frameWidth into the frame instead; the same example
        // gives x 102 and 498 and y 202 and 598.
        if( drawInside )
        {//在内侧画
          //画四个角
          fcenter = frameWidth;
          flt = frame.left+fcenter;
          frb = frame.right-fcenter;
          ftt = frame.top+fcenter;
          fbb = frame.bottom-fcenter;
        }
        
        //left,top,right,bottom
        //左上
        canvas.drawRect(flt, ftt, flt+cornerWidth, ftt+cornerLength, paint);
        // Together with the rectangle above, each corner is an L: one bar cornerWidth wide and
        // cornerLength tall, and one bar cornerLength wide and cornerWidth tall, both starting at
        // the corner point.
        canvas.drawRect(flt, ftt, flt+cornerLength, ftt+cornerWidth, paint);
        //右上
        canvas.drawRect(frb-cornerWidth, ftt, frb, ftt+cornerLength, paint);
        canvas.drawRect(frb-cornerLength, ftt, frb, ftt+cornerWidth, paint);
        //左下
        canvas.drawRect(flt, fbb-cornerLength, flt+cornerWidth, fbb, paint);
        canvas.drawRect(flt, fbb-cornerWidth, flt+cornerLength, fbb, paint);
        //右下
        canvas.drawRect(frb-cornerWidth, fbb-cornerLength, frb, fbb, paint);
        canvas.drawRect(frb-cornerLength, fbb-cornerWidth, frb, fbb, paint);
      }
      
      //画四条边的背景
      paint.setColor(frameColor);
      // The frame lines are four bands, each 2*frameWidth thick and centred on a frame edge. Each
      // band reaches frameWidth past the corners, so the bands join.
      canvas.drawRect( frame.left-frameWidth
            , frame.top-frameWidth
            , frame.right+frameWidth
            , frame.top+frameWidth, paint);
      canvas.drawRect( frame.left-frameWidth
            , frame.top-frameWidth
            , frame.left+frameWidth
            , frame.bottom+frameWidth, paint);
      canvas.drawRect( frame.right-frameWidth
            , frame.top-frameWidth
            , frame.right+frameWidth
            , frame.bottom+frameWidth, paint);
      canvas.drawRect( frame.left-frameWidth
            , frame.bottom-frameWidth
            , frame.right+frameWidth
            , frame.bottom+frameWidth, paint);
      
      // The offset that extends the edge images out to the corner reach minus one pixel. With
      // cornerLength 20 and frameWidth 2 it is 21, so the top image runs from frame.left-21 to
      // frame.right+21.
      int m = cornerLength+frameWidth-1;
      
      if( topDrawable!=null )
      {
        // The top image starts m pixels above frame.top and is as tall as its intrinsic height.
        // The bottom image mirrors this below frame.bottom.
        topDrawable.setBounds(frame.left-m, frame.top-m, frame.right+m, frame.top+topDrawable.getIntrinsicHeight()-m);
      }
      
      if( bottomDrawable!=null )
      {
        bottomDrawable.setBounds(frame.left-m, frame.bottom-bottomDrawable.getIntrinsicHeight()+m, frame.right+m, frame.bottom+m);
      }
      
      // The left image spans the m pixels to the left of the frame, and the right image spans
      // cornerLength pixels to its right. Both cover frame.top to frame.bottom.
      if( leftDrawable!=null )
      {
        //left,top,right,bottom
        leftDrawable.setBounds(frame.left-m, frame.top, frame.left, frame.bottom);
      }
      
      if( rightDrawable!=null )
      {
        //left,top,right,bottom
        rightDrawable.setBounds(frame.right, frame.top, frame.right+cornerLength, frame.bottom);
      }
      
      // Images are drawn only after all bounds are set, in the order top, bottom, left, right, so
      // later images paint over earlier ones where they overlap.
      if( topDrawable!=null )
      {
        topDrawable.draw(canvas);
      }
      
      if( bottomDrawable!=null )
      {
        bottomDrawable.draw(canvas);
      }
      
      if( leftDrawable!=null )
      {
        leftDrawable.draw(canvas);
      }
      
      if( rightDrawable!=null )
      {
        rightDrawable.draw(canvas);
      }
      
      //画扫描线
      scanLineY += laserSpeed;
      // The line moves down laserSpeed pixels on each draw and wraps to frame.top when it reaches
      // frame.bottom. With top 200, bottom 600 and speed 5, one sweep takes 80 draws, and since
      // the step comes before drawing, the first line appears at 205.
      if (scanLineY >= frame.bottom) {
        scanLineY = frame.top;
      }
      
      if( laserDrawable != null )
      {
        // Passing a null source stretches the whole bitmap across the frame width, laserHeight tall.
        Rect laserRect = new Rect();
        //left,top,right,bottom
        laserRect.left = frame.left;
        laserRect.right = frame.right;
        laserRect.top = scanLineY;
        laserRect.bottom = scanLineY + laserHeight;
        
        // The laser resource must be a BitmapDrawable, because its bitmap is drawn directly.
        Bitmap bmp = ((BitmapDrawable)laserDrawable).getBitmap();
        
        canvas.drawBitmap(bmp, null, laserRect, paint);
      }
      
      //画结果点
      Collection<ResultPoint> currentPossible = possibleResults;
      // Both sets are captured before the swap, so points added during this draw go into the fresh
      // set and show on the next draw.
      Collection<ResultPoint> currentLast = lastPossibleResults;
      if (currentPossible.isEmpty()) {
        // With no new points, the old set is still drawn once from currentLast, and nothing is
        // kept for the draw after.
        lastPossibleResults = null;
      } else {
        // New points become the last set, so each point is drawn as a radius-6 circle now and a
        // radius-3 circle on the following draw, and is then dropped.
        possibleResults = new HashSet<ResultPoint>(5);
        lastPossibleResults = currentPossible;
        paint.setAlpha( 255 );
        
        paint.setColor( pointColor );
        for (ResultPoint point : currentPossible) {
          // Point coordinates are offset by the frame's top-left corner, so they are taken as
          // relative to the framing rectangle.
          float left = frame.left+point.getX();
          float top = frame.top+point.getY();
          canvas.drawCircle(left,top, 6f, paint);
        }
      }
      if (currentLast != null) {
        paint.setAlpha( 127 );
        
        paint.setColor( pointColor );
        for (ResultPoint point : currentLast) {
          float left = frame.left+point.getX();
          float top = frame.top+point.getY();
          canvas.drawCircle(left,top, 3f, paint);
        }
      }
      
      // Request another update at the animation interval, but only repaint the framing rect,
      // not the entire viewfinder mask.
      postInvalidateDelayed(10L,
          frame.left,
          frame.top,
          frame.right,
          frame.bottom);
    }
  }

  /**
   * Invalidating triggers an onDraw that takes the scanning branch, which starts the 10 ms redraw
   * loop again.
   */
  public void clearResultBitmap() {
    this.resultBitmap = null;
    invalidate();
  }

  /**
   * Called by ResultPointForwarder. The point waits in the current set until the next draw shows
   * it.
   */
  public void addPossibleResultPoint(ResultPoint point) {
    possibleResults.add(point);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // ACTION_MASK strips the pointer index bits, so a second finger at any pointer index matches
    // ACTION_POINTER_DOWN.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {// 处理多点触摸
    case MotionEvent.ACTION_DOWN:
      // 手指压下屏幕
      mode = 1;
      break;
    // A second finger records the starting spacing and the bar's progress, and the pinch scales
    // from these two values.
    case MotionEvent.ACTION_POINTER_DOWN:
      // 当屏幕上已经有触点（手指）
      mode = 2;
      // 计算两个手指间的距离
      pinchStartDistance = pointerDistance(event);
      // 记录当前seekBar的值
      if (null != seekBar)
      {
          mProgress = seekBar.getProgress();
      }
      break;
    case MotionEvent.ACTION_MOVE:
      if (mode == 2)// 双指缩放中
      {
          float newDistance = pointerDistance(event);
          // Spacings of 10 pixels or less are ignored.
          if (newDistance > 10f)
          {
              // The zoom follows the spread: a starting spacing of 200, progress 40 and a new
              // spacing of 300 give a scale of 1.5 and progress 60.
              float scale = newDistance / pinchStartDistance;// 得到缩放倍数
              if (null != seekBar)
              {
                  int newProgress = (int) (scale * mProgress);
                  // Results outside 0 to getMax() are dropped rather than clamped, so the bar
                  // stays at its last valid value.
                  if (newProgress <= seekBar.getMax() && newProgress >= 0)
                  {
                      seekBar.setProgress(newProgress);
                  }
              }
          }
      }
      break;
    case MotionEvent.ACTION_UP:
      // 手指离开屏幕
      mode = 0;
      break;
    // Lifting any one finger ends the pinch. The remaining finger does not start it again until
    // another finger goes down.
    case MotionEvent.ACTION_POINTER_UP:
      // 当屏幕上还有触点（手指）
      mode = 0;
      break;
    }
    // Every event is consumed, so this view keeps receiving the rest of each gesture.
    return true;
  }
  
  /**
   * 计算两个手指间的距离
   */
  private static float pointerDistance(MotionEvent event)
  {
      // Reads pointers 0 and 1 only, so it must be called while at least two pointers are down;
      // only the pinch paths call it.
      float x = event.getX(1) - event.getX(0);
      float y = event.getY(1) - event.getY(0);
    
      return (float) Math.sqrt(x * x + y * y);
  }
  
}
