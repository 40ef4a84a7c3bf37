// Stand-in for zxing-lite 1.x ViewfinderView: the scan frame drawn over the camera preview.
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes are ignored, and only a fixed frame is drawn, without the library's moving
     * scan line.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF1FB3E2);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) * 0.625f;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        canvas.drawColor(0x60000000);
        canvas.drawRect(left, top, left + size, top + size, paint);
    }
}
