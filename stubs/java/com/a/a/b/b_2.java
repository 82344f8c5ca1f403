// Stands in for Android-PickerView's TimePickerBuilder (called as com.a.a.b.b_2).
package com.a.a.b;

import android.content.Context;

import com.a.a.d.a_2;
import com.a.a.d.g;
import com.a.a.f.c_2;

import java.util.Calendar;

public class b_2 {
    private final Context context;
    private final g listener;
    private Calendar date, start, end;
    private int layoutRes;
    private a_2 customListener;
    private boolean[] type = {true, true, true, false, false, false};

    public b_2(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Date shown first. */
    public b_2 a(Calendar date) {
        this.date = date;
        return this;
    }

    /** Range of dates that can be picked. */
    public b_2 a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** Custom layout holding a LinearLayout with id "timepicker"; the listener gets its root. */
    public b_2 a(int layoutRes, a_2 customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** Columns shown: year, month, day, hour, minute, second. */
    public b_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Whether the unit label sits only on the centre row (no labels are drawn here). */
    public b_2 a(boolean centerLabel) {
        // Both this flag and the divider colour below are dropped, while the library's builder
        // keeps them for the picker it builds.
        return this;
    }

    /** Colour of the divider lines (the platform column draws its own). */
    public b_2 a(int color) {
        return this;
    }

    /** Builds the picker. */
    public c_2 a() {
        return new c_2(context, listener, date, start, end, layoutRes, customListener, type);
    }
}
