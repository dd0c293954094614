/*
 * A draggable overlay that shows a reward icon, follows the finger inside its parent's bounds, and
 * on release slides sideways to the nearer left or right edge. onTouch saves the release X and the
 * distance to that edge, which the animator's update listener reads; when the slide ends, the
 * final position is stored in separate portrait or landscape fields. A posted runnable puts the
 * view back at the saved position for the current orientation whenever adjustPosition is called or
 * the view becomes shown. Becoming shown also refreshes the icon, sets full mode on WebHelper and
 * asks the host activity for landscape.
 */
package com.ixrenix.txtx.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrenix.txtx.R;
import com.ixrenix.txtx.WebHelper;

public class MoveViewFull extends FrameLayout implements View.OnTouchListener {
    private ImageView mImageView;
    private ValueAnimator mMoveAnimator;
    private int startX, startY;
    private int mWidth, mHeight;
    /**
     * These stay -1 until a slide ends in that orientation; the restore runnable reads them as
     * they are.
     */
    private int mLastX = -1;
    private int mLastY = -1;
    private int mLandLastX = -1;
    private int mLandLastY = -1;

    public MoveViewFull(Context context) {
        this(context, null);
    }

    public MoveViewFull(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveViewFull(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_progress, this);
        mImageView = findViewById(R.id.count_down_img);
        this.setOnTouchListener(this);
        initAnim();
    }

    /**
     * Runs linearly from 0 to 100 over 100 ms, and each frame moves the view by that fraction of
     * mMoveX. For example, with mOriginX 300 and mMoveX -300, the value 50 gives X = 300 - 150 =
     * 150.
     */
    private void initAnim() {
        mMoveAnimator = ValueAnimator.ofFloat(0, 100);
        mMoveAnimator.setDuration(100);
        mMoveAnimator.setInterpolator(new LinearInterpolator());
        mMoveAnimator.setRepeatCount(0);
        mMoveAnimator.addUpdateListener(animation -> {
            final float value = (float) animation.getAnimatedValue();
            final int offset = (int) (mMoveX * (value / 100f));
            setX(mOriginX + offset);
        });
        mMoveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The orientation flag as it stands when the slide ends decides which pair of
                // fields receives the position.
                if (isPortrait) {
                    mLastX = (int) getX();
                    mLastY = (int) getY();
                }
                else {
                    mLandLastX = (int) getX();
                    mLandLastY = (int) getY();
                }
            }
        });
    }

    private boolean isPortrait = true;
    private Handler mHander = new Handler(Looper.myLooper());
    /**
     * Moves the view to the position saved for the current orientation, then raises it above its
     * siblings.
     */
    private Runnable mRunnable = () -> {
        setX(isPortrait ? mLastX : mLandLastX);
        setY(isPortrait ? mLastY : mLandLastY);
        bringToFront();
    };

    public void adjustPosition(boolean isPortrait) {
        this.isPortrait = isPortrait;
        mHander.post(mRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending restore runnable so it cannot run after the view leaves the window.
        mHander.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * The parent size is read only while the cached value is zero, so after the first nonzero read
     * it is never refreshed.
     */
    private void initSize() {
        if (mWidth == 0) {
            mWidth = ((ViewGroup) getParent()).getWidth();
        }
        if (mHeight == 0) {
            mHeight = ((ViewGroup) getParent()).getHeight();
        }
    }

    private int mOriginX;
    private int mMoveX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay steady while the view itself moves, so each delta is
                // measured correctly.
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                initSize();
                break;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                // 计算偏移量
                int dx = newX - startX;
                int dy = newY - startY;
                // 设置控件的新位置
                float parentX = this.getX() + dx;
                // Keeps the view inside the parent. For example, with mWidth 1080, a width of 200
                // and parentX 950, afterX = min(880, 950) = 880.
                float afterX = Math.max(0, Math.min(mWidth - getWidth(), parentX));
                float parentY = this.getY() + dy;
                float afterY = Math.max(0, Math.min(mHeight - getHeight(), parentY));
                setX(afterX);
                setY(afterY);
                // 更新起始位置
                startX = newX;
                startY = newY;
                break;
            case MotionEvent.ACTION_UP:
                mOriginX = (int) getX();

                // The view's left edge is compared with the centred position. For example, with
                // mWidth 1080 and a width of 200 the threshold is 440: X 300 gives mMoveX -300,
                // while X 600 gives 1080 - 200 - 600 = 280.
                if (mOriginX <= mWidth / 2 - getWidth() / 2) {
                    mMoveX = (int) -getX();
                    mMoveAnimator.start();
                } else {
                    mMoveX = (int) (mWidth - getWidth() - getX());
                    mMoveAnimator.start();
                }
                break;
        }
        // Every touch event is consumed.
        return true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // isShown also requires every ancestor to be visible.
        if (isShown()) {
            mHander.post(mRunnable);
            refreshImg();
            WebHelper.sInstance.setIsFull(true);
            ((Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void refreshImg() {
        // Any other reward type leaves the current image unchanged.
        switch (WebHelper.sInstance.GetRewardType()) {
            case WebHelper.RewardSmallCoin:
                mImageView.setImageResource(R.mipmap.icon_coin);
                break;
            case WebHelper.RewardSmallDiamond:
                mImageView.setImageResource(R.mipmap.icon_dimond);
                break;
            case WebHelper.RewardBigCoin:
                mImageView.setImageResource(R.mipmap.icon_coin_more);
                break;
            case WebHelper.RewardBigDiamond:
                mImageView.setImageResource(R.mipmap.icon_dimond_more);
                break;
        }
    }

}
