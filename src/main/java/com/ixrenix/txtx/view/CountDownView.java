/*
 * Draws a circular countdown ring and drives it with an endlessly repeating linear animator whose
 * 0–100 value becomes a sweep in degrees, telling a listener each time a cycle nears its end. The
 * cycle position, as a fraction, lives in mLastProgress and is written under "progress" in a
 * preferences store named "video" when the view is hidden or loses window focus. It is read back
 * at construction and after a resume, so a new or reshown view continues where the last one
 * stopped. startCountDown must be called to create the animator; until then the lifecycle hooks
 * skip it because it is null.
 */
package com.ixrenix.txtx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.ixrenix.txtx.R;
import com.ixrenix.txtx.WebHelper;

import unnamed.SharedPrefsUtils;

public class CountDownView extends View {
    private Paint mPaint;
    private ValueAnimator mValueAnimator;
    private RectF mRectF;
    /**
     * Read from the ringWidth attribute as a plain dp count, 7 by default, and turned into pixels
     * in the constructor; it is both the stroke width and the inset of mRectF.
     */
    private float mRingWidth; //圆环宽度
    private int mRingColor; //圆环颜色
    private int mInnerColor; //内圆颜色
    private int mProgessTextColor; //文字颜色
    private int mRingProgessTextSize; //文字尺寸
    /**
     * Sweep angle in whole degrees from 0 to 360, set by the update listener and forced to 360
     * once a big-reward callback fires.
     */
    private float mCurrentProgress; //当前进度
    /**
     * Seconds per cycle; only startCountDown reads it, raising anything below 1 to 1.
     */
    private int mCountdownTime; //总时长
    private int mWidth;
    private int mHeight;
    private OnCountDownFinishListener mListener;
    /**
     * Set when the end-of-cycle callback fires and cleared while the value is between 20 and 50 of
     * the next cycle, so a normal cycle notifies once instead of on every frame past the
     * threshold.
     */
    private boolean mHadCallBack;
    /**
     * Animator value at which big coin or diamond rewards notify: one second before the cycle
     * ends, computed in startCountDown.
     */
    private float mCallBackProgress;
    /**
     * Fixed threshold of 98 for every other reward type.
     */
    private float mCallBackProgress1;
    /**
     * Cycle position as a fraction from 0 to 1, or -1 when nothing was stored; this is the value
     * saved under "progress".
     */
    private float mLastProgress;
    private SharedPrefsUtils mSharedPreferencesUtils;
    private Handler mHander = new Handler(Looper.myLooper());
    /**
     * Re-reads the stored fraction and, only when it differs and is above zero, seeks the animator
     * there; setCurrentFraction needs API 22, so older devices keep the resumed position.
     */
    private Runnable mRunnable = () -> {
        float progess = mSharedPreferencesUtils.getFloat("progress", -1);
        if (progess != mLastProgress) {
            mLastProgress = progess;
            if (mLastProgress > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mValueAnimator.setCurrentFraction(progess);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 2.75 is 19.25,
     * plus 0.5 is 19.75, giving 19.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Linear 0-to-100 animator lasting duration milliseconds; startCountDown later replaces the
     * zero repeat count with INFINITE.
     */
    private ValueAnimator getValA(long duration) {
        ValueAnimator progress = ValueAnimator.ofFloat(0f, 100f);
        progress.setDuration(duration);
        progress.setInterpolator(new LinearInterpolator());
        progress.setRepeatCount(0);
        return progress;
    }

    private void initProgress() {
        mSharedPreferencesUtils = new SharedPrefsUtils(getContext(),  "video");
        mLastProgress = mSharedPreferencesUtils.getFloat("progress", -1);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,  R.styleable.CountDownView);
        mRingColor = ta.getColor(R.styleable.CountDownView_ringColor, context.getResources().getColor(R.color.ringColor));
        mInnerColor = ta.getColor(R.styleable.CountDownView_innerColor, context.getResources().getColor(R.color.innerColor));
        mRingWidth = ta.getFloat(R.styleable.CountDownView_ringWidth, 7);
        mRingWidth = dp2px(context, mRingWidth);
        mRingProgessTextSize = ta.getDimensionPixelSize(R.styleable.CountDownView_progressTextSize, sp2px(context, 20));
        mProgessTextColor = ta.getColor(R.styleable.CountDownView_progressTextColor, context.getResources().getColor(R.color.ringColor));
        mCountdownTime = ta.getInteger(R.styleable.CountDownView_countdownTime, 15);
        ta.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        setWillNotDraw(false);
        initProgress();
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5F);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Also drops a delayed countDownFinished(true), so a callback due within 500 ms of
        // detaching never arrives.
        mHander.removeCallbacksAndMessages(null);
        // Pausing lets go of the endless animator; onVisibilityChanged resumes it on re-attach.
        if (mValueAnimator != null) {
            mValueAnimator.pause();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three layers in order: a filled ringBg disc, a full ring in the inner colour, then the
        // progress arc from 12 o'clock (-90 degrees) clockwise; mRectF is set in onLayout, so this
        // relies on a layout pass first.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.ringBg));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mRingWidth);
        canvas.drawArc(mRectF, 0, 360, false, paint);
        Paint inner = new Paint(Paint.ANTI_ALIAS_FLAG);
        inner.setAntiAlias(true);
        inner.setColor(mInnerColor);
        inner.setStyle(Paint.Style.STROKE);
        inner.setStrokeWidth(mRingWidth);
        canvas.drawArc(mRectF, 0, 360, false, inner);
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        canvas.drawArc(mRectF, -90, mCurrentProgress, false, mPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // The stroke is centred on the oval, so insetting by half its width keeps it inside the
        // view: a 21 px ring in a 150 px view gives an oval from 10.5 to 139.5.
        mRectF = new RectF(
                mRingWidth / 2.0F,
                mRingWidth / 2.0F,
                mWidth - mRingWidth / 2.0F,
                mHeight - mRingWidth / 2.0F
        );
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // isShown also checks every ancestor, so a parent's visibility change pauses or resumes
        // the ring too.
        if (isShown()) {
            if (mValueAnimator != null && mValueAnimator.isPaused()) {
                mValueAnimator.resume();
                mHander.postDelayed(mRunnable, 100);
            }
        } else {
            if (mValueAnimator != null && !mValueAnimator.isPaused()) {
                mValueAnimator.pause();
            }
            // Saves even when no animator exists yet, in which case the value loaded at
            // construction is written back.
            mSharedPreferencesUtils.putFloat("progress", mLastProgress);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Resumes only while the view is shown, so gaining focus with the view hidden leaves
            // it paused.
            if (mValueAnimator != null && mValueAnimator.isPaused() && isShown()) {
                mValueAnimator.resume();
            }
        } else {
            if (mValueAnimator != null && !mValueAnimator.isPaused()) {
                mValueAnimator.pause();
            }
            mSharedPreferencesUtils.putFloat("progress", mLastProgress);
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Keeps the duration positive and the divisor in the next threshold non-zero.
        mCountdownTime = Math.max(1, mCountdownTime);
        mValueAnimator = getValA(mCountdownTime * 1000);
        // Example: 15 s gives 100 × 14 / 15 ≈ 93.33, reached 1 s before the cycle ends; 1 s gives
        // 0, met from the first frame.
        mCallBackProgress = (100.0F * (mCountdownTime - 1)) / mCountdownTime;
        mCallBackProgress1 = 98;
        mValueAnimator.addUpdateListener(valueAnimator -> {
            float progess = (float) valueAnimator.getAnimatedValue();
            // The value becomes a fraction and then whole degrees: 50 gives 0.5 and a 180-degree
            // sweep.
            mLastProgress = progess / 100;
            mCurrentProgress = (int) (360 * mLastProgress);
            // Big coin and diamond rewards notify in two steps, false at the threshold and true
            // 500 ms later through mHander, with the ring drawn full meanwhile.
            if (WebHelper.sInstance.GetRewardType() == WebHelper.RewardBigCoin || WebHelper.sInstance.GetRewardType() == WebHelper.RewardBigDiamond) { //金币或者钻石
                if (progess >= mCallBackProgress) {
                    if (mListener != null && !mHadCallBack) {
                        mListener.countDownFinished(false);
                        mHander.postDelayed(() -> mListener.countDownFinished(true), 500);
                    }
                    mCurrentProgress = 360;
                    mHadCallBack = true;
                }
            } else {
                // Other rewards get false and true back to back at 98, without filling the ring.
                if (progess >= mCallBackProgress1) {
                    if (mListener != null && !mHadCallBack) {
                        mListener.countDownFinished(false);
                        mListener.countDownFinished(true);
                    }
                    mHadCallBack = true;
                }
            }

            // For cycles of two seconds or more this window lies below both thresholds, so it
            // re-arms the callback before the next one is due.
            if (progess > 20 && progess < 50) {
                mHadCallBack = false;
            }
            invalidate();
        });
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Resumes from the stored fraction: 0.4 of a 15 s cycle starts 6 s in.
        if (mLastProgress > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mValueAnimator.setCurrentFraction(mLastProgress);
        }
        mValueAnimator.start();
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        mListener = listener;
    }

    /**
     * Takes effect only at the next startCountDown call.
     */
    public void setCountdownTime(int time) {
        mCountdownTime = time;
    }


    /**
     * Receives false when a cycle reaches its threshold and true afterwards, at once or 500 ms
     * later depending on the reward type.
     */
    public interface OnCountDownFinishListener {
        void countDownFinished(boolean finish);
    }
}
