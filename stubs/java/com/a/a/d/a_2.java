// Stands in for Android-PickerView's CustomListener (called as com.a.a.d.a_2): gets the custom layout's root.
package com.a.a.d;

import android.view.View;

public interface a_2 {
    void a(View v);
}
