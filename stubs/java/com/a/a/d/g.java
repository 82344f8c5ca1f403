// Stands in for Android-PickerView's OnTimeSelectListener (called as com.a.a.d.g).
package com.a.a.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
