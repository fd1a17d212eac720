/*
 * Builds a TV remote-control screen with three input surfaces: a circular four-way direction pad,
 * a trackpad with a vertical scroll strip that drive a mouse control, and buttons for color keys,
 * info, back, home, exit, OK and media. onCreateView inflates and sizes the views, picks one of
 * two color-key rows by receiver type, and shows either the trackpad or the direction pad
 * according to a stored preference. enableButtons, which needs the views from onCreateView, then
 * attaches all listeners, and disableButtons detaches the trackpad listener. Touch state for the
 * trackpad and the scroll strip lives in fields shared across events. Most handlers show the
 * activity's disconnect popup when their control is unavailable.
 */
package com.lge.app2.fragement;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.connectsdk.service.capability.KeyControl;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.config.TmsConfig;

import java.util.Timer;
import java.util.TimerTask;

public class ControlTabFragment extends BaseFragment {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    String TAG = this.getClass().getSimpleName();

    /**
     * Shown together with trackpadView when the touchpad is enabled; fourWayKeyView is shown
     * instead when it is not.
     */
    private View scrollView;
    private View fourWayKeyView;



    /**
     * Holds the persisted touchpad on/off choice, read in onCreateView and written by the toggle
     * listener in enableButtons.
     */
    UACPreference uacPreference;

    /**
     * Converts density-independent pixels to whole pixels, rounding to nearest by adding 0.5
     * before the int cast truncates; e.g. 36 dp at density 2.625 gives 94.5 + 0.5 = 95.
     */
    public int dpToPixel(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }
    /**
     * Inflates the layout, mirrors it for right-to-left locales, collects view references, defers
     * direction-pad sizing until after layout, and chooses the color-key row and input mode. No
     * click or touch listeners are attached here; that is left to enableButtons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LLog.i(TAG, "ControlTab onCreateView");

        // Resets the static MainActivity flag each time this tab's view is built.
        com.lge.app2.activity.MainActivity.isFOTACheckRequired = false;

        View view = inflater.inflate(R.layout.fragment_control_tab, container, false);

        // In right-to-left layouts the whole view is flipped by a 180 degree Y rotation, which
        // mirrors both placement and drawn content.
        if (getActivity().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            view.setRotationY(180);
        }

        circleLayout = view.findViewById(R.id.circleLayout);
        largeCircle = view.findViewById(R.id.largeCircle);
        smallCircle = view.findViewById(R.id.smallCircle);

        upButtonLayout = view.findViewById(R.id.upButtonLayout);
        leftButtonLayout = view.findViewById(R.id.leftButtonLayout);
        rightButtonLayout = view.findViewById(R.id.rightButtonLayout);
        downButtonLayout = view.findViewById(R.id.downButtonLayout);

        upButton = view.findViewById(R.id.upButton);
        leftButton = view.findViewById(R.id.leftButton);
        rightButton = view.findViewById(R.id.rightButton);
        downButton = view.findViewById(R.id.downButton);

        view.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // deviceWidth is the default display's width in pixels, read once here and compared with
        // the measured height when sizing the pad.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        deviceWidth = metrics.widthPixels;

        controlTabLayout = view.findViewById(R.id.controllerLayout);

        // Sizes the direction pad to fit the smaller of the available height and the screen width
        ViewTreeObserver observer = controlTabLayout.getViewTreeObserver();
        // The measured height is only known after a layout pass, so sizing runs in a global layout
        // callback. availableHeight is static, so once it holds a value later instances reuse it
        // without measuring. The listener removes itself only after a positive height is found;
        // while the height is 0 it keeps firing on later passes.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(availableHeight == 0){
                    availableHeight = controlTabLayout.getMeasuredHeight();
                }

                if(availableHeight > 0) {

                    LLog.e(TAG, "availableHeight = " + availableHeight + " dWidth = " + deviceWidth);

                    int realSize = 0;
                    // The pad is a square whose side is the shorter of available height and screen
                    // width, minus a 36 dp margin. Example: height 1500 px, width 1080 px, density
                    // 3.0 takes the first branch and gives 1080 - 108 = 972.
                    if(availableHeight >= deviceWidth) {
                        LLog.e(TAG, "height is longer");
                        realSize = deviceWidth - dpToPixel(36);
                    } else {
                        LLog.e(TAG, "width is longer");
                        realSize = availableHeight - dpToPixel(36);
                    }

                    // The inner circle gets 38% of the side and each button area half of what
                    // remains. With a side of 972: inner = 369 (369.36 truncated), area = 301 (603
                    // * 0.5 truncated), so inner plus two opposite areas come to 971.
                    int innerSize = (int) (realSize * 0.38);

                    int buttonAreaSize = (int) ((realSize - innerSize) * 0.5);

                    circleLayout.getLayoutParams().height = realSize;
                    circleLayout.getLayoutParams().width = realSize;
                    circleLayout.requestLayout();

                    largeCircle.getLayoutParams().height = realSize;
                    largeCircle.getLayoutParams().width = realSize;
                    largeCircle.requestLayout();

                    smallCircle.getLayoutParams().height = innerSize;
                    smallCircle.getLayoutParams().width = innerSize;
                    smallCircle.requestLayout();

                    // Only the dimension along the pad's radius is set for each button area:
                    // height for up and down, width for left and right; the other dimension stays
                    // as the layout defines it.
                    upButtonLayout.getLayoutParams().height = buttonAreaSize;
                    leftButtonLayout.getLayoutParams().width = buttonAreaSize;
                    rightButtonLayout.getLayoutParams().width = buttonAreaSize;
                    downButtonLayout.getLayoutParams().height = buttonAreaSize;

                    // Removing the listener here stops the pad from being resized on every later
                    // layout pass; removeGlobalOnLayoutListener is the older, deprecated name of
                    // removeOnGlobalLayoutListener.
                    controlTabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        uacPreference = UACPreference.getPreferenceManager(getActivity());
        LLog.i(TAG, "TmsConfig.COUNTRY : " + TmsConfig.COUNTRY);
        // Receiver type "arib" selects the row of text Buttons; any other value, including null,
        // selects the ImageButton row. Only the chosen row's fields are assigned and the other set
        // stays null, so enableButtons repeats this exact test before using them.
        if(TmsConfig.receiverType != null && TmsConfig.receiverType.equals("arib")) {
            view.findViewById(R.id.layoutColorJP).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layoutColorGB).setVisibility(View.GONE);
            redButtonJP = (Button) view.findViewById(R.id.redButtonJP);
            greenButtonJP = (Button) view.findViewById(R.id.greenButtonJP);
            yellowButtonJP = (Button) view.findViewById(R.id.yellowButtonJP);
            blueButtonJP = (Button) view.findViewById(R.id.blueButtonJP);
            infoButtonJP = (ImageButton) view.findViewById(R.id.infoButtonJP);
        }
        else {
            view.findViewById(R.id.layoutColorJP).setVisibility(View.GONE);
            view.findViewById(R.id.layoutColorGB).setVisibility(View.VISIBLE);
            redButton = (ImageButton) view.findViewById(R.id.redButton);
            greenButton = (ImageButton) view.findViewById(R.id.greenButton);
            yellowButton = (ImageButton) view.findViewById(R.id.yellowButton);
            blueButton = (ImageButton) view.findViewById(R.id.blueButton);
            infoButton = (ImageButton) view.findViewById(R.id.infoButton);
        }
        backButton = (TextView) view.findViewById(R.id.backButton);
        touchpadSwitchButton = (ToggleButton) view.findViewById(R.id.touchpadSwitchToggle);
        homeButton = (ImageButton) view.findViewById(R.id.homeButton);
        exitButton = (TextView) view.findViewById(R.id.exitButton);
        trackpadView = view.findViewById(R.id.trackpadView);
        scrollView = view.findViewById(R.id.scrollView);
        fourWayKeyView = view.findViewById(R.id.fourWayKeyView);

        // The toggle's checked state is the inverse of the preference: checked means direction
        // pad, unchecked means trackpad plus scroll strip. The state is set before enableButtons
        // attaches the change listener, so it is not written back to the preference here.
        if (uacPreference.getTouchpadEnable()) {
            touchpadSwitchButton.setChecked(false);

            trackpadView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            fourWayKeyView.setVisibility(View.GONE);
        } else {
            touchpadSwitchButton.setChecked(true);

            trackpadView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            fourWayKeyView.setVisibility(View.VISIBLE);
        }

        okButton = (Button) view.findViewById(R.id.okButton);
        previousButton = (ImageButton) view.findViewById(R.id.previousButton);
        playPauseButton = (ImageButton) view.findViewById(R.id.playPauseButton);
        nextButton = (ImageButton) view.findViewById(R.id.nextButton);

        // Passes the TV currently held by TVConnectionService to setTv before the view is
        // returned; enableButtons later queries getTv for key capabilities.
        setTv(TVConnectionService.mTV);
        return view;
    }

    /**
     * Detaches the trackpad touch listener before delegating to the base implementation, so
     * touches on the pad stop producing mouse events.
     */
    @Override
    public void disableButtons() {
        if (trackpadView != null) {
            trackpadView.setOnTouchListener(null);
        }

        super.disableButtons();
    }

    /**
     * Maps a direction button id to the matching KeyControl call. With no TV control it shows the
     * disconnect popup instead; an id that is none of the four directions, or a missing
     * KeyControl, sends nothing. It is called both from the touch listener and from the repeating
     * TimerTask.
     */
    private void sendCommand(int id){
        if(getTVControl() != null){
            if (id == R.id.upButton) {
                if(getKeyControl() != null){
                    getKeyControl().up(null);
                }
            } else if (id == R.id.downButton) {
                if(getKeyControl() != null){
                    getKeyControl().down(null);
                }
            } else if (id == R.id.leftButton) {
                if(getKeyControl() != null){
                    getKeyControl().left(null);
                }
            } else if (id == R.id.rightButton) {
                if(getKeyControl() != null){
                    getKeyControl().right(null);
                }
            }
        }else{
            LLog.e(TAG, "sendCommand() ==> getTVControl is null");
            if(getActivity() != null) {
                ((MainActivity) getActivity()).showDisconnectPopup();
            }
        }
    }
    /**
     * Holds the id of the direction button currently held, or 0 when none; while it is non-zero a
     * further ACTION_DOWN starts no timer, so only one repeat timer runs at a time.
     */
    private int clickButtonId = 0;// 클릭되어있는 버튼 아이디
    /**
     * Replaced with a new Timer on each accepted press, because a Timer cannot schedule tasks once
     * it has been cancelled.
     */
    private Timer fourWayKeytimer = new Timer();// 꾹누르면 타이머 작동
    private final long LONG_CLICK_DURATION = 500;   // 롱클릭 유지시 명령 수행될 시간
    private final long CLICK_INTERVAL = 100;  // 롱클릭 시 명령 반복될 간격
    /**
     * Shared by all four direction buttons. A press schedules a first send after
     * LONG_CLICK_DURATION and then every CLICK_INTERVAL; release or cancel stops the timer and
     * sends once more for that view. Example: a 750 ms hold sends at 500, 600 and 700 ms plus once
     * on release, four commands; a 200 ms tap sends only the release command.
     */
    private View.OnTouchListener buttonTouchListener
        /**
         * 버튼이 눌려지고 짧은시간안에 때면 키명령이 전송됨
         * 버튼이 눌려지고 500밀리세컨드동안 유지시 일정 간격으로 키명령이 전송됨
         */
        = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            LLog.d(TAG,  event.toString());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:   // 버튼 눌림
                    if (clickButtonId == 0) {
                        clickButtonId = view.getId();
                        fourWayKeytimer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                sendCommand(clickButtonId);
                            }
                        };
                        // The task reads clickButtonId when it runs, not when it is scheduled; if
                        // it runs just after a release has reset the field to 0, sendCommand(0)
                        // matches no direction.
                        fourWayKeytimer.scheduleAtFixedRate(timerTask, LONG_CLICK_DURATION, CLICK_INTERVAL);
                    }

                    break;
                case MotionEvent.ACTION_UP: // 버튼 땜
                    if (clickButtonId != 0) {
                        clickButtonId = 0;
                        fourWayKeytimer.cancel();
                        // One command is sent on release however many repeats have already fired.
                        sendCommand(view.getId());
                    }
                    break;
                case MotionEvent.ACTION_CANCEL: // 버튼이 눌린 범위를 벗어났을 때
                    if (clickButtonId != 0) {
                        clickButtonId = 0;
                        fourWayKeytimer.cancel();
                        sendCommand(view.getId());
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the button's own touch handling, such as its pressed state,
            // still receive the event.
            return false;
        }
    };
    /**
     * Attaches every control listener and reads views assigned in onCreateView, so it must run
     * after that. Back and Home get listeners only when the TV reports the matching KeyControl
     * capability; the other controls are wired unconditionally and check for their control when
     * tapped.
     */
    @Override
    public void enableButtons() {
        super.enableButtons();
        LLog.i(TAG, "Touchpad!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + getMouseControl());
        // Connects the mouse before the trackpad and scroll listeners are set, since they send
        // through getMouseControl.
        if (getMouseControl() != null) {
            getMouseControl().connectMouse();
        }

        if (getTv().hasCapability(KeyControl.Back)) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getKeyControl() != null) {
                        getKeyControl().back(null);
                    }
                    else{
                        if(getActivity() != null){
                            LLog.d(TAG,  "showDisconnectPopUP!!");
                            ((MainActivity)getActivity()).showDisconnectPopup();
                        }
                    }
                }
            });
        }

        // Checked selects the direction pad and stores the touchpad as disabled; unchecked
        // restores the trackpad and scroll strip and stores it as enabled, so onCreateView shows
        // the same mode next time.
        touchpadSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    uacPreference.setTouchpadEnable(false);
                    trackpadView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    fourWayKeyView.setVisibility(View.VISIBLE);

                }else{
                    uacPreference.setTouchpadEnable(true);
                    fourWayKeyView.setVisibility(View.GONE);
                    trackpadView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);

                }
            }
        });

        if (getTv().hasCapability(KeyControl.Home)) {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getKeyControl() != null) {
                        getKeyControl().home(null);
                    }
                    else{
                        if(getActivity() != null){
                            LLog.d(TAG,  "showDisconnectPopUP!!");
                            ((MainActivity)getActivity()).showDisconnectPopup();
                        }

                    }
                }
            });
        }

        // Exit is sent through the webOS service rather than KeyControl.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getWebOSTVService() != null)
                    getWebOSTVService().exit(null);
                else{
                    if(getActivity() != null){
                        ((MainActivity)getActivity()).showDisconnectPopup();
                    }
                }
            }
        });

        // Vertical strip that turns a drag into scroll steps. On press it asks the grandparent
        // view not to intercept touches so an enclosing container cannot take the gesture, and
        // records the start Y; release lifts that request and clears the state. Every event is
        // consumed by returning true.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch(event.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        scrollView.getParent().getParent().requestDisallowInterceptTouchEvent(true);

                        scrollViewIsDown = true;
                        scrollViewStartY = event.getY();

                        break;
                    case MotionEvent.ACTION_UP:
                        scrollView.getParent().getParent().requestDisallowInterceptTouchEvent(false);

                        scrollViewIsDown = false;
                        scrollViewIsScroll = false;
                        scrollViewLastY = Float.NaN;
                        break;
                }

                float dx = 0;
                float dy = 0;

                if (!Float.isNaN(scrollViewLastY)) {
                    Math.round(event.getY() - scrollViewLastY);
                }

                scrollViewLastY = event.getY();

                // Distance is measured from the press point, not from the previous event, so once
                // the finger is more than 10 px from where it went down every counted step may
                // fire.
                float startDY = Math.abs(event.getY() - scrollViewStartY);

                // While pressed, each event increments scroll_interval; a step fires only when the
                // finger is beyond 10 px and the count exceeds SCROLL_CNT, then the count resets.
                // So steps come at most every 9 events: the 9th event fires if it is beyond 10 px.
                // The counter is not reset on release, so a new gesture can start partway through
                // a count.
                if (scrollViewIsDown) {
                    scroll_interval++;
                    if (startDY > 10 && scroll_interval > SCROLL_CNT) {
                        LLog.i(TAG,  "scroll_interval : " + scroll_interval);
                        scrollViewIsScroll = true;
                        scroll_interval = 0;
                    }else{
                        scrollViewIsScroll = false;
                    }
                }

                // Only the direction is sent: a finger below its start point (positive Y offset)
                // sends -1, above it +1, and the horizontal amount passed stays 0.
                if (scrollViewIsScroll) {
                    float dir = 1;

                    if (event.getY() - scrollViewStartY > 0) {
                        dir = -1;
                    }

                    if(getMouseControl() != null)
                        getMouseControl().scroll(dx, dir);
                    else{
                        if(getActivity() != null){
                            ((MainActivity)getActivity()).showDisconnectPopup();
                        }
                    }

                    LLog.d(TAG,  "sending scroll " + dx + " ," + dy);

                }

                return true;
            }

        });

        // Turns touches into mouse moves, clicks and two-finger auto-scroll, consuming every
        // event. wasMoving keeps the state before this event so that a release ending a drag is
        // not taken as a tap.
        trackpadView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean wasMoving = isMoving;
                boolean wasScroll = isScroll;
                // Scroll mode latches once more than one pointer is seen and stays set until
                // release or cancel, so lifting one of two fingers does not switch back to moving
                // the pointer.
                isScroll = isScroll || event.getPointerCount() > 1;

                switch(event.getActionMasked()){
                    // A cancel ends the press without a click. For each display carrying the
                    // presentation flag a toast says the touchpad is unavailable, which the log
                    // gives as the reason for the cancel.
                    case MotionEvent.ACTION_CANCEL:
                        DisplayManager dm = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
                        for (Display display : dm.getDisplays() ) {
                            if (display != null && (display.getFlags() & Display.FLAG_PRESENTATION) != 0) {
                                LLog.d(TAG, "ACTION_CANCEL was received because secondary displays is used");
                                Toast.makeText(getContext(), getContext().getString(R.string.TOUCHPAD_NOT_AVAILABLE), Toast.LENGTH_SHORT).show();
                            }
                        }
                        isDown = false;
                        isScroll = false;
                        break;

                    case MotionEvent.ACTION_DOWN:
                        // Keeps the grandparent view from intercepting, so the drag arrives here
                        // instead of scrolling an enclosing container.
                        trackpadView.getParent().getParent().requestDisallowInterceptTouchEvent(true);

                        isDown = true;
                        // getEventTime uses the uptime clock, the same base as the
                        // SystemClock.uptimeMillis value compared against it for the auto-scroll
                        // delay.
                        eventStart = event.getEventTime();
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        trackpadView.getParent().getParent().requestDisallowInterceptTouchEvent(false);


                        isDown = false;
                        isMoving = false;
                        isScroll = false;
                        // NaN marks that no previous position exists, so the first event of the
                        // next gesture yields zero deltas.
                        lastX = Float.NaN;
                        lastY = Float.NaN;

                        break;
                }

                float dx;
                float dy;

                // Deltas are taken from the previous event and rounded to whole pixels; both are
                // NaN only before the first event after a release.
                if (Float.isNaN(lastX) && Float.isNaN(lastY)) {
                    dx = 0;
                    dy = 0;
                } else {
                    dx = Math.round(event.getX() - lastX);
                    dy = Math.round(event.getY() - lastY);
                }

                lastX = event.getX();
                lastY = event.getY();

                float startDX = Math.abs(event.getX() - startX);
                float startDY = Math.abs(event.getY() - startY);

                // Moving starts once the finger has gone more than 10 px on either axis.
                if (isDown && !isMoving && (startDX > 10 || startDY > 10))  {
                    isMoving = true;
                }

                // A drag sends moves or drives auto-scroll; otherwise a release of a press that
                // never passed the 10 px threshold counts as a tap and sends one click.
                if (isDown && isMoving) {

                    // Events where both deltas are zero are dropped.
                    if (dx != 0 || dy != 0) {
                        // Movement is curved by raising each delta's magnitude to the power 1.1
                        // and restoring its sign, so fast motion grows more than slow: 1 px stays
                        // 1, 5 px becomes 6 (about 5.87), and -50 px becomes -74 (about 73.9).
                        int dirX = 1;
                        int dirY = 1;

                        if (dx < 0)
                            dirX = -dirX;
                        if (dy < 0)
                            dirY = -dirY;

                        dx = dirX * Math.round(Math.pow(Math.abs(dx), 1.1));
                        dy = dirY * Math.round(Math.pow(Math.abs(dy), 1.1));

                        if (isScroll == false) {
                            if(getMouseControl() != null)
                               getMouseControl().move(dx, dy);
                            else{
                                if(getActivity() != null) {
                                    LLog.d(TAG,  "showDisconnectPopUP!!");
                                    ((MainActivity)getActivity()).showDisconnectPopup();
                                }
                            }
                        } else {
                            // In scroll mode no pointer move is sent. scrollDx and scrollDy hold
                            // the total offset from the press point and are read at each
                            // auto-scroll run, so the scroll amount follows where the fingers are
                            // now.
                            long currEventTime = SystemClock.uptimeMillis();
                            scrollDx = (int)(event.getX() - startX);
                            scrollDy = (int)(event.getY() - startY);
                            // Auto-scroll starts only once the gesture has lasted more than 1000
                            // ms and no task is running; it first fires 100 ms after scheduling
                            // and then every 750 ms until the press ends.
                            if ((currEventTime - eventStart) > 1000 &&  autoScrollTimerTask == null) {

                                LLog.d(TAG,  "starting autoscroll");

                                autoScrollTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        if(getMouseControl() != null)
                                            getMouseControl().scroll(scrollDx, scrollDy);
                                    }
                                };
                                timer.schedule(autoScrollTimerTask, 100, 750);
                            }
                        }
                    }
                } else if (!isDown && !wasMoving && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if(getMouseControl() != null)
                       getMouseControl().click();
                    else{

                        if(getActivity() != null){

                            LLog.d(TAG,  "showDisconnectPopUP!!");
                            ((MainActivity)getActivity()).showDisconnectPopup();
                        }
                    }
                }

                // After a release or cancel, moving stops and any auto-scroll task is cancelled
                // and set to null, so the next two-finger gesture can start a fresh one.
                if (!isDown) {
                    isMoving = false;
                    if (autoScrollTimerTask != null) {
                        autoScrollTimerTask.cancel();
                        autoScrollTimerTask = null;

                        LLog.d(TAG,  "ending autoscroll");
                    }
                }

                return true;
            }

        });

        // Previous and next are sent as named keys through the webOS service rather than through
        // MediaControl.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getWebOSTVService() != null)
                    getWebOSTVService().sendJapanKey("GOTOPREV", null);
                else{
                    if(getActivity() != null){
                        LLog.d(TAG,  "showDisconnectPopUP!!");
                        ((MainActivity)getActivity()).showDisconnectPopup();
                    }
                }
            }
        });

        // The direction buttons all share buttonTouchListener, which tells them apart by view id.
        upButton.setOnTouchListener(buttonTouchListener);
        leftButton.setOnTouchListener(buttonTouchListener);

        // Sends ENTER through the webOS service; with no service the tap does nothing.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(getWebOSTVService() != null)
                    getWebOSTVService().sendKeyCode(KeyControl.KeyCode.ENTER, null);
            }
        });

        rightButton.setOnTouchListener(buttonTouchListener);
        downButton.setOnTouchListener(buttonTouchListener);

        // Alternates pause and play with a flag kept per listener that starts false, so the first
        // tap sends pause, the second play, and so on.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            boolean toggleValue = false;

            @Override
            public void onClick(View v) {
                if(getMediaControl() != null){
                    if (toggleValue) {
                        getMediaControl().play(null);
                        toggleValue = false;
                    } else {
                        getMediaControl().pause(null);
                        toggleValue = true;
                    }
                }else{
                    if(getActivity() != null){
                        LLog.d(TAG,  "showDisconnectPopUP!!");
                        ((MainActivity)getActivity()).showDisconnectPopup();
                    }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getWebOSTVService() != null)
                    getWebOSTVService().sendJapanKey("GOTONEXT", null);
                else{
                    if(getActivity() != null){
                        LLog.d(TAG,  "showDisconnectPopUP!!");
                        ((MainActivity)getActivity()).showDisconnectPopup();
                    }
                }
            }
        });

        // Same receiver-type test as in onCreateView, so only the button set assigned there is
        // used here.
        if(TmsConfig.receiverType != null && TmsConfig.receiverType.equals("arib")) {
            redButtonJP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null)
                        getWebOSTVService().red(null);
                    else if(getActivity() != null)
                        ((MainActivity) getActivity()).showDisconnectPopup();
                }
            });
            greenButtonJP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null)
                        getWebOSTVService().green(null);
                    else if(getActivity() != null)
                        ((MainActivity) getActivity()).showDisconnectPopup();
                }
            });
            yellowButtonJP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null)
                        getWebOSTVService().yellow(null);
                    else if(getActivity() != null)
                        ((MainActivity) getActivity()).showDisconnectPopup();
                }
            });
            blueButtonJP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null)
                        getWebOSTVService().blue(null);
                    else if(getActivity() != null)
                        ((MainActivity) getActivity()).showDisconnectPopup();
                }
            });
            infoButtonJP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null) {
                        getWebOSTVService().info(null);
                    }
                    else{
                        if(getActivity() != null) {
                            ((MainActivity) getActivity()).showDisconnectPopup();
                        }
                    }
                }
            });
        }
        else {
            // Same handlers for the ImageButton color row: each key goes through the webOS
            // service, else the disconnect popup is shown.
            redButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null)
                        getWebOSTVService().red(null);
                    else if(getActivity() != null)
                        ((MainActivity) getActivity()).showDisconnectPopup();
                }
            });
            greenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null)
                        getWebOSTVService().green(null);
                    else if(getActivity() != null)
                        ((MainActivity) getActivity()).showDisconnectPopup();
                }
            });
            yellowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null)
                        getWebOSTVService().yellow(null);
                    else if(getActivity() != null)
                        ((MainActivity) getActivity()).showDisconnectPopup();
                }
            });
            blueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getWebOSTVService() != null)
                        getWebOSTVService().blue(null);
                    else if(getActivity() != null)
                        ((MainActivity) getActivity()).showDisconnectPopup();
                }
            });
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWebOSTVService() != null) {
                        getWebOSTVService().info(null);
                    } else {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).showDisconnectPopup();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shared timer for trackpad auto-scroll; its tasks are cancelled one at a time, while the
     * timer itself is never cancelled in this class.
     */
    Timer timer = new Timer();

    // 2 finger scrolling
    TimerTask autoScrollTimerTask;
    /**
     * Trackpad state shared across events: isDown while a finger is on the pad, isMoving once it
     * has passed 10 px from the press point, isScroll once a second pointer has appeared.
     */
    boolean isDown = false;
    boolean isMoving = false;
    boolean isScroll = false;
    float lastX = Float.NaN;
    float lastY = Float.NaN;
    float startX;
    float startY;

    /**
     * Offset of the current touch from the press point, written by the trackpad listener and read
     * by the auto-scroll task.
     */
    int scrollDx;
    int scrollDy;

    /**
     * Uptime of the press that began the current trackpad gesture.
     */
    long eventStart = 0;

    //touch-based scrolling
    boolean scrollViewIsDown = false;
    /**
     * Scroll strip state: whether a step fires on this event, plus the last and starting Y
     * positions of the drag.
     */
    boolean scrollViewIsScroll = false;
    float scrollViewLastY;
    float scrollViewStartY;

    private RelativeLayout circleLayout;
    private ImageView largeCircle, smallCircle;
    private RelativeLayout upButtonLayout, leftButtonLayout, rightButtonLayout, downButtonLayout;
    private ImageButton upButton, leftButton, rightButton, downButton;

    /**
     * Number of events that must be counted before the scroll strip can fire another step.
     */
    final int SCROLL_CNT = 8;
    int scroll_interval = 0;

    private LinearLayout controlTabLayout;
    /**
     * Static, so the measured height survives across fragment instances; the layout callback
     * measures only while it is 0.
     */
    private static int availableHeight = 0;
    private int deviceWidth = 0;

    private ImageButton redButton;
    private ImageButton greenButton;
    private ImageButton yellowButton;
    private ImageButton blueButton;
    private ImageButton infoButton;
    private Button redButtonJP;
    private Button greenButtonJP;
    private Button yellowButtonJP;
    private Button blueButtonJP;
    private ImageButton infoButtonJP;
    private TextView backButton;
    private ToggleButton touchpadSwitchButton;
    private ImageButton homeButton;
    private TextView exitButton;
    private View trackpadView;

    private Button okButton;

    private ImageButton previousButton;
    private ImageButton playPauseButton;
    private ImageButton nextButton;

}
