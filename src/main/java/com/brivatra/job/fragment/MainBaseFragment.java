/*
 * Keeps the host activity, cast to MainActivity in onCreate, for subclasses; under any other host
 * the cast throws ClassCastException.
 */
package com.brivatra.job.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivatra.job.activity.MainActivity;

/**
 * 主界面Fragment
 */
public class MainBaseFragment extends Fragment {
    protected MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }
}
