/*
 * Extends KeyEvent with extra key code constants, and a constructor that passes the action and key
 * code straight to KeyEvent unchanged.
 */
package android.view;

public class KeyEventEx extends KeyEvent {

    public KeyEventEx(int action, int code) {
        super(action, code);
    }

    /**
     * Special key codes.
     */
    public static final int KEYCODE_HOT_KEY = 165;

    /** @hide */
    public static final int KEYCODE_SIM_SWITCH = 166;

    /** @hide */
    public static final int KEYCODE_QSLIDE = 167;

    /** @hide */
    public static final int KEYCODE_ROTATION = 170;

    /** @hide */
    public static final int KEYCODE_QMEMO = 171;

    /** @hide */
    public static final int KEYCODE_DUAL_WINDOW = 172;

}
