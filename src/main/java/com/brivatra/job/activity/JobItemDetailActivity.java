/*
 * Shows one job's detail page in an embedded web view and offers applying, calling the contact and
 * sharing the job as an image to WeChat. onCreate inflates the layout, then initView reads the job
 * fields from the launching intent's extras, loads the detail URL and wires every click handler;
 * initWxApi then creates the WeChat API that share uses. The share panel rl_wx_share is a hidden
 * overlay: the share or pay bar opens it, the circle and friend choices share and then close it,
 * and the empty area or the back key closes it. Calling the contact may detour through a runtime
 * permission request whose answer arrives in onRequestPermissionsResult.
 */
package com.brivatra.job.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.ScreenShotUtil;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Views are injected into the BindView fields, so they are only usable after setContentView in
 * onCreate.
 */
public class JobItemDetailActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.btn_apply)
    Button btn_apply;

    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.iv_redpackage)
    ImageView iv_redpackage;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.rl_consult)
    RelativeLayout rl_consult;

    @BindView(R.id.rl_wx_share)
    RelativeLayout rl_wx_share;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.rl_circle)
    RelativeLayout rl_circle;
    @BindView(R.id.rl_friend)
    RelativeLayout rl_friend;

    /**
     * share captures this scroll view as the bitmap it sends.
     */
    @BindView(R.id.sv_share_demo)
    ScrollView sv_share_demo;
    @BindView(R.id.tv_share_title)
    TextView tv_share_title;

    @BindView(R.id.tv_share_name)
    TextView tv_share_name;

    @BindView(R.id.iv_zxing)
    ImageView iv_zxing;

    /**
     * Job fields come from the intent extras in initView; type and jobId also build the detail URL
     * and the share key.
     */
    private String jobId;
    private String type;
    private String title;
    private String description;
    private String pay;
    private String url;
    private String shareUrl;
    private String contact;
    private String contactNumber;
    /**
     * Set by initWxApi and passed to every share call; share runs only from clicks, which come
     * after onCreate has set it.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        // initView must follow setContentView because it uses the bound views.
        initView();
        initWxApi();
    }

    private void initView() {
        new TitleBar(this)
                .setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

        // getExtras returns null when the intent carries no extras, which would throw on the next
        // line, so callers must pass a bundle.
        Bundle bundle = getIntent().getExtras();
        jobId = bundle.getString("");
        type = bundle.getString("type");
        title = bundle.getString("title");
        description = bundle.getString("des");
        pay = bundle.getString("pay");
        contact = bundle.getString("contact");
        contactNumber = bundle.getString("contactNumber");

        // Defaulting to an empty string keeps the dialog text from showing "null" and gives
        // callPhone a non-null number.
        if (contactNumber == null) {
            contactNumber = "";
        }

        url = dataCache.getJobDetailUrl(type, jobId);
        webview.loadUrl(url);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        String appCachePath = dataCache.getCacheDir();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setUseWideViewPort(true);// **让webview读取手机的窗口(就是手机的宽高)**
        // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);//缓存一些东西


        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不显示放大缩小

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces software rendering for the web view on API 11 and above, where setLayerType
            // exists.
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated link inside this same web view instead of handing it to an
                // external browser.
                view.loadUrl(url);	//在当前的webview中跳转到新的url
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        });


        // pay must be non-null here. A non-empty value such as "50" shows the pay bar with that
        // text and hides the share bar, while "" shows the share bar instead.
        if(pay.length() > 0){
            rl_pay.setVisibility(View.VISIBLE);
            rl_share.setVisibility(View.GONE);
            tv_pay.setText(pay);
        }
        else {
            rl_pay.setVisibility(View.GONE);
            rl_share.setVisibility(View.VISIBLE);
        }

        // Both bars open the same share overlay; only their look differs.
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_wx_share.setVisibility(View.VISIBLE);
            }
        });

        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_wx_share.setVisibility(View.VISIBLE);
            }
        });

        rl_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showDialogOnUi("", contact + " " + contactNumber, "", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog reports the user's choice through the clicked view's tag, and
                        // only tag 1 starts a call.
                        int clickType = (int)v.getTag();
                        if(clickType == 1){
                            // From API 23 the CALL_PHONE permission must be granted at run time,
                            // so the call waits for onRequestPermissionsResult; older versions
                            // dial straight away.
                            if (Build.VERSION.SDK_INT > 22) {
                                requestPermissions(permissions, callPermissionRequestCode);
                            }
                            else {
                                UiHelper.getInstance().callPhone(contactNumber);
                            }
                        }
                    }
                });
            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = DataCache.getInstance().getUser();
                // With no cached user the handler calls isLoggedIn on the cache and stops without
                // applying.
                if (userBean == null) {
                    dataCache.isLoggedIn();
                    return;
                }

                // Accounts whose type index differs from the person type are refused with a toast.
                if(userBean.getUtype() != JobConstants.AccountType.UTYPE_PERSON.getIndex()){
                    showToast(3, "只有个人用户才可以报名职位");
                    return;
                }

                // The apply request is sent only when navigateProfileStep returns false. jobId and
                // type must be numeric strings, or parseLong and parseInt throw before any request
                // goes out.
                if (!dataCache.navigateProfileStep(activity)) {
                    JobApi.create().applyJob(Long.parseLong(jobId), Integer.parseInt(type), new JobApi.ResultCallback() {
                        @Override
                        public void onSuccess2(JSONObject response) {
                            // Each callback posts its work to the UI thread so that toasts and
                            // navigation run on the main thread, whatever thread the callback
                            // arrives on.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(1, "");
                                    BasicNameValuePair action = new BasicNameValuePair("action", "jobSubmit");
                                    ActivityNavigator.startActivity(activity, JobSubmitSuccessActivity.class, new BasicNameValuePair[]{action});
                                }
                            });
                        }

                        @Override
                        public void onFailure2(final String message) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(3, message);
                                }
                            });
                        }

                        @Override
                        public void onException(final Throwable exception) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(3, exception.toString());
                                }
                            });
                        }
                    });
                }
            }
        });

        rl_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument 1 selects the timeline share and any other value the direct share; the
                // overlay closes right after.
                share(1);
                rl_wx_share.setVisibility(View.GONE);
            }
        });

        rl_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(2);
                rl_wx_share.setVisibility(View.GONE);
            }
        });

        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_wx_share.setVisibility(View.GONE);
            }
        });

        // Starts hidden so the page opens without the share panel.
        rl_wx_share.setVisibility(View.GONE);

        // Only for a logged-in user does tv_share_name get the phone number and shareUrl get built
        // from type and jobId.
        if(dataCache.getUser() != null){
            String mobilePhone = dataCache.getUser().getPhoneNumber();
            tv_share_name.setText(mobilePhone);
            shareUrl = dataCache.buildShareKey(type, jobId);
            com.vondear.rxtools.view.b_2.a(shareUrl)//链接或文字
                    .a(getResources().getColor(R.color.white))
                    .b(getResources().getColor(R.color.font_black))
                    .c(800)//尺寸
                    .a(iv_zxing);
        }
    }

    /**
     * The parameter type shadows the field, so the share key below reads this.type explicitly.
     */
    private void share(int type){
        if(DataCache.getInstance().getUser() == null){
            // A guest is sent to LoginActivity with request code 100, and this screen closes.
            ActivityNavigator.startActivityForResult(this, LoginActivity.class, 100, new BasicNameValuePair[0]);
            finish();
        }
        else {
            shareUrl = dataCache.buildShareKey(this.type, jobId);
            long beg = System.currentTimeMillis();
            com.vondear.rxtools.view.b_2.a(shareUrl, iv_zxing);


            // The shared image is a capture of the whole sv_share_demo scroll view, so what it
            // shows at this moment is what gets sent.
            Bitmap bitmap = ScreenShotUtil.captureScrollView(sv_share_demo, "");
            if(type == 1){
                DataCache.getInstance().shareImageToTimeline(wxApi, bitmap);
            }else{
                DataCache.getInstance().shareImage(wxApi, bitmap);
            }
        }
    }

    private void initWxApi(){
        wxApi = WXAPIFactory.createWXAPI(this, "", true);
    }

    private String[] permissions = { Manifest.permission.CALL_PHONE };
    private final int callPermissionRequestCode = 200;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the call request code is handled: the number is dialled when the first result
            // is a grant, and any other outcome only logs.
            case callPermissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UiHelper.getInstance().callPhone(contactNumber);
                } else {
                    // Permission Denied
                    Log.i("MainActivity", "没有权限操作这个请求");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share overlay and leaves the screen only when the overlay is
        // already hidden.
        if( rl_wx_share.getVisibility() == View.VISIBLE){
            rl_wx_share.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }
}
