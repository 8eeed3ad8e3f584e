/*
 * Lays out a row of overlapping avatars: at most four account avatars, then one extra gray badge
 * holding how many accounts were left out. setAvatars keeps the given list and rebuilds the child
 * views from it; onMeasure and onLayout then size every child to a fixed square and shift each one
 * left by a third of the size so neighbours overlap, later children drawn on top.
 */
package com.selmetia.uploader.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarsGroup extends ViewGroup {
    public int AVATAR_SIZE = SizeUtils.dp2px(32);
    /**
     * Overlap between neighbours; with 32dp at density 3, size is 96px and offset 32px.
     */
    private final int AVATAR_OFFSET = (int) (AVATAR_SIZE / 3.f);
    private final int MAX_LIMIT = 4;

    private List<Account> mAccounts = new ArrayList<>();

    private Context mContext;

    public AvatarsGroup(@NonNull Context context) {
        this(context, null);
    }

    public AvatarsGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarsGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setAvatars(List<Account> accounts) {
        mAccounts = accounts;
        drawAvatars();
        invalidate();
    }

    private void drawAvatars() {
        removeAllViews();

        // Only the first MAX_LIMIT accounts become avatars; the rest are counted in the badge.
        for (int i = 0; i < getAvatarSize(); i++) {
            AvatarImageView avatarImageView = new AvatarImageView(mContext);
            avatarImageView.avatar(mAccounts.get(i).url, mAccounts.get(i).name, mAccounts.get(i).color);
            addView(avatarImageView, AVATAR_SIZE, AVATAR_SIZE);
        }
        // add more count avatar image view
        if (isShowMore()) {
            AvatarImageView avatarImageView = new AvatarImageView(mContext);
            // Badge text is the number hidden: 6 accounts give '2', 14 give '10', which
            // AvatarImageView shows as 9+.
            avatarImageView.avatar("", String.valueOf(mAccounts.size() - MAX_LIMIT), "AAAAAA", true);
            addView(avatarImageView, AVATAR_SIZE, AVATAR_SIZE);
        }
    }

    private int getAvatarSize() {
        return Math.min(MAX_LIMIT, mAccounts.size());
    }

    private boolean isShowMore() {
        return mAccounts.size() > MAX_LIMIT;
    }

    private int getMeasureCount() {
        return getAvatarSize() + (isShowMore() ? 1 : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getMeasureCount(); i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(AVATAR_SIZE, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(AVATAR_SIZE, MeasureSpec.EXACTLY)
                    );
        }

        setMeasuredDimension(
                mAccounts == null ? 0 : getMeasureCount() * AVATAR_SIZE - Math.max(getMeasureCount() - 1, 0) * AVATAR_OFFSET,
                AVATAR_SIZE
        );
    }

    @Override
    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i starts at (96 − 32)·i = 64i, so the fifth child spans 256–352 and ends
            // exactly at the measured width.
            getChildAt(i).layout((AVATAR_SIZE - AVATAR_OFFSET) * i, 0, AVATAR_SIZE + (AVATAR_SIZE - AVATAR_OFFSET) * i, AVATAR_SIZE);
        }
    }

    /**
     * Data for one avatar; color is hex without '#', gray AAAAAA when omitted.
     */
    public static class Account {
        public String url;
        public String name;
        public String color;

        public Account(String url, String name, String color) {
            this.url = url;
            this.name = name;
            this.color = color;
        }

        public Account(String url, String name) {
            this(url, name, "AAAAAA");
        }
    }
}
