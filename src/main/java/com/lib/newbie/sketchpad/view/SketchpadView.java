/*
 * Keeps the drawing as an ordered list of Stroke records and replays the whole list on every draw.
 * A touch DOWN appends a stroke of the current type, with a Paint built from the shared size and
 * colour at that moment, and MOVE and UP then extend it. Each stroke keeps its own Paint, so
 * changing the size or colour only affects strokes started later. drawContent serves both onDraw
 * and getDrawingBitmap, so a saved image matches the screen.
 */
package com.lib.newbie.sketchpad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface of the sketchpad: a background picture (drawn to fit, centred) with the
 * strokes on a layer above it. Stroke types: 12 free pen, 6 straight line, 9 rectangle, 7 oval and
 * 2 eraser (which rubs out strokes, not the picture). Size per type and colour are shared by all
 * pads, as the tool panel sets them. Strokes can be undone one by one.
 */
public class SketchpadView extends View {

    public static final int STROKE_ERASER = 2;
    public static final int STROKE_LINE = 6;
    public static final int STROKE_OVAL = 7;
    public static final int STROKE_RECT = 9;
    public static final int STROKE_PEN = 12;

    /**
     * Sized 16 so that every type constant, up to 12, can index it.
     */
    private static final int[] sStrokeSizes = new int[16];
    private static int sStrokeColor = Color.parseColor("#e53d3b");

    static {
        for (int i = 0; i < sStrokeSizes.length; i++) {
            sStrokeSizes[i] = 10;
        }
        sStrokeSizes[STROKE_ERASER] = 20;
    }

    /**
     * Sets the width in pixels of strokes of the given type.
     */
    public static void setStrokeSize(int size, int type) {
        // A type outside the table is ignored.
        if (type >= 0 && type < sStrokeSizes.length) {
            sStrokeSizes[type] = size;
        }
    }

    public static void setStrokeColor(int color) {
        sStrokeColor = color;
    }

    /**
     * Line, rectangle and oval strokes use only the start and end points; pen, eraser and any
     * other type draw the path.
     */
    private static class Stroke {
        final int type;
        final Paint paint;
        final Path path = new Path();
        float startX;
        float startY;
        float endX;
        float endY;

        Stroke(int type, Paint paint) {
            this.type = type;
            this.paint = paint;
        }

        void draw(Canvas canvas) {
            switch (type) {
                case STROKE_LINE:
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    break;
                case STROKE_RECT:
                    // min and max keep the rectangle valid when the drag goes up or to the left.
                    canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY),
                            Math.max(startX, endX), Math.max(startY, endY), paint);
                    break;
                case STROKE_OVAL:
                    canvas.drawOval(new RectF(Math.min(startX, endX), Math.min(startY, endY),
                            Math.max(startX, endX), Math.max(startY, endY)), paint);
                    break;
                default:
                    RectF bounds = new RectF();
                    // A tap only moves to a point and draws a line to that same point, so the
                    // bounds are empty and drawPath would show nothing; with the round cap, the
                    // point appears as a disc of the stroke's width.
                    path.computeBounds(bounds, true);
                    if (bounds.width() == 0 && bounds.height() == 0) {
                        // A tap leaves a dot.
                        canvas.drawPoint(startX, startY, paint);
                    } else {
                        canvas.drawPath(path, paint);
                    }
                    break;
            }
        }
    }

    /**
     * In drawing order, so undo removes the newest stroke; a stroke in progress is already in the
     * list.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * The stroke that MOVE and UP extend; null between gestures.
     */
    private Stroke currentStroke;
    private int strokeType = STROKE_PEN;
    private Bitmap bkBitmap;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SketchpadView(Context context) {
        super(context);
        init();
    }

    public SketchpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SketchpadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The eraser clears pixels of the stroke layer, which needs a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setStrokeType(int type) {
        this.strokeType = type;
    }

    public int getStrokeType() {
        return strokeType;
    }

    /**
     * The picture under the strokes; null leaves the pad blank.
     */
    public void setBkBitmap(Bitmap bitmap) {
        this.bkBitmap = bitmap;
        invalidate();
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void clearAllStrokes() {
        strokes.clear();
        // Clearing it stops a gesture in progress from extending a stroke that was dropped.
        currentStroke = null;
        invalidate();
    }

    /**
     * The pad as shown (picture and strokes) in a new bitmap of the view's size; null before the
     * view has a size.
     */
    public Bitmap getDrawingBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps areas with neither picture nor strokes transparent.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawContent(canvas);
        return bitmap;
    }

    private Paint createPaint(int type) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Types outside the table get a width of 10.
        paint.setStrokeWidth(type >= 0 && type < sStrokeSizes.length ? sStrokeSizes[type] : 10);
        if (type == STROKE_ERASER) {
            paint.setColor(Color.TRANSPARENT);
            // CLEAR sets the pixels under the stroke to transparent. Inside the stroke layer this
            // removes earlier strokes but leaves the picture.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(sStrokeColor);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (bkBitmap != null && !bkBitmap.isRecycled() && bkBitmap.getWidth() > 0 && bkBitmap.getHeight() > 0) {
            // Fits the whole picture inside the view: a 2000x1000 bitmap in a 1080x1920 view gets
            // scale 0.54, becomes 1080x540, and is placed at left 0, top 690.
            float scale = Math.min((float) width / bkBitmap.getWidth(), (float) height / bkBitmap.getHeight());
            int w = Math.round(bkBitmap.getWidth() * scale);
            int h = Math.round(bkBitmap.getHeight() * scale);
            int left = (width - w) / 2;
            int top = (height - h) / 2;
            // A null source rectangle draws the whole bitmap into the target rectangle.
            canvas.drawBitmap(bkBitmap, null, new Rect(left, top, left + w, top + h), bitmapPaint);
        }
        // Strokes go on their own layer, so the eraser clears them without touching the picture.
        int save = canvas.saveLayer(0, 0, width, height, null);
        for (Stroke stroke : strokes) {
            stroke.draw(canvas);
        }
        // Merges the stroke layer onto the picture.
        canvas.restoreToCount(save);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The Paint is built now, so the size and colour in force at touch down apply for
                // the whole stroke.
                currentStroke = new Stroke(strokeType, createPaint(strokeType));
                currentStroke.startX = currentStroke.endX = x;
                currentStroke.startY = currentStroke.endY = y;
                currentStroke.path.moveTo(x, y);
                // Added at DOWN so that the stroke shows while it is drawn and undo can remove it.
                strokes.add(currentStroke);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    // Points batched between MOVE events are added too, so fast strokes keep their
                    // curve instead of becoming straight segments.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        currentStroke.path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    currentStroke.path.lineTo(x, y);
                    currentStroke.endX = x;
                    currentStroke.endY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                    currentStroke.endX = x;
                    currentStroke.endY = y;
                    currentStroke = null;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke stays in the list with what was drawn so far.
                currentStroke = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
