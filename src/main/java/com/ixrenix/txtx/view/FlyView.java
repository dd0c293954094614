/*
 * Flies a reward icon across a parent layout: a temporary FlyView is placed at a source view's
 * window position, converted to the parent's coordinates, moved for one second along a quadratic
 * Bezier curve and removed 50 ms after the animation ends. The two static addView overloads differ
 * in how the destination is given, a target view or window coordinates, and in what happens on
 * arrival. ObjectAnimator drives the move through the "mPointF" property, which resolves to
 * setMPointF. PointFTypeEvaluator computes each frame's point from the start, the end and a
 * control point fixed for the flight.
 */
package com.ixrenix.txtx.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ixrenix.txtx.R;
import com.ixrenix.txtx.WebHelper;

@SuppressLint("AppCompatCustomView")
public class FlyView extends ImageView {
    /**
     * Main-looper handler each icon uses to schedule its own removal from the parent.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public FlyView(Context context) {
        this(context, null);
    }

    /**
     * Start and end are the top-left corners of view and targetV, read once, so movement during
     * the flight is not followed; targetV and targetV1 are made visible when the icon lands.
     */
    public static void addView(View view, ViewGroup parent, View targetV, View targetV1, int type) {
        int[] startPosition = new int[2];  //起点位置数组
        int[] parentPosition = new int[2];//父布局的原点
        int[] endPosition = new int[2]; //终点位置数组
        view.getLocationInWindow(startPosition);
        parent.getLocationInWindow(parentPosition); //父布局的原点
        targetV.getLocationInWindow(endPosition);
        FlyView img = new FlyView(view.getContext());
        // Any type not listed, the small coin included, falls back to the plain coin icon.
        switch (type) {
            case WebHelper.RewardSmallDiamond:
                img.setImageResource(R.mipmap.icon_dimond);
                break;
            case WebHelper.RewardBigCoin:
                img.setImageResource(R.mipmap.icon_coin_more);
                break;
            case WebHelper.RewardBigDiamond:
                img.setImageResource(R.mipmap.icon_dimond_more);
                break;
            default:
                img.setImageResource(R.mipmap.icon_coin);
                break;
        }
        // getLocationInWindow gives window coordinates; subtracting the parent's origin turns them
        // into the parent-relative values that setX and setY take.
        img.setX(startPosition[0] - parentPosition[0]);
        img.setY(startPosition[1] - parentPosition[1]);
        // The parent is expected to be a FrameLayout so that setX/setY place the icon freely.
        parent.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        //计算动画开始位置与结束位置
        PointF mStartPoint = new PointF();//开始点
        PointF mEndPoint = new PointF(); //结束点
        PointF mControlPoint = new PointF();  //控制点(决定飞行轨迹)
        mStartPoint.x = (startPosition[0] - parentPosition[0]);
        mStartPoint.y = (startPosition[1] - parentPosition[1]);
        mEndPoint.x = (endPosition[0] - parentPosition[0]);
        mEndPoint.y = (endPosition[1] - parentPosition[1]);
        // With the control point at (end.x, start.y) the path leaves horizontally and arrives
        // vertically, since the curve's tangents point toward the control point at both ends.
        mControlPoint.x = mEndPoint.x;
        mControlPoint.y = mStartPoint.y;
        // ObjectAnimator capitalises "mPointF" into the setter name setMPointF; renaming either
        // one leaves the animator with no setter to call.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(img, "mPointF", new PointFTypeEvaluator(mControlPoint), mStartPoint, mEndPoint);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                targetV.setVisibility(VISIBLE);
                targetV1.setVisibility(VISIBLE);
                img.mHandler.postDelayed(() -> parent.removeView(img), 50);
            }
        });
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    /**
     * Copies the coordinates at once, which matters because the evaluator hands back the same
     * PointF object every frame.
     */
    public void setMPointF(PointF pointF) {
        this.setX(pointF.x);
        this.setY(pointF.y);
    }

    public FlyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FlyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Destination given as window coordinates; nothing is made visible on arrival.
     */
    public static void addView(View view, ViewGroup parent, int type, int targetX, int targetY) {
        int[] startPosition = new int[2];  //起点位置数组
        int[] parentPosition = new int[2];//父布局的原点
        int[] endPosition = new int[]{targetX, targetY}; //终点位置数组
        view.getLocationInWindow(startPosition);
        parent.getLocationInWindow(parentPosition); //父布局的原点
        FlyView img = new FlyView(view.getContext());
        switch (type) {
            case WebHelper.RewardSmallDiamond:
                img.setImageResource(R.mipmap.icon_dimond);
                break;
            case WebHelper.RewardBigCoin:
                img.setImageResource(R.mipmap.icon_coin_more);
                break;
            case WebHelper.RewardBigDiamond:
                img.setImageResource(R.mipmap.icon_dimond_more);
                break;
            default:
                img.setImageResource(R.mipmap.icon_coin);
                break;
        }
        img.setX(startPosition[0] - parentPosition[0]);
        img.setY(startPosition[1] - parentPosition[1]);
        parent.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        //计算动画开始位置与结束位置
        PointF mStartPoint = new PointF();//开始点
        PointF mEndPoint = new PointF(); //结束点
        PointF mControlPoint = new PointF();  //控制点(决定飞行轨迹)
        mStartPoint.x = (startPosition[0] - parentPosition[0]);
        mStartPoint.y = (startPosition[1] - parentPosition[1]);
        // The start moves right and down by 40% of the source view's size and the end left and up
        // by the same amount: a 100×100 source starts 40 px in from its corner and stops 40 px
        // short of the target point.
        mStartPoint.x += view.getWidth() * 0.4f;
        mStartPoint.y += view.getHeight() * 0.4f;
        mEndPoint.x = (endPosition[0] - parentPosition[0]);
        mEndPoint.y = (endPosition[1] - parentPosition[1]);
        mEndPoint.x -= view.getWidth() * 0.4f;
        mEndPoint.y -= view.getHeight() * 0.4f;
        mControlPoint.x = mEndPoint.x;
        mControlPoint.y = mStartPoint.y;
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(img, "mPointF", new PointFTypeEvaluator(mControlPoint), mStartPoint, mEndPoint);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img.mHandler.postDelayed(() -> parent.removeView(img), 50);
            }
        });
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    /**
     * Quadratic Bezier evaluator; start and end come from the animator, the control point from the
     * constructor.
     */
    public static class PointFTypeEvaluator implements TypeEvaluator<PointF> {
        /**
         * 控制点
         */
        PointF control;
        /**
         * Result object overwritten on every call, so a returned point is valid only until the
         * next evaluate.
         */
        PointF mPointF = new PointF();

        public PointFTypeEvaluator(PointF control) {
            this.control = control;
        }


        //贝塞尔算法
        private PointF getBezierPoint(PointF mStartPoint, PointF mEndPoint, PointF mControlPoint, float t) {
            //按照贝塞尔算法实现三个点与曲线关系
            float x = ((1 - t) * (1 - t)) * mStartPoint.x + 2 * t * (1 - t) * mControlPoint.x + (t * t) * mEndPoint.x;
            // Worked example: start (0,500), control (300,500), end (300,0) at t = 0.5 gives x = 0
            // + 150 + 75 = 225 and y = 125 + 250 + 0 = 375.
            float y = ((1 - t) * (1 - t)) * mStartPoint.y + 2 * t * (1 - t) * mControlPoint.y + (t * t) * mEndPoint.y;
            mPointF.x = x;
            mPointF.y = y;
            return mPointF;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // t has already passed through the animator's interpolator, ObjectAnimator's default
            // accelerate-decelerate one, so the icon eases in and out along the curve.
            return getBezierPoint(startValue, endValue, this.control, t);
        }
    }
}
