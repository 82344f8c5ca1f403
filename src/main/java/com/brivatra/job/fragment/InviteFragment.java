/*
 * Shows an invite web page in a WebView, plus a share panel that draws a QR code and sends a
 * capture of the share layout through the IWXAPI. Each time the fragment is shown, onHiddenChanged
 * first runs loadShareContent, which fills qrContent from the cached user or starts login. It then
 * runs setupWebView, which loads the page with the session key and wires the panel buttons. The
 * page drives the app through JavaScript alert messages, and g_ closes an open panel before any
 * other back handling.
 */
package com.brivatra.job.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.a.a.a_2;
import com.github.a.a.b_2;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatra.job.R;
import com.brivatra.job.activity.CommonWebViewActivity;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.navigation.UrlEncoder;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.ScreenShotUtil;

import org.apache.http.message.BasicNameValuePair;

/**
 * 邀请界面
 */

public class InviteFragment extends MainBaseFragment implements b_2 {

    private View rootView;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Share panel overlay; its visibility is the state g_ checks, and it is hidden on setup, after
     * each share and when rl_empty is tapped.
     */
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.rl_circle)
    RelativeLayout rl_circle;
    @BindView(R.id.rl_friend)
    RelativeLayout rl_friend;
    @BindView(R.id.iv_zxing)
    ImageView iv_zxing;
    @BindView(R.id.ll_share_demo)
    LinearLayout ll_share_demo;
    @BindView(R.id.sv_share_demo)
    ScrollView sv_share_demo;
    @BindView(R.id.tv_share_title)
    TextView tv_share_title;

    private FragmentActivity hostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite_web, container, false);
        ButterKnife.bind(this, rootView);

        hostActivity = getActivity();

        createWxApi();

        return rootView;
    }

    /**
     * Called on every show, so the page reloads with whatever session key is cached at that
     * moment.
     */
    private void setupWebView() {
        String key = DataCache.getInstance().getSessionKey();
        String url = "https://www.jobshare.example/app/index/invite.html?sessionKey=" + key;
        webview.loadUrl(url);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置在js中调用window.open()打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                // The view changes are posted to the UI thread through the host activity; messages
                // other than the three handled below are ignored.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.equals("login")) {
                            DataCache.getInstance().isLoggedIn();

                        } else if (message.equals("invite")) {
                            rl_share.setVisibility(View.VISIBLE);
                        }
                        else if(message.equals("inviteMethod")){
                            String title = "";
                            String url = "";

                            ActivityNavigator.startActivity(mainActivity, CommonWebViewActivity.class,
                                    new BasicNameValuePair("title", title),
                                    new BasicNameValuePair("url", url));
                        }
                    }
                });
                // Cancelling the result and returning true marks the alert as handled, so the
                // WebView shows no dialog of its own and the page's alert() returns.
                result.cancel();
                return true;
            }
        });
        rl_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 1 goes to the timeline; shareScene sends any other value, here 2, through
                // shareImage.
                shareScene(1);
                rl_share.setVisibility(View.GONE);
            }
        });
        rl_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScene(2);
                rl_share.setVisibility(View.GONE);
            }
        });
        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_share.setVisibility(View.GONE);
            }
        });

        rl_share.setVisibility(View.GONE);
    }

    /**
     * Picks the nickname from the name, else the phone number, else leaves it empty; the title
     * gets the invitation text only when the nickname is non-empty.
     */
    private void loadShareContent() {
        String shareNickName = "";

        UserBean user = DataCache.getInstance().getUser();
        if (user != null) {
            if (user.getName() != null && user.getName().length() > 0)
                shareNickName = user.getName();
            else if (user.getPhoneNumber() != null && user.getPhoneNumber().length() > 0)
                shareNickName = user.getPhoneNumber() + "";
            shareTitle = "";
            if (shareNickName != null && shareNickName.length() > 0) {
                shareTitle += shareNickName + " 特邀请您一起挣外快！";
                tv_share_title.setText(shareNickName);
            }
            shareText = "【招人，找工作，就用快聘】上不上班都能挣钱！终于找到依靠了，花钱自由啦！权威平台，真实可信！";
            // Example: uid 42 and nickname Amy give 42&uname= followed by UrlEncoder.encode of
            // Amy.
            qrContent = "" + user.getUid().longValue() + "&uname=" + UrlEncoder.encode(shareNickName);

            //使用二维码工具生成二维码
            com.vondear.rxtools.view.b_2
                    .a(qrContent)//二维码地址（内容、网址）
                    .a(getResources().getColor(R.color.white))
                    .b(getResources().getColor(R.color.font_black))
                    .c(800)//二维码宽度
                    .a(iv_zxing);//显示二维码
        } else {
            // Without a cached user this opens LoginActivity with request code 100 and leaves
            // qrContent, shareTitle and the QR image as they were.
            ActivityNavigator.startActivityForResult(hostActivity, LoginActivity.class, 100, new BasicNameValuePair[0]);
        }
    }

    //分享朋友和朋友圈
    private void shareScene(int scene) {

        long time = System.currentTimeMillis();

        com.vondear.rxtools.view.b_2.a(qrContent, iv_zxing);
        // The bitmap comes from sv_share_demo with the color string passed along; scene 1 posts it
        // with shareImageToTimeline and any other scene with shareImage.
        Bitmap bmpShare = ScreenShotUtil.captureScrollView(sv_share_demo, "#ecb745");
        if (scene == 1) {
            DataCache.getInstance().shareImageToTimeline(wxApi, bmpShare);
        } else {
            DataCache.getInstance().shareImage(wxApi, bmpShare);
        }
    }

    // 初始化微信api
    private IWXAPI wxApi;
    /**
     * Null until loadShareContent runs with a cached user; shareScene reads it.
     */
    String qrContent;
    String shareText;
    String shareTitle;

    private void createWxApi() {
        wxApi = WXAPIFactory.createWXAPI(hostActivity, "", true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Content loads only on a change to shown, since the framework calls onHiddenChanged on
        // show and hide changes, not on the first display.
        if (!hidden) {
            loadShareContent();
            setupWebView();
        }
    }

    @Override
    public boolean g_() {
        // A back press closes an open share panel and returns true to consume it; otherwise the
        // result comes from a_2.a(this).
        if (rl_share.getVisibility() == View.VISIBLE) {
            rl_share.setVisibility(View.GONE);
            return true;
        }
        return a_2.a(this);
    }
}
