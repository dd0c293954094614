/*
 * Runs a reward overlay on a web container. OnWebReady runs on the main thread through a shared
 * Handler and puts one countdown view in the container's frame and another in the full-screen
 * layer. When a countdown listener reports no overtime, the amount is fetched and reported through
 * IWebCallback, and small rewards start a fly animation. MainActivity reads the full-screen flag
 * and forwards orientation changes to this singleton. SetWebListener must be called before
 * OnWebReady, because setup calls the callback.
 */
package com.ixrenix.txtx;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrenix.txtx.view.CountDownView;
import com.ixrenix.txtx.view.FlyView;
import com.ixrenix.txtx.view.MoveView;
import com.ixrenix.txtx.view.MoveViewFull;
import com.dralanix.uniwebview.FullScreenLayer;
import com.dralanix.uniwebview.ContainerManager;

import java.text.DecimalFormat;

public class WebHelper {

    public static WebHelper sInstance = new WebHelper();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    DecimalFormat mDecimalFormat = new DecimalFormat(".000");
    /**
     * mIndex is incremented before this check, so passes 1 to 7 each launch a flying view and the
     * eighth pass ends the sequence.
     */
    private static final int RepeatCount = 8;
    /**
     * Reward type codes come from GetRewardType; only the two small types start the fly animation.
     */
    public static final int RewardSmallCoin = 0;
    public static final int RewardSmallDiamond = 1;
    public static final int RewardBigCoin = 2;
    public static final int RewardBigDiamond = 3;

    private MoveView mMoveView;
    private MoveViewFull mMoveViewFull;
    private ViewGroup mWebViewFrameLayout;
    private ViewGroup mWebViewFrameLayoutFull;
    private IWebCallback mWebCallback;
    private int mCoinX, mCoinY, mDimandX, mdDimandY;
    private boolean mIsFull;
    private ViewGroup mRootView;
    private View mRewardView;
    private View mCoinView, mDimondView;
    private TextView mCoinViewText, mDimondViewText;
    private int mRewardType;
    private String mRewardNum;

    /**
     * The runnable reposts itself every 100 ms. In full-screen it flies toward the overlay's image
     * and text views, otherwise toward the stored coordinates. It picks diamond only for
     * RewardSmallDiamond and coin for anything else. After the last full-screen pass, the overlay
     * is removed one second later.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mIndex++;
            if (mIndex < RepeatCount){
                if (mLastIsFull){
                    FlyView.addView(mMoveViewFull, mRootView, mLastRewardType == RewardSmallDiamond?mDimondView:mCoinView
                            , mLastRewardType == RewardSmallDiamond?mDimondViewText:mCoinViewText,mLastRewardType);
                    mHandler.postDelayed(this, 100);
                }else {
                    FlyView.addView(mMoveView, mRootView, mLastRewardType
                            ,mLastRewardType == RewardSmallDiamond?mDimandX:mCoinX
                            ,mLastRewardType == RewardSmallDiamond?mdDimandY:mCoinY);
                    mHandler.postDelayed(this, 100);
                }
            }else if (mLastIsFull) {
                mHandler.postDelayed(()-> {
                    mWebViewFrameLayoutFull.removeView(mRewardView);
                }, 1000);
            }
        }
    };
    private int mIndex;
    private boolean mLastIsFull;
    private int mLastRewardType;

    private void startFlyAnim(){
        // The type and mode are copied so that a later reward or full-screen toggle does not alter
        // an animation that is already running.
        mLastRewardType = mRewardType;
        mLastIsFull = mIsFull;
        mIndex = 0;
        // post only queues the first pass, so on the main thread the overlay inflated below exists
        // before mRunnable reads its views.
        mHandler.post(mRunnable);
        if (mLastIsFull){
            mRewardView = LayoutInflater.from(mWebViewFrameLayout.getContext()).inflate(R.layout.video_reward, null);
            mWebViewFrameLayoutFull.addView(mRewardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            mCoinView = mRewardView.findViewById(R.id.coin_img);
            mCoinViewText = mRewardView.findViewById(R.id.coin_text);
            mDimondView = mRewardView.findViewById(R.id.dimond_img);
            mDimondViewText = mRewardView.findViewById(R.id.dimond_text);
            // Both labels show the amount, so an mRewardNum of "20" appears as "+20".
            mCoinViewText.setText("+"+mRewardNum);
            mDimondViewText.setText("+"+mRewardNum);
        }
    }
    public void OnWebReady(String typeName, int second, int coinX, int coinY,int diamondX, int diamondY){
        // The 10 ms delay on the main Handler runs all setup on the main thread after the caller
        // returns.
        mHandler.postDelayed(()-> {
            try {
                mCoinX = coinX;
                mCoinY = coinY;
                mDimandX = diamondX;
                mdDimandY = diamondY;
                // The container is looked up by typeName, and its parent becomes the root that
                // flying views are added to.
                mWebViewFrameLayout = ContainerManager.getInstance().getContainer(typeName).getFrame();
                mRootView = (ViewGroup) mWebViewFrameLayout.getParent();
                mMoveView = new MoveView(mWebViewFrameLayout.getContext());
                mRewardType = mWebCallback.GetRewardType();
                CountDownView countDownView = mMoveView.findViewById(R.id.tv_red_skip);
                countDownView.setCountdownTime(second);
                countDownView.startCountDown();
                // With no overtime, the amount for the current type is fetched, the reward is
                // reported with a portrait flag, and small types animate; with overtime, a fresh
                // type is fetched and the icon is refreshed.
                countDownView.setAddCountDownListener((overtime)->{
                    if (!overtime){
                        mRewardNum = mWebCallback.GetRewardNum(mRewardType);
                        mWebCallback.OnRewardGet(mRewardType, mMoveView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                        if (mRewardType == RewardSmallCoin || mRewardType == RewardSmallDiamond){
                            startFlyAnim();
                        }
                    }else {
                        mRewardType = mWebCallback.GetRewardType();
                        mMoveView.refreshImg();
                    }
                });
                mWebViewFrameLayout.addView(mMoveView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                // The full-screen layer gets a second overlay whose countdown has the same length;
                // its listener mirrors the first but refreshes this view, and it reads orientation
                // from mMoveView's resources.
                mWebViewFrameLayoutFull = FullScreenLayer.getInstance();
                mMoveViewFull = new MoveViewFull(mWebViewFrameLayout.getContext());
                CountDownView countDownView2 = mMoveViewFull.findViewById(R.id.tv_red_skip);
                countDownView2.setCountdownTime(second);
                countDownView2.startCountDown();
                countDownView2.setAddCountDownListener((overtime)->{
                    if (!overtime){
                        mRewardNum = mWebCallback.GetRewardNum(mRewardType);
                        mWebCallback.OnRewardGet(mRewardType, mMoveView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                        if (mRewardType == RewardSmallCoin || mRewardType == RewardSmallDiamond){
                            startFlyAnim();
                        }
                    }else {
                        mRewardType = mWebCallback.GetRewardType();
                        mMoveViewFull.refreshImg();
                    }
                });
                mWebViewFrameLayoutFull.addView(mMoveViewFull, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }catch (Exception e){

            }

        }, 10);
    }

    public void SetWebListener(IWebCallback c){
        mWebCallback = c;
    }

    /**
     * This uses the frame stored by OnWebReady; the frame's bitmap is written through WebUtils
     * with typeName, and the resulting string is returned.
     */
    public String CaptureScreen(String typeName){
        ViewGroup view = mWebViewFrameLayout;
        Bitmap bitmap = WebUtils.captureCurrentView(view);
        return WebUtils.writeBitmapToFile(bitmap, typeName, view.getContext());
    }
    public void setAlpha(float alpha){
        // Only visible overlays change, and the alpha is set on each child rather than on the
        // overlay itself.
        if (mMoveView != null && mMoveView.getVisibility() == View.VISIBLE){
            for (int i = 0; i < mMoveView.getChildCount(); i++) {
                mMoveView.getChildAt(i).setAlpha(alpha);
            }
        }
        if (mMoveViewFull != null && mMoveViewFull.getVisibility() == View.VISIBLE){
            for (int i = 0; i < mMoveViewFull.getChildCount(); i++) {
                mMoveViewFull.getChildAt(i).setAlpha(alpha);
            }
        }
    }

    public void adjustPostion(boolean portrait){
        // The null checks let orientation changes arrive before OnWebReady has created the
        // overlays.
        if (mMoveView != null){
            mMoveView.adjustPosition(portrait);
        }
        if (mMoveViewFull != null){
            mMoveViewFull.adjustPosition(portrait);
        }
    }

    public int GetRewardType(){
        return mRewardType;
    }

    /**
     * startFlyAnim reads this flag to pick the animation target, and MainActivity reads it to pick
     * landscape or portrait.
     */
    public void setIsFull(boolean isFull){
        mIsFull = isFull;
    }

    public boolean isWebFull(){return mIsFull;}
}
