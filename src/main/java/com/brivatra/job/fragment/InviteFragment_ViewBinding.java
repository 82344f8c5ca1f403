/*
 * Assigns each @BindView field of InviteFragment from the inflated view when ButterKnife.bind
 * runs, and sets them all back to null in unbind so the fragment no longer holds the views.
 */
package com.brivatra.job.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

/**
 * 邀请界面
 */

public class InviteFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; clearing it marks the bindings as released.
     */
    private InviteFragment target;

    public InviteFragment_ViewBinding(InviteFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string is the field description used in that error.
        target.webview = Utils.findRequiredViewAsType(view, R.id.webview, "", WebView.class);
        target.rl_share = Utils.findRequiredViewAsType(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        target.rl_empty = Utils.findRequiredViewAsType(view, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
        target.rl_circle = Utils.findRequiredViewAsType(view, R.id.rl_circle, "field 'rl_circle'", RelativeLayout.class);
        target.rl_friend = Utils.findRequiredViewAsType(view, R.id.rl_friend, "field 'rl_friend'", RelativeLayout.class);
        target.iv_zxing=  Utils.findRequiredViewAsType(view, R.id.iv_zxing, "field 'iv_zxing'", ImageView.class);
        target.ll_share_demo= Utils.findRequiredViewAsType(view, R.id.ll_share_demo, "field 'll_share_demo'", LinearLayout.class);
        target.sv_share_demo= Utils.findRequiredViewAsType(view, R.id.sv_share_demo, "field 'sv_share_demo'", ScrollView.class);
        target.tv_share_title=Utils.findRequiredViewAsType(view, R.id.tv_share_title, "field 'tv_share_title'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteFragment target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeat call fail fast at the check above.
        this.target = null;

        target.webview = null;
        target.rl_share = null;
        target.rl_empty = null;
        target.rl_circle = null;
        target.rl_friend = null;
        target.iv_zxing = null;
        target.ll_share_demo=null;
        target.sv_share_demo=null;
        target.tv_share_title=null;
    }
}
