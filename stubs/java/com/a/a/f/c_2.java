// Stands in for Android-PickerView's TimePickerView (called as com.a.a.f.c_2): a dialog showing the
// builder's custom layout, whose LinearLayout "timepicker" gets one Android NumberPicker per chosen
// column (year, month, day, hour, minute, second); with the lunar switch on the columns count in
// the Chinese calendar (android.icu). k() hands the date to the listener.
package com.a.a.f;

import android.app.Dialog;
import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.a.a.d.a_2;
import com.a.a.d.g;

import java.util.Date;

public class c_2 {
    private static final int[] FIELDS = {android.icu.util.Calendar.EXTENDED_YEAR, android.icu.util.Calendar.MONTH,
            android.icu.util.Calendar.DAY_OF_MONTH, android.icu.util.Calendar.HOUR_OF_DAY,
            android.icu.util.Calendar.MINUTE, android.icu.util.Calendar.SECOND};
    /** Chinese extended year less this is the Gregorian year in which that lunar year starts. */
    private static final int LUNAR_YEAR_OFFSET = 2637;
    private final g listener;
    private final Dialog dialog;
    private final View root;
    private final NumberPicker[] columns = new NumberPicker[6];
    private final long start, end;
    private android.icu.util.Calendar calendar = new GregorianCalendar();
    private boolean lunar;

    public c_2(Context context, g listener, java.util.Calendar date, java.util.Calendar start, java.util.Calendar end,
               int layoutRes, a_2 customListener, boolean[] type) {
        this.listener = listener;
        this.start = start.getTimeInMillis();
        this.end = end.getTimeInMillis();
        calendar.setTimeInMillis(date.getTimeInMillis());
        root = LayoutInflater.from(context).inflate(layoutRes, null);
        LinearLayout row = (LinearLayout) root.findViewById(
                context.getResources().getIdentifier("timepicker", "id", context.getPackageName()));
        row.removeAllViews();
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            final int field = FIELDS[i];
            columns[i] = new NumberPicker(context);
            columns[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Values show as plain numbers, with the lunar year moved back to the Gregorian year
            // it starts in; Android-PickerView writes lunar months and days in Chinese.
            columns[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(field == FIELDS[0] && lunar ? value - LUNAR_YEAR_OFFSET
                            : field == FIELDS[1] ? value + 1 : value);
                }
            });
            columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int day = calendar.get(FIELDS[2]);
                    calendar.set(FIELDS[2], 1);
                    calendar.set(field, newVal);
                    if (field != FIELDS[2]) {
                        calendar.set(FIELDS[2], Math.min(day, calendar.getActualMaximum(FIELDS[2])));
                    }
                    refresh();
                }
            });
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh();
        dialog = new Dialog(context);
        dialog.setContentView(root);
        customListener.a(root);
    }

    /** Keeps the date inside the range and shows it in the columns. */
    private void refresh() {
        calendar.setTimeInMillis(Math.max(start, Math.min(end, calendar.getTimeInMillis())));
        for (int i = 0; i < 6; i++) {
            if (columns[i] == null) continue;
            columns[i].setMinValue(0);
            columns[i].setMaxValue(i == 0 ? yearAt(end) : calendar.getActualMaximum(FIELDS[i]));
            columns[i].setMinValue(i == 0 ? yearAt(start) : calendar.getActualMinimum(FIELDS[i]));
            columns[i].setValue(calendar.get(FIELDS[i]));
        }
    }

    private int yearAt(long time) {
        android.icu.util.Calendar c = (android.icu.util.Calendar) calendar.clone();
        c.setTimeInMillis(time);
        return c.get(FIELDS[0]);
    }

    /** Hands the shown date to the listener. */
    public void k() {
        // The listener gets the dialog's root view here, while Android-PickerView passes the view
        // that was clicked.
        listener.a(new Date(calendar.getTimeInMillis()), root);
    }

    public void f() {
        dialog.dismiss();
    }

    /** Switches the columns between the Gregorian and the Chinese lunar calendar; the date stays. */
    public void c(boolean lunar) {
        this.lunar = lunar;
        android.icu.util.Calendar next = lunar ? new ChineseCalendar() : new GregorianCalendar();
        next.setTimeInMillis(calendar.getTimeInMillis());
        calendar = next;
        refresh();
    }

    public boolean l() {
        return lunar;
    }

    public void d() {
        dialog.show();
    }
}
