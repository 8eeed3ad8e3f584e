/*
 * ImageView that shows an avatar either as a circle-cropped image loaded through Glide or as a
 * drawn text circle, with an optional stroke ring read from XML attributes. avatar() stores the
 * url, name, color and the 'more' flag, starts the Glide load only when no text avatar is wanted,
 * and invalidates; onDraw then paints the text circle over whatever the ImageView drew and adds
 * the ring.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.selmetia.uploader.R;

public class AvatarImageView extends ImageView {
    private int mMeasuredHeight;
    private int mMeasuredWidth;
    private int mColor;
    private String mUrl;
    private String mName;
    private boolean mShowAsMore = false;
    private int mStrokeColor;
    private float mStrokeWidth;

    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
        mStrokeColor = typedArray.getColor(R.styleable.AvatarImageView_avatar_stroke_color, Color.WHITE);
        mStrokeWidth = typedArray.getDimension(R.styleable.AvatarImageView_avatar_stroke_width, 0);
        typedArray.recycle();
    }

    public void avatar(String url, String text, String color, boolean showAsMore) {
        mUrl = url;
        mName = text;
        try {
            // Color is hex without '#'; null falls back to AAAAAA, and a value Color.parseColor
            // rejects lands in the catch with the same gray.
            mColor = Color.parseColor("#" + (color == null ? "AAAAAA" : color));
        } catch (Exception e) {
            mColor = 0xFFAAAAAA; // default color
        }
        mShowAsMore = showAsMore;

        // An empty url with an empty name still goes to Glide, which ends up showing the default
        // drawable since placeholder and error are the same.
        if (!useTextAvatar()) {
            Glide.with(this).load(mUrl)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.icon_avatar_default).error(R.drawable.icon_avatar_default).into(this);
        }
        invalidate();
    }

    public void avatar(String url, String text, String color) {
        avatar(url, text, color, false);
    }

    public void avatar(String url, String text) {
        avatar(url, text, "AAAAAA");
    }

    /**
     * Text avatar is used for the 'more' badge, or when there is no url but a name to take the
     * first character from.
     */
    private boolean useTextAvatar() {
        return mShowAsMore || (TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mName));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredWidth = getMeasuredWidth();
        mMeasuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = (float) mMeasuredWidth / 2;
        float cy = (float) mMeasuredHeight / 2;
        // Radius is half the width, so the circle fills a square view.
        float radius = cx;

        if (useTextAvatar()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mShowAsMore ? 0xFFCCCCCC : mColor);
            canvas.drawCircle(cx, cy, radius , mPaint);

            mPaint.setTextSize(SizeUtils.sp2px(16));
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Offset from the text box's middle to its baseline; adding it to cy centers the
            // glyphs vertically.
            float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

            if (mShowAsMore) {
                // Any count of two or more characters collapses to 9+, e.g. '12' shows 9+ while
                // '5' shows 5.
                String countStr = mName.length() > 1 ? "9+" : mName;
                canvas.drawText(countStr, cx, cy + baseline, mPaint);
            } else {
                // useTextAvatar guarantees a non-empty name on this path, so taking the first
                // character is in range.
                canvas.drawText(mName.substring(0, 1), cx, cy + baseline, mPaint);
            }
        }

        if (mStrokeWidth > 0) {
            mPaint.setColor(mStrokeColor);
            // mPaint keeps this STROKE style between draws; the text branch sets FILL again before
            // drawing.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            // Stroke is centered on the path, so shrinking the radius by half its width keeps the
            // ring inside: width 4 on radius 32 draws at 30 and covers 28–32.
            canvas.drawCircle(cx, cy, radius - mStrokeWidth / 2, mPaint);
        }
    }

}
