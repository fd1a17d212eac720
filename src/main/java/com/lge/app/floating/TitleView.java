/*
 * Builds and drives the title bar of a floating window: a title text, fullscreen, custom and close
 * buttons, dividers, and an opacity slider that widens when grabbed. Touches on the bar pass
 * through dispatchTouchEvent, which records the drag start for the move listener before the
 * buttons and slider get them. Moving the slider sets the window's opacity and toggles its overlay
 * mode; while the widening animation runs, the change is held in the reserved fields and applied
 * when it ends. update() syncs visibility, window animations and slider progress with the window's
 * state. The slider animators are rebuilt from current bounds on each relayout or slider
 * activation.
 */
package com.lge.app.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lge.app.floating.res.R;
import com.lge.dockservice.DockableWindow;
import com.lge.dockservice.Res;

import java.util.Locale;

class TitleView extends QslideView implements ITitleView, View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener {
	private final LayoutInflater mInflater;

	private final Resources mResources;

	/**
	 * Last divider drawable copied onto the three dividers, so updateDividers only sets their
	 * backgrounds again when the source drawable changes.
	 */
	private Drawable mLastDividerDrawable = null;

	private boolean mSliderOnTracking = false;

	private ValueAnimator mAnimatorEnableSlider = null;

	private ValueAnimator mAnimatorDisableSlider = null;

	/**
	 * Progress drawable the slider had before its first activation, kept so deactivation and
	 * onStopTrackingTouch can restore it instead of loading the inactive resource.
	 */
	private Drawable mBackupOpacitySliderProgressInactiveDrawable = null;

	/**
	 * Starts true, so the slider consumes touches until a DOWN lands on the thumb; reset to true
	 * on each accepted UP.
	 */
	private boolean mTouchOnSliderIgnored = true;

	/**
	 * True while the enable (widening) animation runs, which makes onProgressChanged reserve the
	 * value instead of applying it.
	 */
	private boolean mActivateAnimationOnSliderIgnored = false;

	private final FloatingWindow.DefaultTouchListener mDefaultTouchListener;

	private final GestureDetector mGestureDetector;

	/**
	 * Copy of the most recent event given to dispatchTouchEvent, made with obtainNoHistory.
	 */
	MotionEvent mLastEvent = null;

	boolean mDispathchTitleViewActionDown = false;

	private final ImageView mTitleDivider;

	private final ImageButton mFullscreenButton;

	private final ImageButton mCloseButton;

	private final ImageButton mCustomButton;

	private final TextView mTitleText;

	private final SeekBar mOpacitySlider;

	private final int mOpacitySteps;

	private final boolean mSupportsQuickOverlay;

	private float mDownX;

	private float mDownY;

	/**
	 * Overlay request and progress captured during the widening animation; the animation's end
	 * applies them, and every cancel or end resets them to false and 100.
	 */
	private boolean mReservedOverlay = false;

	private int mReservedProgress = 100;

	/**
	 * Inflates the title layout into this view, wires the buttons and slider to this class's touch
	 * and seek listeners, and installs the drag listener on the bar itself before the first
	 * update().
	 */
	TitleView(FloatableActivity activity, FloatingWindow window) {
		super(activity, window);
		mActivity = activity;
		mResources = Res.getResources(activity);
		mInflater = LayoutInflater.from(Res.getResPackageContext(activity));
		mInflater.inflate(R.layout.title, this);

		mDefaultTouchListener = new TitleViewTouchListener();
		setOnTouchListener(mDefaultTouchListener);

		mCloseButton = (ImageButton) findViewById(com.lge.app.floating.res.R.id.closeButton);
		mCloseButton.setOnTouchListener(this);
		mCustomButton = (ImageButton) findViewById(com.lge.app.floating.res.R.id.customButton);
		mTitleText = (TextView) findViewById(com.lge.app.floating.res.R.id.titleText);
		getTitleText().setSelected(true);
		getTitleText().setContentDescription(getTitleText().getText());
		mOpacitySlider = (SeekBar) findViewById(com.lge.app.floating.res.R.id.opacitySlider);
		getOpacitySlider().setOnSeekBarChangeListener(this);
		getOpacitySlider().setOnTouchListener(this);
		getOpacitySlider().setSplitTrack(false);
		mFullscreenButton = (ImageButton) findViewById(com.lge.app.floating.res.R.id.fullscreenButton);
		mFullscreenButton.setOnTouchListener(this);
		mTitleDivider = (ImageView) findViewById(com.lge.app.floating.res.R.id.titleDivider1);

		// Number of slider steps that maps to full opacity: opacity is computed as progress
		// divided by this value.
		mOpacitySteps = mResources.getInteger(R.integer.opacity_steps);
		mSupportsQuickOverlay = mResources.getBoolean(R.bool.quick_overlay);

		mGestureDetector = new GestureDetector(mActivity, new DoubleTapListener());
		setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		update();
	}

	/**
	 * Sums the widths of the visible buttons and dividers; the slider adds its layout-params width
	 * rather than its drawn width, so a slider being widened counts at its current animated width.
	 * The title text adds nothing.
	 */
	public int getMinimumWidth() {
		ImageView aTitleDivider1 = (ImageView) findViewById(com.lge.app.floating.res.R.id.titleDivider1);
		ImageView aTitleDivider2 = (ImageView) findViewById(com.lge.app.floating.res.R.id.titleDivider2);
		ImageView aTitleDivider3 = (ImageView) findViewById(com.lge.app.floating.res.R.id.titleDivider3);
		int minWidth = 0;

		if (mFullscreenButton.getVisibility() == View.VISIBLE) {
			minWidth += mFullscreenButton.getWidth();
		}
		if (aTitleDivider1.getVisibility() == View.VISIBLE) {
			minWidth += aTitleDivider1.getWidth();
		}
		if (aTitleDivider2.getVisibility() == View.VISIBLE) {
			minWidth += aTitleDivider2.getWidth();
		}
		if (aTitleDivider3.getVisibility() == View.VISIBLE) {
			minWidth += aTitleDivider3.getWidth();
		}
		if (mCloseButton.getVisibility() == View.VISIBLE) {
			minWidth += mCloseButton.getWidth();
		}
		if (getOpacitySlider().getVisibility() == View.VISIBLE) {
			minWidth += getOpacitySlider().getLayoutParams().width;
		}
		if (mCustomButton.getVisibility() == View.VISIBLE) {
			minWidth += mCustomButton.getWidth();
		}
		return minWidth;
	}

	/**
	 * The slider animators capture button positions when created, so they are rebuilt whenever the
	 * bounds change.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			createSliderAnimators();

			Log.i(TAG, "TitleView onLayout");
			// A slider left below full opacity is widened again after relayout unless the dock
			// state is STATE_DOCK. The layout call then re-applies these bounds.
			if (getFloatingWindow().isInLowProfile() == false && getOpacitySlider().getProgress() != 100) {
				if (getFloatingWindow().getDockState() != DockableWindow.STATE_DOCK) {
					activateOpacitySlider(true);
					// Lays the view out again with the same bounds right after the activation call
					// changed the slider's width.
					layout(l, t, r, b);
				}
			}
		}
	}

	/**
	 * Measures with spec 0 (UNSPECIFIED in both directions) and reports the first child's measured
	 * height, or 0 when there is no child.
	 */
	public int measureAndGetHeight() {
		measure(0, 0);
		View child = getChildAt(0);
		return child != null ? child.getMeasuredHeight() : 0;
	}

	/**
	 * Does nothing until the window is attached. The final slider progress comes from mAlpha on
	 * the slider's max scale, even in the branch that sets it from the opacity first.
	 */
	void update(boolean isInLowProfile) {
		if (isWindowAttached() == false) {
			return;
		}

		WindowManager.LayoutParams lp = getLayoutParams();
		if (isInLowProfile == true) {
			// No window animation in low profile; otherwise the platform zoom-buttons animation
			// style is looked up by name.
			lp.windowAnimations = -1;
		} else {
			lp.windowAnimations = mActivity.getResources().getIdentifier("Animation.ZoomButtons",
					"style", "android");
		}

		// With quick overlay the slider is shown whenever the window parameters allow overlay;
		// without it the slider only appears while the window is already in overlay, replacing the
		// fullscreen button.
		if (mSupportsQuickOverlay) {
			mFullscreenButton.setVisibility((getWindowLayoutParams().hideFullScreenButton == true) ? View.INVISIBLE
					: View.VISIBLE);
			getOpacitySlider().setVisibility(getWindowLayoutParams().useOverlay ? View.VISIBLE
					: View.GONE);
		} else {
			if (getFloatingWindow().isInOverlay() == true) {
				mFullscreenButton.setVisibility(View.GONE);
				getOpacitySlider().setVisibility(View.VISIBLE);
				getOpacitySlider().setProgress((int) (getFloatingWindow().getOpacity() * mOpacitySteps));
			} else {
				mFullscreenButton
						.setVisibility((getWindowLayoutParams().hideFullScreenButton == true) ? View.INVISIBLE
								: View.VISIBLE);
				getOpacitySlider().setVisibility(View.INVISIBLE);
			}
		}

		updateDividers();

		getOpacitySlider().setProgress((int) (getOpacitySlider().getMax() * getFloatingWindow().mAlpha));

		// The bar is hidden when the window alpha is exactly 0 or the window asks for a hidden
		// title, and shown otherwise.
		int newVis = getVisibility();
		if (Float.compare(getFloatingWindow().mAlpha, 0) == 0
				|| getFloatingWindow().titleShouldBeHidden() == true) {
			newVis = View.GONE;
		} else {
			newVis = View.VISIBLE;
		}

		// The window layout is pushed only when visibility actually changes, and before the new
		// visibility is set.
		if (getVisibility() != newVis) {
			getFloatingWindow().updateViewLayoutInSafety(TitleView.this, lp);
			setVisibility(newVis);
		}
	}

	public void update() {
		update(getFloatingWindow().isInLowProfile());
	}

	/**
	 * Copies the first divider's background to all three dividers, sets their alpha, and gives
	 * each divider the visibility of the button next to it. A missing divider or any exception
	 * logs and returns early.
	 */
	public void updateDividers() {

		if (mTitleDivider != null) {
			Drawable aDividerDrawable = mTitleDivider.getBackground();
			ImageView aTitleDivider1 = (ImageView) findViewById(com.lge.app.floating.res.R.id.titleDivider1);
			ImageView aTitleDivider2 = (ImageView) findViewById(com.lge.app.floating.res.R.id.titleDivider2);
			ImageView aTitleDivider3 = (ImageView) findViewById(com.lge.app.floating.res.R.id.titleDivider3);
			if (aTitleDivider1 == null || aTitleDivider2 == null || aTitleDivider3 == null) {
				Log.e(TAG, "Cannot updateDividers. - Fail to findViewById(titlsDivider)");
				return;
			}

			if (mLastDividerDrawable != aDividerDrawable) {
				Log.d(TAG, "update title divider with " + aDividerDrawable);
				aTitleDivider1.setBackgroundDrawable(aDividerDrawable);
				aTitleDivider2.setBackgroundDrawable(aDividerDrawable);
				aTitleDivider3.setBackgroundDrawable(aDividerDrawable);
				mLastDividerDrawable = aDividerDrawable;
			}

			float alpha;

			try {
				if (getFloatingWindow().isInOverlay() == false) {
					alpha = 1f;
				} else {
					// In overlay the divider alpha comes from a 0–255 resource integer scaled to
					// 0–1; a value of 128 gives about 0.5.
					alpha = mResources.getInteger(R.integer.title_divider_alpha) / 255f;
				}

				if (alpha >= 0 && alpha <= 255) {
					aTitleDivider1.setAlpha(alpha);
					aTitleDivider2.setAlpha(alpha);
					aTitleDivider3.setAlpha(alpha);
				} else {
					Log.e(TAG, "Invalid divider Alpha value : " + alpha);
					return;
				}

				aTitleDivider1.setVisibility(mFullscreenButton.getVisibility());
				aTitleDivider2.setVisibility(mCustomButton.getVisibility());
				aTitleDivider3.setVisibility(mCloseButton.getVisibility());

			} catch (Exception e) {
				Log.e(TAG, "Cannot updateDividers completly - " + e.getMessage());
				return;
			}
		}
	}

	/**
	 * Animated by default.
	 */
	public void activateOpacitySlider(boolean flag) {
		activateOpacitySlider(flag, true);
	}

	/**
	 * Switches the slider between its active (wide) and inactive (narrow) forms. Activation saves
	 * the current progress drawable once and shows the active one; deactivation restores the saved
	 * one. When animate is false the drawable and layout still change but no width animation runs.
	 */
	public void activateOpacitySlider(final boolean flag, boolean animate) {
		Drawable progressDrawable;
		final ViewGroup.LayoutParams lp = getOpacitySlider().getLayoutParams();

		ValueAnimator startAnimator;
		ValueAnimator cancelAnimator;

		// The animators are recreated on every call, so the listener added below sits only on the
		// new instance. Any animator still running is stopped first.
		cancelSliderAnimator(mAnimatorEnableSlider);
		cancelSliderAnimator(mAnimatorDisableSlider);
		createSliderAnimators();

		if (flag) {
			progressDrawable = mResources
					.getDrawable(com.lge.app.floating.res.R.drawable.floating_seekbar_progress_active);
			mBackupOpacitySliderProgressInactiveDrawable = mBackupOpacitySliderProgressInactiveDrawable != null ? mBackupOpacitySliderProgressInactiveDrawable
					: mOpacitySlider.getProgressDrawable();
			mOpacitySlider.setProgressDrawable(progressDrawable);

			// Selector 0 is the enable animator (0 to 1, widening) and 1 the disable animator (1
			// to 0, narrowing); the other is the one cancelled below.
			startAnimator = getSliderAnimator(0);
			cancelAnimator = getSliderAnimator(1);
		} else {
			progressDrawable = mBackupOpacitySliderProgressInactiveDrawable != null ? mBackupOpacitySliderProgressInactiveDrawable
					: mResources
							.getDrawable(com.lge.app.floating.res.R.drawable.floating_seekbar_progress_inactive);
			mOpacitySlider.setProgressDrawable(progressDrawable);

			startAnimator = getSliderAnimator(1);
			cancelAnimator = getSliderAnimator(0);
		}

		if (animate) {
			// One-shot listener on this call's animator. On end or cancel after an activation, a
			// reserved overlay is applied: vibrate, set opacity to reserved progress over the step
			// count, then turn overlay on. The reservation is always cleared afterwards.
			startAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					mActivateAnimationOnSliderIgnored = flag;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					return;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (mReservedOverlay && flag) {
						getFloatingWindow().runVibrate();
						getFloatingWindow().setOpacity((float) mReservedProgress / mOpacitySteps);
						getFloatingWindow().setOverlay(true);
					}

					mActivateAnimationOnSliderIgnored = false;
					mReservedOverlay = false;
					mReservedProgress = 100;
					return;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					onAnimationEnd(animation);
				}
			});

			if (cancelAnimator.isStarted() || cancelAnimator.isRunning()) {
				cancelAnimator.cancel();
			}
			if (!startAnimator.isStarted() && !startAnimator.isRunning()) {
				startAnimator.start();
			}
		} else {
			Log.e(TAG, "activateOpacitySlider( " + flag + " ) with no Animation.");
		}
		// Re-applies the same params object so the layout is requested again even without
		// animation.
		mOpacitySlider.setLayoutParams(lp);
		// setProgress with an unchanged value does nothing, so stepping to 50 and back makes the
		// slider apply the current progress again to the progress drawable just set; at 100 the
		// second call changes nothing.
		int lastProgress = mOpacitySlider.getProgress();
		if (lastProgress != 100) {
			mOpacitySlider.setProgress(50);
		}
		mOpacitySlider.setProgress(lastProgress);
		invalidate();
	}

	/**
	 * Listeners are removed before cancelling, so the cancelled animator's one-shot listener
	 * cannot apply a stale reserved overlay; the reservation state is cleared here instead.
	 */
	private void cancelSliderAnimator(ValueAnimator animator) {
		if (animator != null && animator.isStarted()) {
			animator.removeAllListeners();
			animator.cancel();
			mActivateAnimationOnSliderIgnored = false;
			mReservedOverlay = false;
			mReservedProgress = 100;
		}
	}

	/**
	 * Creates both animators on first use; any selector other than 0 yields the disable animator.
	 */
	private ValueAnimator getSliderAnimator(int selector) {
		if (mAnimatorEnableSlider == null || mAnimatorDisableSlider == null) {
			createSliderAnimators();
		}

		switch (selector) {
		case 0:
			return mAnimatorEnableSlider;
		case 1:
			return mAnimatorDisableSlider;
		default:
			return mAnimatorDisableSlider;
		}
	}

	/**
	 * Both animators share one width listener and interpolator, and read the inactive and active
	 * widths from resources at creation time; the duration comes from an integer resource in
	 * milliseconds.
	 */
	private void createSliderAnimators() {
		int inactiveWidth = mResources
				.getDimensionPixelSize(R.dimen.slider_width_inactive);
		int activeWidth = mResources
				.getDimensionPixelSize(R.dimen.slider_width_active);
		ValueAnimator.AnimatorUpdateListener animUpdateListener;
		Animator.AnimatorListener animListener;

		SliderAnimationListener myAnim;
		myAnim = new SliderAnimationListener(inactiveWidth, activeWidth);
		animUpdateListener = myAnim;
		animListener = myAnim;

		long duration = mResources.getInteger(R.integer.slider_anim_duration);
		DecelerateInterpolator interpolator = new DecelerateInterpolator();

		mAnimatorEnableSlider = ValueAnimator.ofFloat(0, 1);
		mAnimatorEnableSlider.setInterpolator(interpolator);
		mAnimatorEnableSlider.setDuration(duration);
		mAnimatorEnableSlider.addUpdateListener(animUpdateListener);
		mAnimatorEnableSlider.addListener(animListener);

		mAnimatorDisableSlider = ValueAnimator.ofFloat(1, 0);
		mAnimatorDisableSlider.setInterpolator(interpolator);
		mAnimatorDisableSlider.setDuration(duration);
		mAnimatorDisableSlider.addUpdateListener(animUpdateListener);
		mAnimatorDisableSlider.addListener(animListener);
	}

	/**
	 * The update listener can veto the close by returning false from onCloseRequested. For one
	 * specific calling package the close is posted 300 ms later on the window's handler; all
	 * others close at once.
	 */
	public void performClose() {
		if (getFloatingWindow().mUpdateListener != null
				&& getFloatingWindow().mUpdateListener.onCloseRequested(getFloatingWindow()) == false) {
			return;
		}

		if (mActivity.getPackageName().equals("com.lge.ltecall")) {
			getFloatingWindow().mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					getFloatingWindow().closeInner();
				}
			}, 300);
		} else {
			getFloatingWindow().closeInner();
		}
	}

	/**
	 * Shared by the close and fullscreen buttons and the slider. Returning true consumes the event
	 * so the view's own handling never runs; the buttons always get false so they keep their
	 * normal pressed state.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i(TAG, "on touch TitleView : " + event.toString());

		// A window in low profile with zero opacity cannot be seen, so every touch on its controls
		// is swallowed.
		if (getFloatingWindow().mIsInLowProfile && Float.compare(getFloatingWindow().getOpacity(), 0) == 0) {
			Log.i(TAG, "LowProfile - Completly. Do not perform by touch Event.");
			return true;
		}

		if (v == getOpacitySlider()) {
			return handleTouchOpacitySlider(event);
		}

		if (v == mCloseButton) {
			handleTouchCloseButton(v, event);
		} else if (v == mFullscreenButton) {
			handleTouchFullscreenButton(v, event);
		}
		return false;
	}

	/**
	 * Acts only on an UP while the button is still pressed, so a touch that slid off does nothing.
	 * Without a listener, or when the listener accepts the switch, the window closes with true.
	 * Otherwise one specific package with an OnUpdateListener3 gets the switch driven by the app:
	 * the switching flag is set, the window closes with false, and the app is told.
	 */
	private void handleTouchFullscreenButton(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v.isPressed()) {
			v.playSoundEffect(SoundEffectConstants.CLICK);
			if (getFloatingWindow().mUpdateListener == null) {
				getFloatingWindow().closeInner(true);
			} else if (getFloatingWindow().mUpdateListener.onSwitchFullRequested(getFloatingWindow())) {
				getFloatingWindow().closeInner(true);
			} else {
				if (mActivity.getPackageName().equalsIgnoreCase("com.lge.app.richnote")
						&& getFloatingWindow().mUpdateListener instanceof FloatingWindow.OnUpdateListener3) {
					Log.i(TAG, "Exceptional case : " + mActivity.getPackageName());

					getFloatingWindow().mSwitchingFull = true;
					getFloatingWindow().closeInner(false);
					((FloatingWindow.OnUpdateListener3) getFloatingWindow().mUpdateListener)
							.onSwitchingFullByApp();
				} else {
					Log.i(TAG, "Do Nothing - onSwitchFullRequested false");
				}
			}
			v.setPressed(false);
		}
	}

	private void handleTouchCloseButton(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v.isPressed()) {
			v.playSoundEffect(SoundEffectConstants.CLICK);
			performClose();
			v.setPressed(false);
		}
	}

	/**
	 * Returning true hides the event from the SeekBar; false lets it move the thumb. A slider left
	 * at 100 is narrowed again when the gesture ends or is cancelled.
	 */
	private boolean handleTouchOpacitySlider(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mTouchOnSliderIgnored) {
				return true;
			}

			if (mOpacitySlider.getProgress() == 100) {
				Log.i(TAG, "slider becomes inactive");
				activateOpacitySlider(false);
			}

			// Makes the next title MOVE be turned into a DOWN in dispatchTouchEvent, so a drag
			// that started on the slider can continue as a window move.
			getFloatingWindow().mRedirectMoveToDown = true;
			Log.i(TAG, "cancel on slider");
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i(TAG, "User Touched Opacity slider. Clear clear LowProfile Request List.");

			// Touching the slider ends low profile at once, including any pending low-profile
			// requests.
			FloatingWindowManager.getDefault(null).clearLowProfileRequestList();
			getFloatingWindow().mIsInLowProfile = false;

			// ignore the down unless it lands on the thumb
			int dx = mOpacitySlider.getThumbOffset();
			int fgWidth = mOpacitySlider.getWidth() - 2 * dx;
			int thumbX = (int) (((float) mOpacitySlider.getProgress() / mOpacitySlider.getMax()) * fgWidth);
			int touchX = (int) event.getX() - dx;
			if (Math.abs(thumbX - touchX) > dx) {
				mTouchOnSliderIgnored = true;
				Log.i(TAG, "down on slider is ignored");
				return true;
			}
			mTouchOnSliderIgnored = false;
			if (mOpacitySlider.getProgress() == 100) {
				Log.i(TAG, "slider becomes active");
				activateOpacitySlider(true);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (mTouchOnSliderIgnored) {
				return true;
			}
			mOpacitySlider.setPressed(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mTouchOnSliderIgnored) {
				return true;
			}
			mOpacitySlider.setPressed(false);
			mTouchOnSliderIgnored = true;

			if (mOpacitySlider.getProgress() == 100) {
				Log.i(TAG, "slider becomes inactive");
				activateOpacitySlider(false);
			}
		}
		return false;
	}

	/**
	 * Takes the gesture from the children once the pointer, measured in raw screen coordinates
	 * from the DOWN, moves more than the title touch slop on either axis, so dragging over a
	 * button or the slider moves the window instead.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.e(TAG, "onInterceptTouchEvent  : " + ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getRawX();
			mDownY = ev.getRawY();
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int dx = (int) Math.abs(ev.getRawX() - mDownX);
			int dy = (int) Math.abs(ev.getRawY() - mDownY);
			int sensitivity = mResources
					.getDimensionPixelSize(R.dimen.title_touch_slop);
			if (dx > sensitivity || dy > sensitivity) {
				Log.e(TAG, "onInterceptTouchEvent  intercepted");
				return true;
			}
		}
		return false;
	}

	/**
	 * Always reports the event as handled. Each event clears the layout limit and is passed to the
	 * update listener; an AbstractMethodError from a listener built without onTitleViewTouch is
	 * only printed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		mLastEvent = MotionEvent.obtainNoHistory(event);
		Log.i(TAG, "dispatch at title. " + getFloatingWindow().mWindowName + " " + event.toString());

		getFloatingWindow().clearLayoutLimit();

		// Outside touches are dropped while the frame window is not focusable.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE
				&& (((WindowManager.LayoutParams) getFloatingWindow().getFrameView().getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
			return false;
		}

		if (getFloatingWindow().mRedirectMoveToDown) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				MotionEvent eventWithDown = MotionEvent.obtainNoHistory(event);
				eventWithDown.setAction(MotionEvent.ACTION_DOWN);
				event = eventWithDown;
				Log.d(TAG, "Handle MOVE touch event");
			}
			getFloatingWindow().mRedirectMoveToDown = false;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			getFloatingWindow().moveToTop();
		}

		// Converts the DOWN to window coordinates and stores it as the drag origin; the touch
		// listener skips DOWN events, so this is where the drag's starting point comes from.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int[] position = getFloatingWindow().convertViewPositionToWindowPosition(this,
					(int) event.getX(), (int) event.getY());
			mDefaultTouchListener.mDownX = position[0];
			mDefaultTouchListener.mDownY = position[1];
		}

		// After an UP the window is raised again if its current position and size already match
		// the corrected ones.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Rect window = getFloatingWindow().calculateCorrectPosition(getWindowLayoutParams().x,
					getWindowLayoutParams().y);
			if (getFloatingWindow().isInCorrectPositionAndSize(window)) {
				getFloatingWindow().moveToTop();
			}
		}

		if (getFloatingWindow().mUpdateListener != null) {
			try {
				getFloatingWindow().mUpdateListener.onTitleViewTouch(getFloatingWindow(), event);
			} catch (AbstractMethodError e) {
				e.printStackTrace();
			}
		}

		super.dispatchTouchEvent(event);
		return true;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Log.i(TAG, "TitleView onConfigurationChagned invalidate");
		invalidate();
	}

	/**
	 * Ignored while the window is docked. During the widening animation the value is only
	 * reserved: between the bounds it is kept as is, below the lower bound it becomes the lower
	 * bound, and above the upper bound no overlay is reserved.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (getFloatingWindow().isWindowDocked()) {
			Log.i(TAG, " Window Docked. Ignore onProgressChanged");
			return;
		}

		if (mActivateAnimationOnSliderIgnored) {
			if (progress <= (mResources.getInteger(R.integer.opacity_upper_bound))
					&& progress >= (mResources.getInteger(R.integer.opacity_lower_bound))) {
				mReservedOverlay = true;
				mReservedProgress = progress;
			} else if (progress < (mResources.getInteger(R.integer.opacity_lower_bound))) {
				mReservedOverlay = true;
				mReservedProgress = (mResources.getInteger(R.integer.opacity_lower_bound));
			} else {
				mReservedOverlay = false;
				mReservedProgress = 100;
			}

		} else {
			// Near full but not full snaps to 100 and leaves overlay with a vibration. A user
			// value under the lower bound is raised to it, which calls this method again with
			// fromUser false. Any other value sets opacity to progress over the step count: with
			// 100 steps, progress 60 gives 0.6.
			if (progress < mOpacitySteps
					&& progress > (mResources.getInteger(R.integer.opacity_upper_bound))) {
				seekBar.setProgress(100);
				if (getFloatingWindow().isInOverlay() == true) {
					getFloatingWindow().setOverlay(false);
					getFloatingWindow().runVibrate();
				}
			} else if (progress < (mResources.getInteger(R.integer.opacity_lower_bound)) && fromUser) {
				seekBar.setProgress((mResources.getInteger(R.integer.opacity_lower_bound)));
			} else {
				// With quick overlay, the first value below full opacity turns overlay on and
				// moves focus to the slider.
				if (mSupportsQuickOverlay && progress < mOpacitySteps
						&& getFloatingWindow().isInOverlay() == false) {
					Log.i(TAG, "entering overlay");
					getFloatingWindow().setOverlay(true);
					seekBar.requestFocus();
					getFloatingWindow().runVibrate();
				}
				getFloatingWindow().setOpacity((float) progress / mOpacitySteps);
				Log.i(TAG,
						"slider " + seekBar.getProgress() + " " + seekBar.getThumbOffset() + " "
								+ fromUser);
			}
		}
	}

	/**
	 * Shows the active progress drawable and ends low profile. A thumb at 100 is moved to 99 so a
	 * change is reported, since setting an unchanged value reports nothing.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mSliderOnTracking = true;
		Drawable progressDrawable;
		progressDrawable = mResources
				.getDrawable(com.lge.app.floating.res.R.drawable.floating_seekbar_progress_active);
		seekBar.setProgressDrawable(progressDrawable);

		getFloatingWindow().mIsInLowProfile = false;
		if (seekBar.getProgress() == 100) {
			seekBar.setProgress(99);
		} else {
			seekBar.setProgress(seekBar.getProgress());
		}

	}

	/**
	 * Releasing at full opacity (progress equal to the step count) leaves overlay and restores the
	 * inactive drawable.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mSliderOnTracking = false;
		Drawable progressDrawable;
		if (seekBar.getProgress() == mOpacitySteps) {
			getFloatingWindow().setOverlay(false);
			progressDrawable = mBackupOpacitySliderProgressInactiveDrawable != null ? mBackupOpacitySliderProgressInactiveDrawable
					: mResources
							.getDrawable(com.lge.app.floating.res.R.drawable.floating_seekbar_progress_inactive);
			seekBar.setProgressDrawable(progressDrawable);
		}

		seekBar.setProgress(seekBar.getProgress());
	}

	/**
	 * After normal dispatch, a BACK or MENU press lifts the layout limit and drops focus from the
	 * floating window; the result of the normal dispatch is returned unchanged.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = super.dispatchKeyEvent(event);
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
			getFloatingWindow().setLayoutLimit(false);
			getFloatingWindow().looseFocus();
		}
		return handled;
	}

	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		Log.i(TAG, "on populate accessibility event. event=" + event.toString());
	}

	/**
	 * Accessibility events from children are withheld until 1000 ms after the frame was attached.
	 */
	public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
		Log.i(TAG, "on request send accessibility. child=" + child.toString() + " event="
				+ event.toString());
		if (getFloatingWindow().getFrameViewInterface().getAttachedTime() + 1000 > System
				.currentTimeMillis()) {
			return false;
		}
		return super.onRequestSendAccessibilityEvent(child, event);
	}

	/**
	 * Keeps the input method out of extract and fullscreen modes while editing in the small
	 * window.
	 */
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
				| EditorInfo.IME_FLAG_NO_FULLSCREEN;
		return super.onCreateInputConnection(outAttrs);
	}

	public SeekBar getOpacitySlider() {
		return mOpacitySlider;
	}

	public boolean isSliderOnTracking() {
		return mSliderOnTracking;
	}

	boolean isTouchOnSliderIgnored() {
		return mTouchOnSliderIgnored;
	}

	public void setTouchOnSliderIgnored(boolean touchOnSliderIgnored) {
		mTouchOnSliderIgnored = touchOnSliderIgnored;
	}

	public TextView getTitleText() {
		return mTitleText;
	}

	/**
	 * The view lives directly in its own window, so its layout params are window params.
	 */
	public WindowManager.LayoutParams getLayoutParams() {
		return (WindowManager.LayoutParams) super.getLayoutParams();
	}

	/**
	 * TitleView has a TouchListener to move the window. When a moving-touch is
	 * detected, title view sends events to the listener. If the listener is
	 * registered, the listener will get events in TitleBar's touch.
	 *
	 * @param listener
	 */
	public void addListenerToDefaultTouchListener(View.OnTouchListener listener) {
		Log.i(TAG, "addListenerToDefaultTouchListener for TitleView");
		mDefaultTouchListener.setMoveTouchListener(listener);
	}

	public View getRealView() {
		return this;
	}

	/**
	 * Forwards every event except DOWN to the drag logic, since the drag origin is set in
	 * dispatchTouchEvent; the first non-DOWN event marks the touch as confirmed. The gesture
	 * detector sees all events, and its result is returned.
	 */
	private class TitleViewTouchListener extends FloatingWindow.DefaultTouchListener {
		public TitleViewTouchListener() {
			super(getFloatingWindow());
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() != MotionEvent.ACTION_DOWN) {
				super.onTouch(v, event);
				mHasTouchDownConfirmed = true;
			}

			// handle double tap.
			return mGestureDetector.onTouchEvent(event);
		}
	}

	/**
	 * Claims double taps so they are consumed without acting.
	 */
	private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}
	}

	/**
	 * Animates the slider width between the inactive and active sizes and fades the title text as
	 * the slider grows.
	 */
	private class SliderAnimationListener extends AnimatorListenerAdapter implements
			ValueAnimator.AnimatorUpdateListener {
		private final int mSliderWidthActive;
		private final int mSliderWidthInactive;

		/**
		 * Limits the active width so the slider, grown leftward from its right edge, stops at the
		 * rightmost button plus a visible divider. Example: slider right 300, active 120 leaves a
		 * left edge of 180; with a button edge at 200 the width becomes 100, but never below the
		 * inactive width.
		 */
		public SliderAnimationListener(int sliderWidthInactive, int sliderWidthActive) {
			// slider should not be wider than needed via FG width
			int rightmostPosition = Math.max(mFullscreenButton.getRight(), mCustomButton.getRight());
			Locale locale = mResources.getConfiguration().locale;
			// use close button as the rightmost button if layout direction is
			// rtl
			final boolean isRTL = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
			if (isRTL) {
				rightmostPosition = mCloseButton.getRight();
			}
			if (mTitleDivider.getVisibility() == View.VISIBLE) {
				rightmostPosition += mTitleDivider.getWidth();
			}

			int leftovers = getOpacitySlider().getRight() - sliderWidthActive;
			if (leftovers < rightmostPosition) {
				sliderWidthActive = getOpacitySlider().getRight() - rightmostPosition;
				if (sliderWidthActive < sliderWidthInactive) {
					sliderWidthActive = sliderWidthInactive;
				}
			}
			mSliderWidthInactive = sliderWidthInactive;
			mSliderWidthActive = sliderWidthActive;
			return;
		}

		/**
		 * Example: inactive 40, active 120 and value 0.5 give width 80 and title alpha 0.5; at
		 * value 1 the title is fully transparent.
		 */
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			float r = 0;
			Object ao = valueAnimator.getAnimatedValue();
			if (null != ao) {
				r = (Float) ao;
			}
			ViewGroup.LayoutParams lp = getOpacitySlider().getLayoutParams();
			lp.width = (int) (mSliderWidthInactive + (mSliderWidthActive - mSliderWidthInactive)
					* r);
			getOpacitySlider().setLayoutParams(lp);
			float alpha = 1 - r;
			getTitleText().setAlpha(alpha);
			return;
		}

		public void onAnimationEnd(Animator animation) {
			return;
		}
	}
}
