/*
 * Callback pair for the area picker: either one call with the joined names and the final area, or
 * onCancel.
 */
package com.brivatra.job.view;

import com.brivatra.job.bean.AreaUnitBean;

/**
 * Told what PickAddressView's user chose: the names joined, and the area of the last wheel.
 */
public interface AreaPickerListener {
    void onAreaSelected(String areaText, AreaUnitBean area);

    void onCancel();
}
