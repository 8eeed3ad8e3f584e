// Stand-in for com.uuzuche.lib_zxing.view.ViewfinderView (yipianfengye zxing-library, not served):
// the overlay of a QR scan screen. It dims everything but a centred square scan frame and draws
// the frame's corners and a scan line across its middle.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        mFrame.set(left, top, left + side, top + side);

        mPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        int corner = side / 10;
        int thick = Math.max(4, side / 60);
        mPaint.setColor(Color.GREEN);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + corner, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + thick, mFrame.top + corner, mPaint);
        canvas.drawRect(mFrame.right - corner, mFrame.top, mFrame.right, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.top, mFrame.right, mFrame.top + corner, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - thick, mFrame.left + corner, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - corner, mFrame.left + thick, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - corner, mFrame.bottom - thick, mFrame.right, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.bottom - corner, mFrame.right, mFrame.bottom, mPaint);

        int middle = mFrame.centerY();
        canvas.drawRect(mFrame.left + thick, middle - thick / 2, mFrame.right - thick, middle + thick / 2, mPaint);
    }
}
