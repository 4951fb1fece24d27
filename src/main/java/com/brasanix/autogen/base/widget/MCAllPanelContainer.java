/*
 * Turns horizontal drags and flings into opening or closing a side navigation by moving the left
 * margin of the info-and-plugin panel: a margin equal to the navigation width reveals the
 * navigation, and a margin of 0 covers it. onInterceptTouchEvent and onTouchEvent run the same
 * gesture logic. The intercept path only claims the gesture once a horizontal drag passes the
 * touch slop, and onTouchEvent then receives the rest. On release, setMarginPanelState writes the
 * new state into the shared MultiplePanelActivtyGroup, animates the panel from the finger position
 * and toggles the two shade layouts. The panel, its margin params and the nav shade must be set
 * through the setters before any touch arrives.
 */
package com.brasanix.autogen.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brasanix.autogen.application.AutoGenApplication;
import com.brasanix.autogen.base.activity.MultiplePanelActivtyGroup;
import com.brasanix.autogen.util.DisplayUtil;

/**
 * mp.infoBoxState: 1 = navigation panel shown, 0 = navigation panel hidden,
 * -1 = touch dragging disabled.
 */
public class MCAllPanelContainer extends RelativeLayout {
    public static final String TAG = "MCAllPanleContainer";

    /**
     * Duration in ms of an animation that covers the full navigation width;
     * createTranslateAnimation scales shorter moves down in proportion.
     */
    protected long defaultAnimationDuration = 500;

    public LinearLayout navLayout;
    public RelativeLayout navShadeLayout;
    public MCInfoAndPulginPanelContainer infoAndPulgPanle;
    public int screenWidth;
    /**
     * Its leftMargin is the panel's horizontal offset, written by every drag and state change, so
     * it must be assigned before any touch or state change happens.
     */
    public MarginLayoutParams infoAndPulgPanleMarginParams;

    /**
     * Shared state holder taken from the application; infoBoxState, goNav and the info shade live
     * there, so changes made here are visible wherever that group is used.
     */
    private MultiplePanelActivtyGroup mp;
    private float MAX_X; //最大导航宽度
    private float MIN_X; //最小导航宽度


    private int mTouchState = 0; // 触屏状态
    private static final int TOUCH_STATE_REST = 0; // 未晃动状态
    private static final int TOUCH_STATE_SCROLLING = 1; // 横向晃动状态
    /**
     * Fling threshold in pixels per second, compared on release with the velocity computed over a
     * 1000 ms unit.
     */
    private static final int SNAP_VELOCITY = 1000;

    private int mMaximumVelocity;
    private float mDownMotionX, mLastMotionX, mLastMotionY; // 记录手指按下或晃动时的位置
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    /**
     * Set when a leftward drag starts while the navigation is hidden and a plugin exists; the
     * intercept path then ignores the rest of the gesture until the next ACTION_DOWN.
     */
    private boolean goMultiplePanelContainer = false;
    /**
     * Latched once vertical travel exceeds the slop; both handlers then return false for the
     * remaining moves of the gesture.
     */
    private boolean yMoved = false;


    public MCAllPanelContainer(Context context) {
        super(context);
        init();
    }

    public MCAllPanelContainer(Context context, int sideBuffer) {
        super(context);
        init();
    }

    public MCAllPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Requires an Activity context, because getContext() is cast to reach the application and the
     * window manager. Every construction forces the shared state to shown (1).
     */
    private void init() {
        mp = ((AutoGenApplication) ((Activity) getContext()).getApplication())
                .getMultiplePanelActivtyGroup();
        screenWidth = DisplayUtil.getTargetScreenWidth(((Activity) getContext())
                .getWindowManager());
        mp.infoBoxState = 1;
        // 获得最小滑动距离
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        // The open navigation width: for example, a 1000 px screen with a 0.3 scale gives 300.
        // Touch x is clamped to [0, MAX_X], so the panel is never dragged past the open position.
        MAX_X = screenWidth * mp.navDefaultWidthScale;
        MIN_X = 0f;
    }

    /**
     * Returns true only during a horizontal drag, which makes the framework send the remaining
     * events to onTouchEvent; in every other case the children keep the touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!mp.isFlingEnable() || mp.infoBoxState == -1)
            return false;

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();

        float x = ev.getX();
        final float y = ev.getY();

        // Because of the clamping, mDownMotionX reaches MAX_X only for presses at or to the right
        // of the navigation edge.
        if (x > MAX_X)
            x = MAX_X;
        if (x < MIN_X)
            x = MIN_X;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                goMultiplePanelContainer = false;
                mp.goNav = false;
                yMoved = false;
                mLastMotionX = x;
                mDownMotionX = x;
                mLastMotionY = y;
                // While the navigation is shown, presses on it (left of MAX_X) are left to the
                // navigation's own views and are not intercepted.
                if ((mp.infoBoxState == 1 && mDownMotionX < MAX_X)
                        || mp.infoBoxState == -1) {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (goMultiplePanelContainer) {
                    return false;
                }

                // Once vertical travel has exceeded the touch slop, the gesture is ignored until
                // the next ACTION_DOWN. Until the drag starts, that travel counts from the press,
                // as the horizontal travel does.
                if (yMoved) {
                    return false;
                }

                // Until dragging starts, xDiff counts from the press, because mLastMotionX is only
                // advanced inside the scrolling branch.
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                yMoved = yDiff > mTouchSlop;
                if (xDiff > mTouchSlop || mTouchState == TOUCH_STATE_SCROLLING)
                    mLastMotionY = y;
                if (yMoved) {
                    return false;
                }
                boolean xMoved = xDiff > mTouchSlop;
                if (xMoved)
                    mTouchState = TOUCH_STATE_SCROLLING;
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    if ((mp.infoBoxState == 1 && mDownMotionX < MAX_X)
                            || mp.infoBoxState == -1) {
                        return false;
                    }
                    // 隐藏侧边栏
                    int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    if (deltaX > 0) { // 拖动
                        // A leftward drag with the navigation already hidden cannot close it
                        // further. Without a plugin the event is turned into a cancel; with one,
                        // the gesture is left to the plugin side.
                        if (mp.infoBoxState != 1) {
                            if (!mp.isHasPulgin()) {
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                            } else {
                                goMultiplePanelContainer = true;
                            }
                            return false;
                        }

                        float mx = x;
                        if (mx > MAX_X)
                            mx = MAX_X;
                        // The panel edge follows the finger, so the navigation stays visible
                        // exactly up to x.
                        infoAndPulgPanleMarginParams.leftMargin = (int) mx;
                        infoAndPulgPanle.requestLayout();
                        infoAndPulgPanle.invalidate();
                    } else if (deltaX < 0) { // 收缩
                        if (mp.infoBoxState != 0) {
                            return false;
                        }

                        // goNav marks that the navigation is being dragged open; the intercept
                        // path resets it on the next ACTION_DOWN.
                        mp.goNav = true;
                        if (!(x <= MAX_X)) {
                            infoAndPulgPanleMarginParams.leftMargin = (int) MAX_X;
                            mp.infoBoxState = 1;
                            infoAndPulgPanle.requestLayout();
                            infoAndPulgPanle.invalidate();
                            return false;
                        }

                        // 打开
                        infoAndPulgPanleMarginParams.leftMargin = (int) x;
                        infoAndPulgPanle.requestLayout();
                        infoAndPulgPanle.invalidate();

                    }
                    // Returning true claims the gesture, so onTouchEvent handles its remaining
                    // events.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING && !goMultiplePanelContainer) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per second, capped at the system's maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                    // Positive is to the right. A fast flick to the left while the navigation is
                    // shown closes it, animating from where the finger is; one to the right opens it.
                    int velocityX = (int) velocityTracker.getXVelocity();
                    if (velocityX < -SNAP_VELOCITY
                            && mp.infoBoxState == 1) {
                        setMarginPanelState(0, x);
                    } else if (velocityX > SNAP_VELOCITY) {
                        if (mp.infoBoxState == 0) {
                            setMarginPanelState(1, 0);
                        } else {
                            // A rightward flick while the navigation is already shown falls back
                            // to the position thresholds, like a slow release.
                            setMarginPanelStateByDestination(x);
                        }
                    } else {
                        setMarginPanelStateByDestination(x);
                    }

                    // The tracker is only recycled after a drag; otherwise the same tracker keeps
                    // collecting movements into the next gesture.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }
                mTouchState = TOUCH_STATE_REST;
                break;

            // ACTION_CANCEL only ends the scrolling state and falls through to default.
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
            default:
                break;
        }
        return false;

    }

    /**
     * Mirrors onInterceptTouchEvent for events that reach this view. It differs in three ways: it
     * returns true by default, which consumes the gesture; it cancels rightward drags when the
     * navigation is not hidden; and it does not reset goMultiplePanelContainer or goNav on
     * ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mp.isFlingEnable()) return false;

        if (mp.infoBoxState == -1)
            return false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();

        float x = ev.getX();
        final float y = ev.getY();

        if (x > MAX_X)
            x = MAX_X;
        if (x < MIN_X)
            x = MIN_X;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = x;
                mDownMotionX = x;
                mLastMotionY = y;
                yMoved = false;

                if ((mp.infoBoxState == 1 && mDownMotionX < MAX_X)
                        || mp.infoBoxState == -1) {
                    return false;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (yMoved)
                    return false;

                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                yMoved = yDiff > mTouchSlop;
                if (xDiff > mTouchSlop || mTouchState == TOUCH_STATE_SCROLLING)
                    mLastMotionY = y;
                if (yMoved) {
                    return false;
                }

                boolean xMoved = xDiff > mTouchSlop;
                if (xMoved)
                    mTouchState = TOUCH_STATE_SCROLLING;
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    if ((mp.infoBoxState == 1 && mDownMotionX < MAX_X)
                            || mp.infoBoxState == -1) {
                        return false;
                    }

                    // 隐藏侧边栏
                    int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    if (deltaX > 0) { // 拖动
                        if (mp.infoBoxState != 1) {
                            if (mp.isHasPulgin()) {
                                goMultiplePanelContainer = true;
                            } else {
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                            }
                            return false;
                        }
                        float mx = x;
                        if (mx > MAX_X)
                            mx = MAX_X;
                        infoAndPulgPanleMarginParams.leftMargin = (int) mx;
                        infoAndPulgPanle.requestLayout();
                        infoAndPulgPanle.invalidate();
                    } else if (deltaX < 0) { // 收缩
                        if (mp.infoBoxState != 0) {
                            // A rightward drag only opens while the navigation is hidden;
                            // otherwise the event is marked cancelled and left unconsumed.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            return false;
                        }

                        mp.goNav = true;
                        if (!(x <= MAX_X)) {
                            infoAndPulgPanleMarginParams.leftMargin = (int) MAX_X;
                            mp.infoBoxState = 1;
                            infoAndPulgPanle.requestLayout();
                            infoAndPulgPanle.invalidate();
                            return false;
                        }

                        // 打开
                        infoAndPulgPanleMarginParams.leftMargin = (int) x;
                        infoAndPulgPanle.requestLayout();
                        infoAndPulgPanle.invalidate();

                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                    int velocityX = (int) velocityTracker.getXVelocity();

                    if (velocityX < -SNAP_VELOCITY
                            && mp.infoBoxState == 1) {
                        setMarginPanelState(0, x);
                    } else if (velocityX > SNAP_VELOCITY) {
                        if (mp.infoBoxState == 0) {
                            setMarginPanelState(1, 0);
                        } else {
                            setMarginPanelStateByDestination(x);
                        }
                    } else {
                        setMarginPanelStateByDestination(x);
                    }

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }
                mTouchState = TOUCH_STATE_REST;
                break;

            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;

            default:
                break;
        }
        // Every other event is consumed, including an ACTION_DOWN that passed the checks, so the
        // following moves keep arriving here.
        return true;
    }

    /**
     * Commits a state and places the panel. State 1 sets the margin to the navigation width, state
     * 0 sets it to 0, and any other value only updates the shared state and closes input. x is
     * where the panel's left edge appears now; the translate animation starts there, so the jump
     * in margin is not seen.
     */
    public void setMarginPanelState(int infoBoxState, final float x) {
        mp.infoBoxState = infoBoxState;
        mp.closeInput();

        if (mp.infoBoxState == 1) {
            if (mp.navTip)
                mp.closeNavTip();

            setNavShadeVisibility(View.INVISIBLE);

            infoAndPulgPanleMarginParams.leftMargin = (int) (screenWidth * mp.navDefaultWidthScale);

            // The layout already sits at the open width, so the animation starts dx to the left of
            // it. With a width of 300 and x of 120, dx is 180: the panel appears at 120 and slides
            // to 300 in 500*180/300 = 300 ms. At or beyond the width, no animation runs.
            if (x < screenWidth * mp.navDefaultWidthScale) {
                int dx = (int) (screenWidth * mp.navDefaultWidthScale - x);
                Animation animation = createTranslateAnimation(-dx, 0, 0, 0);
                infoAndPulgPanle.startAnimation(animation);

            }

            // Showing the info shade with this click listener lets a tap on it close the
            // navigation again.
            mp.infoShadeLayout.setVisibility(View.VISIBLE);
            mp.infoShadeLayout.setOnClickListener(new ShowInfoOnClickListener());
        } else if (mp.infoBoxState == 0) {
            setNavShadeVisibility(View.VISIBLE);
            infoAndPulgPanleMarginParams.leftMargin = 0;

            // An x of 0 means there is no finger position (a tap or a fling), so the panel slides
            // from the full navigation width. For example, a width of 300 and x of 0 give a 500 ms
            // slide from 300 to 0.
            Animation animation = createTranslateAnimation(
                    x == 0 ? (int) (screenWidth * mp.navDefaultWidthScale) : x, 0, 0, 0);
            infoAndPulgPanle.startAnimation(animation);
            mp.infoShadeLayout.setOnClickListener(null);
            mp.infoShadeLayout.setVisibility(View.INVISIBLE);
        }

        infoAndPulgPanle.requestLayout();
        infoAndPulgPanle.invalidate();
    }

    /**
     * Resolves a slow release by position, with different thresholds per starting state. From
     * hidden, a release at or past 30% of the width opens. From shown, the navigation stays open
     * only past 70%. With a width of 300 the thresholds are 90 and 210, so a release at 150 opens
     * from hidden and closes from shown. State -1 is left unchanged.
     */
    private void setMarginPanelStateByDestination(float x) {
        float navWidth = screenWidth * mp.navDefaultWidthScale;
        float openStateWidth = (float) (navWidth * 0.7);
        float closeStateWidth = (float) (navWidth * 0.3);

        if (mp.infoBoxState == 0) {
            if (x < closeStateWidth) {
                setMarginPanelState(0, x);
            } else {
                setMarginPanelState(1, x);
            }
        } else if (mp.infoBoxState == 1) {
            if (x > openStateWidth) {
                setMarginPanelState(1, x);
            } else {
                setMarginPanelState(0, x);
            }
        }
    }

    /**
     * A visible nav shade gets a touch listener that returns true, so it swallows every touch and
     * nothing beneath it reacts while the navigation is hidden.
     */
    private void setNavShadeVisibility(int visibility) {
        navShadeLayout.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            navShadeLayout.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            navShadeLayout.setOnTouchListener(null);
        }
    }


    /**
     * Toggles the navigation on a tap; passing 0 as x makes setMarginPanelState animate across the
     * full navigation width.
     */
    class ShowInfoOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (mp.infoBoxState == 1) {
                setMarginPanelState(0, 0);
            } else if (mp.infoBoxState == 0) {
                setMarginPanelState(1, 0);
            }

        }
    }

    public LinearLayout getNavLayout() {
        return navLayout;
    }

    public void setNavLayout(LinearLayout navLayout) {
        this.navLayout = navLayout;
    }

    public MCInfoAndPulginPanelContainer getInfoAndPulgPanle() {
        return infoAndPulgPanle;
    }

    public void setInfoAndPulgPanle(MCInfoAndPulginPanelContainer multiplePanel) {
        this.infoAndPulgPanle = multiplePanel;
    }

    public MarginLayoutParams getInfoAndPulgPanleMarginParams() {
        return infoAndPulgPanleMarginParams;
    }

    public void setInfoAndPulgPanleMarginParams(MarginLayoutParams infoAndPulgPanleMarginParams) {
        this.infoAndPulgPanleMarginParams = infoAndPulgPanleMarginParams;
    }

    public RelativeLayout getNavShadeLayout() {
        return navShadeLayout;
    }

    public void setNavShadeLayout(RelativeLayout navShadeLayout) {
        this.navShadeLayout = navShadeLayout;
    }

    /**
     * create animation.
     *
     * @param fromXDelta
     * @param toXDelta
     * @param fromYDelta
     * @param toYDelta
     * @return Animation
     */
    private Animation createTranslateAnimation(float fromXDelta,
                                               float toXDelta, float fromYDelta, float toYDelta) {
        TranslateAnimation myTranslateAnimation = new TranslateAnimation(
                fromXDelta, toXDelta, fromYDelta, toYDelta);
        myTranslateAnimation.setInterpolator(new DecelerateInterpolator());
        // Duration scales with distance over the navigation width: a 150 px move on a 300 px
        // navigation lasts 250 ms.
        float ratio = Math.abs(fromXDelta - toXDelta)
                / (screenWidth * mp.navDefaultWidthScale);
        long duration = (long) (defaultAnimationDuration * ratio);
        myTranslateAnimation.setDuration(duration);
        return myTranslateAnimation;
    }

}
