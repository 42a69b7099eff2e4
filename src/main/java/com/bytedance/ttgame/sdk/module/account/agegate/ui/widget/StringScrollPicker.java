/*
 * Shows a list of strings on a NumberPicker by making list index and picker value the same, so
 * selection is read and set by position.
 */
package com.bytedance.ttgame.sdk.module.account.agegate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll picker over a list of strings, built on the platform NumberPicker.
 */
public class StringScrollPicker extends NumberPicker {
    private List<String> data = new ArrayList<>();

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<>(data);
        // Clearing the displayed values first lets the range change without clashing with an array
        // sized for the old list.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still leaves the range 0 to 0 with no strings shown, and getSelectedItem
        // then returns null.
        setMaxValue(Math.max(0, this.data.size() - 1));
        if (!this.data.isEmpty()) {
            setDisplayedValues(this.data.toArray(new String[0]));
        }
    }

    public int getSelectedPosition() {
        return getValue();
    }

    public void setSelectedPosition(int position) {
        setValue(position);
    }

    public String getSelectedItem() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    public void setCurrentSelectedItem(String item) {
        // An item not in the list leaves the selection as it was; with duplicates the first match
        // wins.
        int position = data.indexOf(item);
        if (position >= 0) {
            setValue(position);
        }
    }
}
