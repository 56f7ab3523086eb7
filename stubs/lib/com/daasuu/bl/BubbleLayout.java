// Stand-in for BubbleLayout (com.daasuu:BubbleLayout), which no registry serves: a FrameLayout drawn as a rounded bubble with an arrow below it.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final float arrowWidth;
    private final float arrowHeight;
    private final float arrowPosition;
    private final float cornersRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ArrowDirection arrowDirection = ArrowDirection.BOTTOM;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // attrs are ignored here, so the sizes and the white fill are fixed, while the library
        // reads them from its bl_ layout attributes.
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        arrowPosition = 12 * density;
        cornersRadius = 4 * density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        // The content keeps clear of the arrow below it.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowHeight);
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The arrow is always drawn below the body here, whatever setArrowDirection stored, while
        // the library draws it on the chosen side.
        float bottom = getHeight() - arrowHeight;
        RectF body = new RectF(0, 0, getWidth(), bottom);
        path.reset();
        path.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
        float start = Math.min(arrowPosition, Math.max(0, getWidth() - arrowWidth));
        path.moveTo(start, bottom);
        path.lineTo(start + arrowWidth / 2, getHeight());
        path.lineTo(start + arrowWidth, bottom);
        path.close();
        canvas.drawPath(path, paint);
        super.dispatchDraw(canvas);
    }
}
