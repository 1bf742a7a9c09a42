/*
 * An ImageView that draws its resource, adds a magenta 4-pixel frame while the edit flag is set,
 * and moves itself by the finger's travel. setInEdit redraws at once. The view consumes every
 * touch, so it keeps receiving the moves of a drag.
 */
package com.mivabex.removeobject.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One sticker on the photo. A finger drags it; while in edit mode a frame is drawn around it.
 */
public class StickerView extends ImageView {
    private final Paint framePaint = new Paint();
    private boolean inEdit;
    private float lastX, lastY;

    public StickerView(Context context, int resId) {
        super(context);
        setImageResource(resId);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.MAGENTA);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An inset of 2 with a stroke width of 4 puts the frame over pixels 0 to 4 from each edge.
        if (inEdit)
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, framePaint);
    }

    /**
     * Raw coordinates, so the move is measured on the screen and not on the view being moved.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down only records the start. Example: raw (10, 10) and then (40, 30) move the view
        // by (30, 20).
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
