package com.upoc.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel picker of the app's forms (class time, lesson, address, event time). It is the platform
 * wheel with the app's own value-change listener, whose callback gets this picker type.
 */
public class NumberPicker extends android.widget.NumberPicker {

    /**
     * Called when the user changes the value: oldVal and newVal are values between the min and max
     * value.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    /**
     * Sets the labels shown instead of the numbers. A list shorter than the current range is
     * applied after the range is narrowed to fit, so the wheel never indexes past it.
     */
    @Override
    public void setDisplayedValues(String[] displayedValues) {
        if (displayedValues != null && displayedValues.length > 0
                && getMaxValue() - getMinValue() + 1 > displayedValues.length) {
            super.setDisplayedValues(null);
            setMaxValue(getMinValue() + displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
    }
}
