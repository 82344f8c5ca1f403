// Stands in for Android-PickerView's OnOptionsSelectChangeListener (called as com.a.a.d.d_2).
package com.a.a.d;

public interface d_2 {
    void a(int options1, int options2, int options3);
}
