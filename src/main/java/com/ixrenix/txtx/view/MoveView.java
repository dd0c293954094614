/*
 * Provides a draggable floating widget showing a reward image that snaps to the nearer side edge
 * of its parent when released. onTouch moves it by raw-pointer deltas, clamped to a parent size
 * cached on the first touch. On release a 100 ms animator slides it to the edge, and its end
 * listener records the final position separately for portrait and landscape. adjustPosition and
 * becoming visible post mRunnable, which restores the recorded position for the current
 * orientation; becoming visible also refreshes the image from the reward type and forces the
 * Activity into portrait.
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

public class MoveView extends FrameLayout implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the last touch event, updated on every move so each delta counts
     * only the latest step.
     */
    private int startX;
    private int startY;
    private int mTop;
    private int mBottom;
    /**
     * Parent size, read on the first touch and kept afterwards, rotation included.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Last snapped position per orientation; -1 until the first snap in that orientation finishes.
     */
    private int mLastX = -1;
    private int mLastY = -1;
    private int mLandLastX = -1;
    private int mLandLastY = -1;
    private boolean mIsPortrait = true;
    private ValueAnimator mMoveAnimator;
    /**
     * X at release and the distance the snap animation must cover.
     */
    private int mOriginX;
    private int mMoveX;
    private ImageView mImageView;
    private Handler mHander = new Handler(Looper.myLooper());
    /**
     * Restores the saved position for the current orientation; before any snap this places the
     * view at (-1, -1).
     */
    private Runnable mRunnable = () -> {
        setX(mIsPortrait ? mLastX : mLandLastX);
        setY(mIsPortrait ? mLastY : mLandLastY);
    };

    public MoveView(Context context) {
        this(context, null);
    }

    public MoveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates video_progress into this layout; its count_down_img is the image refreshImg
        // swaps.
        LayoutInflater.from(context).inflate(R.layout.video_progress, this);
        mImageView = findViewById(R.id.count_down_img);
        setOnTouchListener(this);
        initAnim();
    }

    private void initAnim() {
        mMoveAnimator = ValueAnimator.ofFloat(0f, 100f);
        mMoveAnimator.setDuration(100);
        mMoveAnimator.setInterpolator(new LinearInterpolator());
        mMoveAnimator.setRepeatCount(0);
        mMoveAnimator.addUpdateListener(valueAnimator -> {
            float progess = (float) valueAnimator.getAnimatedValue();
            // Moves linearly from mOriginX by mMoveX: with mOriginX 300 and mMoveX -300, the value
            // 50 gives x = 150.
            int move = (int) (mMoveX * (progess / 100));
            setX(mOriginX + move);
        });
        mMoveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mIsPortrait) {
                    mLastX = (int) getX();
                    mLastY = (int) getY();
                } else {
                    mLandLastX = (int) getX();
                    mLandLastY = (int) getY();
                }
            }
        });
    }

    /**
     * Needs the view to be attached, since the parent is cast to ViewGroup; once non-zero, the
     * sizes are never read again.
     */
    private void initSize() {
        if (mWidth == 0) {
            mWidth = ((ViewGroup) getParent()).getWidth();
        }
        if (mHeight == 0) {
            mHeight = ((ViewGroup) getParent()).getHeight();
        }
    }

    /**
     * Stores the orientation and restores that orientation's saved spot on a later pass of the
     * looper.
     */
    public void adjustPosition(boolean isPortrait) {
        mIsPortrait = isPortrait;
        mHander.post(mRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHander.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                initSize();
                break;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                int dx = newX - startX;
                int dy = newY - startY;
                if (mIsPortrait) {
                    // Portrait keeps x between 0 and parent width minus own width, and y between
                    // mTop and parent height minus own height minus mBottom.
                    float nowX = Math.max(0, Math.min(mWidth - getWidth(), getX() + dx));
                    float nowY = Math.max(mTop, Math.min(mHeight - getHeight() - mBottom, getY() + dy));
                    setX(nowX);
                    setY(nowY);
                } else {
                    // Landscape uses the cached height as the horizontal span and the cached width
                    // as the vertical one, treating the stored sizes as swapped axes.
                    float nowX = Math.max(0, Math.min(mHeight - getWidth(), getX() + dx));
                    float nowY = Math.max(0, Math.min(mWidth - getHeight(), getY() + dy));
                    setX(nowX);
                    setY(nowY);
                }
                startX = newX;
                startY = newY;
                break;
            case MotionEvent.ACTION_UP:
                mOriginX = (int) getX();
                if (mIsPortrait) {
                    // Snaps to the side nearer the view's left edge: with a 1080 px span and a 200
                    // px view the split is 440, so x = 300 moves by -300 to 0 and x = 600 moves by
                    // 280 to 880.
                    if (mOriginX <= (mWidth / 2 - getWidth() / 2)) {
                        mMoveX = (int) (-getX());
                        mMoveAnimator.start();
                    } else {
                        mMoveX = (int) (mWidth - getWidth() - getX());
                        mMoveAnimator.start();
                    }
                } else {
                    if (mOriginX <= (mHeight / 2 - getWidth() / 2)) {
                        mMoveX = (int) (-getX());
                        mMoveAnimator.start();
                    } else {
                        mMoveX = (int) (mHeight - getWidth() - getX());
                        mMoveAnimator.start();
                    }
                }
                break;
        }
        // Consuming every event keeps the gesture's later MOVE and UP events coming to this
        // listener.
        return true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (isShown()) {
            mHander.post(mRunnable);
            refreshImg();
            // Clears the full-screen flag and forces portrait; the cast below requires the view's
            // context to be an Activity.
            WebHelper.sInstance.setIsFull(false);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reward types outside these four cases leave the current image unchanged.
     */
    public void refreshImg() {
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
