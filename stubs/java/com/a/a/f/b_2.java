// Stands in for Android-PickerView's OptionsPickerView (called as com.a.a.f.b_2): one to three columns of
// Android NumberPickers in an AlertDialog; with a(..) the columns are linked (list2 per item of list1,
// list3 per item of list2), with b(..) they are independent.
package com.a.a.f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.a.a.d.d_2;
import com.a.a.d.e;

import java.util.Collections;
import java.util.List;

public class b_2 {
    private final Context context;
    private final e listener;
    private final d_2 changeListener;
    private final String title;
    private final int submitColor, cancelColor, textSize;
    private final List<?>[] lists = new List<?>[3];
    private final int[] selected = new int[3];
    private final NumberPicker[] columns = new NumberPicker[3];
    private boolean linked;

    public b_2(Context context, e listener, d_2 changeListener, String title, int submitColor, int cancelColor, int textSize) {
        this.context = context;
        this.listener = listener;
        this.changeListener = changeListener;
        this.title = title;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.textSize = textSize;
    }

    /** Linked columns. */
    public void a(List<?> l1, List<?> l2, List<?> l3) {
        set(true, l1, l2, l3);
    }

    /** Independent columns. */
    public void b(List<?> l1, List<?> l2, List<?> l3) {
        set(false, l1, l2, l3);
    }

    private void set(boolean linked, List<?> l1, List<?> l2, List<?> l3) {
        this.linked = linked;
        lists[0] = l1;
        lists[1] = l2;
        lists[2] = l3;
    }

    public void a(int o1, int o2, int o3) {
        selected[0] = o1;
        selected[1] = o2;
        selected[2] = o3;
    }

    public void a(int o1, int o2) {
        a(o1, o2, 0);
    }

    public void b(int o1) {
        a(o1, 0, 0);
    }

    /** Shows the dialog; its OK button hands the chosen indexes to the listener. */
    public void d() {
        final LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3 && lists[i] != null; i++) {
            final int col = i;
            columns[i] = new NumberPicker(context);
            columns[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from API 29, so below that the configured size
            // is ignored here, while the library's wheel views apply it on every version.
            if (textSize > 0 && Build.VERSION.SDK_INT >= 29) {
                columns[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            }
            columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[col] = newVal;
                    if (linked) {
                        for (int j = col + 1; j < 3; j++) selected[j] = 0;
                        fill(col + 1);
                    }
                    if (changeListener != null) changeListener.a(selected[0], selected[1], selected[2]);
                }
            });
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        fill(0);
        // The picker is a platform AlertDialog of NumberPicker columns with stock OK and Cancel
        // buttons, not the library's own wheel views; only the button colours carry over.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.a(selected[0], selected[1], selected[2], row);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
        if (submitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        if (cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }

    /** Items of column i for the current selection: linked lists nest one level per column. */
    private List<?> items(int i) {
        Object items = lists[i];
        for (int j = 0; linked && j < i; j++) {
            List<?> outer = (List<?>) items;
            items = selected[j] < outer.size() ? outer.get(selected[j]) : Collections.emptyList();
        }
        return (List<?>) items;
    }

    /** Refills the columns from i on, keeping each selection inside its list. */
    private void fill(int from) {
        for (int i = from; i < 3 && columns[i] != null; i++) {
            List<?> items = items(i);
            String[] names = new String[Math.max(1, items.size())];
            names[0] = "";
            for (int k = 0; k < items.size(); k++) names[k] = String.valueOf(items.get(k));
            selected[i] = Math.min(selected[i], names.length - 1);
            columns[i].setDisplayedValues(null);
            columns[i].setMinValue(0);
            columns[i].setMaxValue(names.length - 1);
            columns[i].setDisplayedValues(names);
            columns[i].setValue(selected[i]);
        }
    }
}
