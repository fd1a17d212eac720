/*
 * Extends the platform pattern view with getters for the pixel center of the last cell in the
 * current pattern. Both getters read the base class's private pattern list and cell size through a
 * reflective helper.
 */
package com.android.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class LockPatternViewEx extends LockPatternView {

    public LockPatternViewEx(Context context) {
        this(context, null);
    }

    public LockPatternViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read against the View styleable, and the array is recycled right after so
        // it goes back to the pool.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, com.android.internal.R.styleable.View);

        final String patternPathViewType = a.getString(10);
        a.recycle();
    }

    /**
     * Returns X center of last cell
     */
    public float getCenterXForLastColumn() {
        // An empty pattern makes get(-1) throw. The x center is left padding plus column times
        // width plus half a width; for example, padding 10, column 2 and width 100 give 10 + 200 +
        // 50 = 260.
        final java.util.List<Cell> pattern = (java.util.List<Cell>) baseField("mPattern");
        final float squareWidth = (Float) baseField("mSquareWidth");
        final Cell lastCell = pattern.get(pattern.size()-1);
        return mPaddingLeft + lastCell.column * squareWidth + squareWidth / 2f;
    }

    /**
     * Returns Y center of last cell
     */
    public float getCenterYForLastRow() {
        // Same arithmetic as the x getter, using row and cell height with top padding; an empty
        // pattern also throws here.
        final java.util.List<Cell> pattern = (java.util.List<Cell>) baseField("mPattern");
        final float squareHeight = (Float) baseField("mSquareHeight");
        final Cell lastCell = pattern.get(pattern.size()-1);
        return mPaddingTop + lastCell.row * squareHeight + squareHeight / 2f;
    }

    /** The pattern and cell size are private in the platform's LockPatternView: read by reflection. */
    private Object baseField(String name) {
        try {
            // The lookup is bound to LockPatternView.class rather than getClass(), so it finds the
            // base field even from subclasses. A missing field is rethrown unchecked, naming the
            // field.
            java.lang.reflect.Field field = LockPatternView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LockPatternView." + name, e);
        }
    }
}
