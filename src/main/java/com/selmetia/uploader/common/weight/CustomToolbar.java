/*
 * Builds a toolbar in code inside a FrameLayout: a back button at the start, a centered title and,
 * when right_text is set, a text button at the end, over a background color with a 1px bottom
 * divider. Colors, title, back icon, divider and inset mode come from XML attributes read once in
 * the constructor. Parts are found by id: android.R.id.home, android.R.id.title, ID_RIGHT_BTN and
 * ID_RIGHT_TEXT. With use_top_insets the view pads itself below the status bar and cutout and
 * keeps its normal size; otherwise it fits system windows and forces screen width by 44dp plus
 * status bar height.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.selmetia.uploader.R;
import com.uuzuche.lib_zxing.DisplayUtil;

public class CustomToolbar extends FrameLayout {
    /**
     * Height in dp of the bar itself, not counting the status bar.
     */
    public static int TOOLBAR_HEIGHT = 44;
    /**
     * Plain int ids for the right button container and its label, set with setId so callers can
     * look them up.
     */
    public static int ID_RIGHT_BTN = 100;
    public static int ID_RIGHT_TEXT = 200;

    private int mMeasuredHeight;
    private int mMeasuredWidth;
    private Context mContext;
    private boolean mHideDivider = false;
    private Paint mPaint;

    private final boolean mUseTopInsets;
    private int mToolbarBgColor;
    private String mTitle;
    private int mTitleColor;
    private boolean mUseWhiteBack;
    private int mRightTextColor;
    private String mRightText;

    public CustomToolbar(@NonNull Context context) {
        this(context, null);
    }

    public CustomToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        mUseTopInsets = typedArray.getBoolean(R.styleable.CustomToolbar_use_top_insets, false);
        mToolbarBgColor = typedArray.getColor(R.styleable.CustomToolbar_bg_color, Color.parseColor("#F7F7F7"));
        mTitle = typedArray.getString(R.styleable.CustomToolbar_title);
        mTitleColor = typedArray.getColor(R.styleable.CustomToolbar_title_color, Color.parseColor("#333333"));
        mUseWhiteBack = typedArray.getBoolean(R.styleable.CustomToolbar_use_white_back, false);
        mRightTextColor = typedArray.getColor(R.styleable.CustomToolbar_right_text_color, Color.parseColor("#666666"));
        mRightText = typedArray.getString(R.styleable.CustomToolbar_right_text);
        mHideDivider = typedArray.getBoolean(R.styleable.CustomToolbar_hide_divider, false);
        typedArray.recycle();

        if (mUseTopInsets) {
            ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
                // Status bar and display cutout insets are combined; only left, top and right
                // become padding, the bottom stays 0.
                Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(navigationBarInsets.left, navigationBarInsets.top, navigationBarInsets.right, 0);
                return insets;
            });
        } else {
            setFitsSystemWindows(true);
        }

        setBackgroundColor(mToolbarBgColor);
        // Children are drawn in the order added here: back button, then title, then right button.
        initLeftBtn();
        initTitle();
        initRightBtn();

    }

    private void initTitle() {
        TextView title = new TextView(mContext);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        title.setText(mTitle == null ? "" : mTitle);
        // Replaced below by setTextColor(mTitleColor), which is the color that shows.
        title.setTextColor(mContext.getColor(R.color.color_333));
        title.setTextSize(16);
        // At most about 12 ems wide on one line, cut with an ellipsis at the end.
        title.setMaxEms(12);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(mTitleColor);
        title.setSingleLine(true);
        title.setLayoutParams(layoutParams);
        title.setGravity(Gravity.CENTER);
        title.setId(android.R.id.title);
        addView(title);
    }

    private void initLeftBtn() {
        // left button

        ImageView icon = new ImageView(mContext);
        icon.setImageResource(mUseWhiteBack ? R.drawable.icon_toolbar_back_white : R.drawable.icon_toolbar_back);
        // 16dp icon centered inside the 44dp square touch target added below.
        icon.setLayoutParams(new LayoutParams(SizeUtils.dp2px(16), SizeUtils.dp2px(16), Gravity.CENTER));
        FrameLayout btnContainer = getBtnContainer();
        btnContainer.addView(icon);
        // Added with default FrameLayout params, so the container sits at the top-start corner of
        // the padded area.
        addView(btnContainer, SizeUtils.dp2px(44), SizeUtils.dp2px(44));
        btnContainer.setId(android.R.id.home);
    }

    private void initRightBtn() {
        // Without a right_text attribute no right button exists, so a lookup of ID_RIGHT_BTN finds
        // nothing.
        if (this.mRightText == null) return;

        FrameLayout btnContainer = getBtnContainer();
        btnContainer.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
        // Right button is as wide as its text plus 15dp on each side, 44dp tall, pinned to the
        // end.
        btnContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(44), Gravity.END));
        TextView rightText = new TextView(mContext);
        rightText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText.setText(mRightText == null ? "" : mRightText);
        rightText.setTextColor(mRightTextColor);
        rightText.setTextSize(13);
        rightText.setId(ID_RIGHT_TEXT);
        btnContainer.addView(rightText);
        btnContainer.setId(ID_RIGHT_BTN);
        addView(btnContainer);
    }

    private FrameLayout getBtnContainer() {
        FrameLayout layout = new FrameLayout(mContext);
        TypedValue outValue = new TypedValue();
        // borderless ripple background taken from the current theme
        int[] attrs = {android.R.attr.selectableItemBackgroundBorderless};
        // A new TypedValue has resourceId 0, so no style resource is applied and the value comes
        // from the theme alone.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, attrs);
        layout.setBackground(typedArray.getDrawable(0));
        typedArray.recycle();
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the non-inset branch then replaces only the toolbar's
        // own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mUseTopInsets) {
            mMeasuredWidth = getMeasuredWidth();
            mMeasuredHeight = getMeasuredHeight();
        } else {
            mMeasuredWidth = DisplayUtil.screenWidthPx;
            // E.g. at density 3 with a 72px status bar, 44dp gives 132px and the height is 204px;
            // the width is DisplayUtil.screenWidthPx regardless of the spec.
            mMeasuredHeight = DisplayUtil.dip2px(mContext, TOOLBAR_HEIGHT) + BarUtils.getStatusBarHeight();
            setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mHideDivider) {
            // onDraw runs before the children are drawn, so a child reaching the bottom row would
            // cover this line.
            mPaint.setColor(mContext.getColor(R.color.color_EEE));
            mPaint.setStrokeWidth(1);
            // Line sits on the last pixel row, y = height − 1, e.g. 203 for a 204px bar, so it
            // stays inside the view bounds.
            canvas.drawLine(0, mMeasuredHeight - 1, mMeasuredWidth, mMeasuredHeight - 1, mPaint);
        }
    }

}
