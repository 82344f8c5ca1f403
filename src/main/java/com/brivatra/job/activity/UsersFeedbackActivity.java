/*
 * Only inflates the user feedback layout; it holds no logic of its own.
 */
package com.brivatra.job.activity;

import android.os.Bundle;

import com.brivatra.job.R;

public class UsersFeedbackActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_userfeedback_layout);
  }
}
