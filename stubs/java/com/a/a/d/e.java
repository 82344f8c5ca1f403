// Stands in for Android-PickerView's OnOptionsSelectListener (called as com.a.a.d.e).
package com.a.a.d;

import android.view.View;

public interface e {
    void a(int options1, int options2, int options3, View v);
}
