/*
 * Attaches the job detail screen's fifteen view fields to the views of its layout and clears them
 * again. The constructor finds each id under the source view, checks its class and writes it into
 * the activity's field. unbind nulls the same fields and forgets the activity, so it can run only
 * once per binding. The ids and classes here must match the layout and the fields the activity
 * declares with BindView.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.brivatra.job.R;

public class JobItemDetailActivity_ViewBinding implements Unbinder {
    private JobItemDetailActivity target;

    public JobItemDetailActivity_ViewBinding(JobItemDetailActivity target, View source) {
        this.target = target;

        // The web view is bound with the SDK's WebView class, not the platform one, so the layout
        // must declare that class or the type check throws IllegalStateException.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "", WebView.class);
        target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
        target.iv_redpackage = Utils.findRequiredViewAsType(source, R.id.iv_redpackage, "field 'iv_redpackage'", ImageView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.rl_consult = Utils.findRequiredViewAsType(source, R.id.rl_consult, "field 'rl_consult'", RelativeLayout.class);
        target.rl_wx_share = Utils.findRequiredViewAsType(source, R.id.rl_wx_share, "field 'rl_wx_share'", RelativeLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
        target.rl_circle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rl_circle'", RelativeLayout.class);
        target.rl_friend = Utils.findRequiredViewAsType(source, R.id.rl_friend, "field 'rl_friend'", RelativeLayout.class);
        target.sv_share_demo = Utils.findRequiredViewAsType(source, R.id.sv_share_demo, "field 'sv_share_demo'", ScrollView.class);
        target.tv_share_title = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tv_share_title'", TextView.class);
        target.tv_share_name = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tv_share_name'", TextView.class);
        target.iv_zxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'iv_zxing'", ImageView.class);
    }

    @Override
    public void unbind() {
        JobItemDetailActivity target = this.target;
        // Clearing twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here so the activity no longer holds the
        // views.
        target.webview = null;
        target.btn_apply = null;
        target.rl_share = null;
        target.rl_pay = null;
        target.iv_redpackage = null;
        target.tv_pay = null;
        target.rl_consult = null;
        target.rl_wx_share = null;
        target.rl_empty = null;
        target.rl_circle = null;
        target.rl_friend = null;
        target.sv_share_demo = null;
        target.tv_share_title = null;
        target.tv_share_name = null;
        target.iv_zxing = null;
    }
}
