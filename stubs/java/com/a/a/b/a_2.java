// Stands in for Android-PickerView's OptionsPickerBuilder (called as com.a.a.b.a_2).
package com.a.a.b;

import android.content.Context;

import com.a.a.d.d_2;
import com.a.a.d.e;
import com.a.a.f.b_2;

public class a_2 {
    private final Context context;
    private final e listener;
    private d_2 changeListener;
    private String title;
    private int submitColor, cancelColor, textSize;

    public a_2(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Title text. */
    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    /** Submit button colour. */
    public a_2 b(int color) {
        submitColor = color;
        return this;
    }

    /** Cancel button colour. */
    public a_2 c(int color) {
        cancelColor = color;
        return this;
    }

    /** Text size of the columns, in sp. */
    public a_2 a(int sp) {
        textSize = sp;
        return this;
    }

    public a_2 a(d_2 changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /** Builds the picker. */
    public b_2 a() {
        return new b_2(context, listener, changeListener, title, submitColor, cancelColor, textSize);
    }
}
