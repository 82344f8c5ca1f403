/*
 * Lets a company fill in and submit its certification details, keeping a CompanyAuthBean inside
 * the cached auth record in step with the form. onCreate makes sure the bean exists, wires the
 * listeners and copies the bean into the views, and onResume and the industry result copy it into
 * the views again. Text fields write back to the bean when they lose focus and pickers write back
 * on selection, each followed by saving the whole auth record through dataCache. Each image row
 * records itself in selectedPicRow and opens the image chooser; onActivityResult turns the
 * returned image into a file path for uploadPicture, which marks the row with the tag "1" once the
 * upload succeeds. Submitting checks the fields and those tags, sends the bean as JSON, and on
 * success stores the server's bean and hands control to statusHandler.
 */
package com.brivatra.job.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a.a.d.e;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.CompanyAuthBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：企业认证申请
 */
public class CompanyCertEditActivity extends BaseActivity {

    /**
     * The bean every listener edits before calling
     * dataCache.saveAuth(dataCache.getAuth().toString()). That save carries the edit only while
     * this field is the same object the cached auth holds, so any code that replaces this field
     * must also set the new bean into the auth, as the submit success callback does.
     */
    private CompanyAuthBean companyAuthBean;

    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;

    @BindView(R.id.met_company_name)
    MaterialEditText met_company_name;
    @BindView(R.id.met_type)
    MaterialEditText met_type;
    @BindView(R.id.met_property)
    MaterialEditText met_property;
    @BindView(R.id.met_guimo)
    MaterialEditText met_guimo;
    @BindView(R.id.met_jieshao)
    MaterialEditText met_jieshao;
    @BindView(R.id.met_youshi)
    MaterialEditText met_youshi;
    @BindView(R.id.met_contact_name)
    MaterialEditText met_contact_name;
    @BindView(R.id.met_contact_phone)
    MaterialEditText met_contact_phone;
    @BindView(R.id.met_contact_weixin)
    MaterialEditText met_contact_weixin;
    @BindView(R.id.met_email)
    MaterialEditText met_email;
    @BindView(R.id.met_address)
    MaterialEditText met_address;

    @BindView(R.id.rl_logo)
    RelativeLayout rl_logo;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.rl_cert)
    RelativeLayout rl_cert;
    @BindView(R.id.iv_cert)
    ImageView iv_cert;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private Uri avatarUri;

    /**
     * Remembers which of the three image rows the pending pick is for, because the chosen image
     * comes back later in onActivityResult with no link to the row. uploadPicture compares it by
     * reference against rl_logo, rl_banner and rl_cert to choose the image view and picture type.
     */
    private RelativeLayout selectedPicRow;
    /**
     * The what code the submit success callback sends and handleMessage checks for; other codes
     * are ignored.
     */
    protected final int messageWhat = 1;
    /**
     * Created with the no-argument constructor while the activity is being built, so messages are
     * handled on that thread's looper and the navigation below runs there, not inside the network
     * callback.
     */
    protected Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                // Reads the bean at message time, which is the one just parsed from the server
                // response. A CERT_STATUS_3 status only shows a toast and stays on this screen.
                // Any other status, including null, opens CompanyCertShowActivity with the bean
                // under the "authBean" extra.
                Integer status = companyAuthBean.getStatus();
                if (status != null && status == JobConstants.CertStatus.CERT_STATUS_3.getIndex()) {
                    showToast(4, "公司信息已更新");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CompanyCertEditActivity.this, CompanyCertShowActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("authBean", companyAuthBean);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initCompanyAuth has to run before initListeners and fillCompanyInfo, because both
        // dereference companyAuthBean right away. fillCompanyInfo runs here and again in onResume,
        // so on first start the views are filled twice.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_cert_edit_layout);
        initCompanyAuth();
        initListeners();
        fillCompanyInfo();
        // 选图时界面被重建，恢复正在选图的那一行
        if (savedInstanceState != null) {
            // When no row was saved, the default View.NO_ID makes findViewById return null, so
            // selectedPicRow stays null just as on a fresh start.
            selectedPicRow = (RelativeLayout) findViewById(savedInstanceState.getInt("selectedPicRow", View.NO_ID));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the row's view id is stored, since the view itself does not outlive recreation.
        // onCreate looks the row up again by that id.
        if (selectedPicRow != null) {
            outState.putInt("selectedPicRow", selectedPicRow.getId());
        }
    }

    /**
     * Takes the bean from the cached auth. When there is none, it creates an empty bean, attaches
     * it to the auth and saves it at once, so later saves of the auth carry the same object the
     * form edits.
     */
    private void initCompanyAuth() {
        companyAuthBean = dataCache.getAuth().getCompanyAuthBean();
        if (companyAuthBean == null) {
            companyAuthBean = new CompanyAuthBean();
            dataCache.getAuth().setCompanyAuthBean(companyAuthBean);
            dataCache.saveAuth(dataCache.getAuth().toString());
        }
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        new TitleBar(this).setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyCertEditActivity.this.finish();
                    }
                }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Resources resources = getResources();
        avatarUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + resources.getResourcePackageName(R.drawable.avatar_default)
                + '/' + resources.getResourceTypeName(R.drawable.avatar_default)
                + '/' + resources.getResourceEntryName(R.drawable.avatar_default));

        // Each free-text field in this method follows the same pattern. When it loses focus, its
        // text goes into the matching bean setter (a null Editable becomes null) and the whole
        // auth record is saved. Nothing is written while the field still has focus;
        // submitCompanyInfo reads all fields again itself.
        met_company_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = met_company_name.getText();
                    if (text == null) {
                        companyAuthBean.setName(null);
                    } else {
                        companyAuthBean.setName(text.toString());
                    }
                    dataCache.saveAuth(dataCache.getAuth().toString());
                }
            }
        });

        // Opens the business type list with request code 102 and maxNum "1". The choice comes back
        // in the 102 case of onActivityResult, which keeps only the first entry of the returned
        // list.
        met_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicNameValuePair pair = new BasicNameValuePair("maxNum", "1");
                ActivityNavigator.startActivityForResult(context, BusinessTypeListActivity.class, 102,
                        new BasicNameValuePair[]{pair});
            }
        });

        met_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker reports the chosen position as options1. The bean keeps that index
                // and the field shows the label at the same index in JobConstants.companyNatures,
                // which fillCompanyInfo later uses to turn the stored index back into text. For
                // example, picking position 2 stores 2 and shows companyNatures[2].
                UiHelper.getInstance().showCompanyNaturePicker(new e() {
                    @Override
                    public void a(int options1, int option2, int options3, View v) {
                        companyAuthBean.setXingzhi(options1);
                        met_property.setText(JobConstants.companyNatures[options1]);
                        dataCache.saveAuth(dataCache.getAuth().toString());
                    }
                });
            }
        });

        met_guimo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showStaffSizePicker(new e() {
                    @Override
                    public void a(int options1, int option2, int options3, View v) {
                        // Same scheme as the company nature picker, indexing
                        // JobConstants.staffSizeRanges; for example, picking position 0 stores 0
                        // and shows staffSizeRanges[0].
                        companyAuthBean.setGuimo(options1);
                        met_guimo.setText(JobConstants.staffSizeRanges[options1]);
                        dataCache.saveAuth(dataCache.getAuth().toString());
                    }
                });
            }
        });

        met_jieshao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = met_jieshao.getText();
                    if (text == null) {
                        companyAuthBean.setJieshao(null);
                    } else {
                        companyAuthBean.setJieshao(text.toString());
                    }
                    dataCache.saveAuth(dataCache.getAuth().toString());
                }
            }
        });

        met_youshi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = met_youshi.getText();
                    if (text == null) {
                        companyAuthBean.setYoushi(null);
                    } else {
                        companyAuthBean.setYoushi(text.toString());
                    }
                    dataCache.saveAuth(dataCache.getAuth().toString());
                }
            }
        });

        met_contact_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = met_contact_name.getText();
                    if (text == null) {
                        companyAuthBean.setContactName(null);
                    } else {
                        companyAuthBean.setContactName(text.toString());
                    }
                    dataCache.saveAuth(dataCache.getAuth().toString());
                }
            }
        });

        met_contact_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = met_contact_phone.getText();
                    if (text == null) {
                        companyAuthBean.setContactPhone(null);
                    } else {
                        companyAuthBean.setContactPhone(text.toString());
                    }
                    dataCache.saveAuth(dataCache.getAuth().toString());
                }
            }
        });

        met_contact_weixin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = met_contact_weixin.getText();
                    if (text == null) {
                        companyAuthBean.setContactWeixin(null);
                    } else {
                        companyAuthBean.setContactWeixin(text.toString());
                    }
                    dataCache.saveAuth(dataCache.getAuth().toString());
                }
            }
        });

        met_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = met_email.getText();
                    if (text == null) {
                        companyAuthBean.setEmail(null);
                    } else {
                        companyAuthBean.setEmail(text.toString());
                    }
                    dataCache.saveAuth(dataCache.getAuth().toString());
                }
            }
        });

        met_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Editable text = met_address.getText();
                    if (text == null) {
                        companyAuthBean.setAddress(null);
                    } else {
                        companyAuthBean.setAddress(text.toString());
                    }
                    dataCache.saveAuth(dataCache.getAuth().toString());
                }
            }
        });

        rl_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every image row sets selectedPicRow before opening the chooser, so the image
                // that comes back is attached to the row the user tapped last.
                selectedPicRow = rl_logo;
                showPickerDialog();
            }
        });

        rl_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPicRow = rl_banner;
                showPickerDialog();
            }
        });

        rl_cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPicRow = rl_cert;
                showPickerDialog();
            }
        });

        // In CERT_STATUS_3 the company name and the licence image are locked, while the other
        // fields stay editable. A later submit in this state ends with the update toast in
        // statusHandler instead of leaving this screen.
        if (companyAuthBean.getStatus() != null
                && companyAuthBean.getStatus() == JobConstants.CertStatus.CERT_STATUS_3.getIndex()) {
            met_company_name.setEnabled(false);
            rl_cert.setEnabled(false);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCompanyInfo();
            }
        });
    }

    /**
     * Checks the required inputs in a fixed order and stops at the first failure with a toast.
     * Industry, nature and size are checked through their field text, while the three images are
     * checked through the "1" tag that fillCompanyInfo or uploadPicture put on each row. WeChat
     * and email are not required and are copied only when their Editable is not null.
     */
    private void submitCompanyInfo() {
        Editable companyNameText = met_company_name.getText();
        if (companyNameText == null || companyNameText.toString().length() == 0) {
            showToast(1, "公司名称不得为空");
            return;
        }
        Editable typeText = met_type.getText();
        if (typeText == null || typeText.toString().length() == 0) {
            showToast(1, "请选择公司行业");
            return;
        }
        Editable propertyText = met_property.getText();
        if (propertyText == null || propertyText.toString().length() == 0) {
            showToast(1, "请选择公司性质");
            return;
        }
        Editable guimoText = met_guimo.getText();
        if (guimoText == null || guimoText.toString().length() == 0) {
            showToast(1, "请选择公司规模");
            return;
        }
        Editable jieshaoText = met_jieshao.getText();
        if (jieshaoText == null || jieshaoText.toString().length() == 0) {
            showToast(1, "请填写公司简介");
            return;
        }
        Editable youshiText = met_youshi.getText();
        if (youshiText == null || youshiText.toString().length() == 0) {
            showToast(1, "请填写公司优势");
            return;
        }
        Editable contactNameText = met_contact_name.getText();
        if (contactNameText == null || contactNameText.toString().length() == 0) {
            showToast(1, "请填写联系人");
            return;
        }
        Editable contactPhoneText = met_contact_phone.getText();
        if (contactPhoneText == null || contactPhoneText.toString().length() == 0) {
            showToast(1, "");
            return;
        }
        Editable addressText = met_address.getText();
        if (addressText == null || addressText.toString().length() == 0) {
            showToast(1, "请填写公司地址");
            return;
        }
        // The tags on the image rows are only ever set to the String "1" in this class, which is
        // what makes the cast safe to rely on here.
        Object certTag = rl_cert.getTag();
        if (certTag == null || !((String)certTag).equals("1")) {
            showToast(1, "请上传营业执照");
            return;
        }
        Object logoTag = rl_logo.getTag();
        if (logoTag == null || !((String)logoTag).equals("1")) {
            showToast(1, "");
            return;
        }
        Object bannerTag = rl_banner.getTag();
        if (bannerTag == null || !((String)bannerTag).equals("1")) {
            showToast(1, "请上传企业信息页面宣传图");
            return;
        }

        // The typed text is copied again here so the request does not depend on each field having
        // lost focus first. Industry, nature, size and picture URLs are already in the bean from
        // their pickers and uploads.
        companyAuthBean.setName(companyNameText.toString());
        companyAuthBean.setJieshao(jieshaoText.toString());
        companyAuthBean.setYoushi(youshiText.toString());
        companyAuthBean.setContactName(contactNameText.toString());
        companyAuthBean.setContactPhone(contactPhoneText.toString());
        Editable weixinText = met_contact_weixin.getText();
        if (weixinText != null) {
            companyAuthBean.setContactWeixin(weixinText.toString());
        }
        Editable emailText = met_email.getText();
        if (emailText != null) {
            companyAuthBean.setEmail(emailText.toString());
        }
        companyAuthBean.setAddress(addressText.toString());

        // The request body starts from the bean's own toString() JSON. If that parsing throws, the
        // empty object created here is what gets sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(companyAuthBean.toString());
            // Each stored picture URL is cut to the part after its last slash before it goes into
            // the request; for example .../res/a1.jpg becomes a1.jpg. A value with no slash gives
            // lastIndexOf -1, so substring(0) keeps the whole string.
            String logoPic = companyAuthBean.getLogoPic();
            jsonObject.put("", logoPic.substring(logoPic.lastIndexOf("/") + 1));
            String yyzzPic = companyAuthBean.getYyzzPic();
            jsonObject.put("", yyzzPic.substring(yyzzPic.lastIndexOf("/") + 1));
            String bannerPic = companyAuthBean.getBannerPic();
            jsonObject.put("bannerPic", bannerPic.substring(bannerPic.lastIndexOf("/") + 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The auth is captured once before the request so the callback can attach the server's
        // bean to it. The bean is only replaced, saved and handed to statusHandler when the
        // response has a companyAuthBean object; otherwise nothing on screen changes.
        final AuthBean authBean = dataCache.getAuth();
        JobApi.create().updateCompanyAuth(jsonObject.toString(),
                new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(JSONObject data) {
                        JSONObject companyAuthJson = data.optJSONObject("companyAuthBean");
                        if (companyAuthJson != null) {
                            companyAuthBean = JSON.parseObject(companyAuthJson.toString(), CompanyAuthBean.class);

                            authBean.setCompanyAuthBean(companyAuthBean);
                            dataCache.saveAuth(authBean.toString());
                            statusHandler.sendEmptyMessage(messageWhat);
                        }
                    }

                    @Override
                    public void onFailure2(String message) {
                        showToast(2, message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast(1, e.toString());
                    }
                });
    }

    /**
     * Pushes the bean into the views without clearing fields whose bean value is null. The
     * industry, nature and size fields also get the raw stored value as their tag. A picture URL
     * longer than one character counts as present, so its row gets the "1" tag that
     * submitCompanyInfo requires.
     */
    private void fillCompanyInfo() {
        String beizhu = companyAuthBean.getBeizhu();
        // The beizhu note is shown only for a CERT_STATUS_4 bean with a non-empty note; in every
        // other case it is hidden.
        if (companyAuthBean.getStatus() != null && companyAuthBean.getStatus() == JobConstants.CertStatus.CERT_STATUS_4.getIndex()
                && beizhu != null && beizhu.length() > 0) {
            tv_beizhu.setText(beizhu);
            tv_beizhu.setVisibility(View.VISIBLE);
        } else {
            tv_beizhu.setVisibility(View.GONE);
        }

        String name = companyAuthBean.getName();
        if (name != null) {
            met_company_name.setText(name);
        }

        String hangye = companyAuthBean.getHangye();
        if (hangye != null) {
            // The stored industry value is a key; the field shows the name dataCache.findJobL2
            // finds for it.
            met_type.setText(dataCache.findJobL2(hangye).getName());
            met_type.setTag(hangye);
        }

        Integer xingzhi = companyAuthBean.getXingzhi();
        if (xingzhi != null) {
            met_property.setText(JobConstants.companyNatures[xingzhi]);
            met_property.setTag(xingzhi);
        }

        Integer guimo = companyAuthBean.getGuimo();
        if (guimo != null) {
            met_guimo.setText(JobConstants.staffSizeRanges[guimo]);
            met_guimo.setTag(guimo);
        }

        String jieshao = companyAuthBean.getJieshao();
        if (jieshao != null) {
            met_jieshao.setText(jieshao);
        }

        String youshi = companyAuthBean.getYoushi();
        if (youshi != null) {
            met_youshi.setText(youshi);
        }

        String contactName = companyAuthBean.getContactName();
        if (contactName != null) {
            met_contact_name.setText(contactName);
        }

        String contactPhone = companyAuthBean.getContactPhone();
        if (contactPhone != null) {
            met_contact_phone.setText(contactPhone);
        }

        String contactWeixin = companyAuthBean.getContactWeixin();
        if (contactWeixin != null) {
            met_contact_weixin.setText(contactWeixin);
        }

        String email = companyAuthBean.getEmail();
        if (email != null) {
            met_email.setText(email);
        }

        String address = companyAuthBean.getAddress();
        if (address != null) {
            met_address.setText(address);
        }

        String logoPic = companyAuthBean.getLogoPic();
        if (logoPic != null && logoPic.length() > 1) {
            Glide.with(this).load(logoPic).into(iv_logo);
            rl_logo.setTag("1");
        }

        String bannerPic = companyAuthBean.getBannerPic();
        if (bannerPic != null && bannerPic.length() > 1) {
            Glide.with(this).load(bannerPic).into(iv_banner);
            rl_banner.setTag("1");
        }

        String yyzzPic = companyAuthBean.getYyzzPic();
        if (yyzzPic != null && yyzzPic.length() > 1) {
            Glide.with(this).load(yyzzPic).into(iv_cert);
            rl_cert.setTag("1");
        }

        // A CERT_STATUS_2 bean disables the submit button, so the form cannot be sent again in
        // that state.
        Integer status = companyAuthBean.getStatus();
        if (status != null && status == JobConstants.CertStatus.CERT_STATUS_2.getIndex()) {
            btn_submit.setText("");
            btn_submit.setEnabled(false);
        }
    }

    /**
     * 去选择本地图片
     */
    private void showPickerDialog() {
        // Gives up silently when the storage permission check returns false. Otherwise the RxTools
        // chooser starts the camera or gallery, and its results arrive in onActivityResult under
        // RxPhotoTool's request codes.
        if (!UiHelper.getInstance().checkStoragePermissions()) {
            return;
        }
        RxDialogChooseImage rxDialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        rxDialogChooseImage.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        fillCompanyInfo();
    }

    /**
     * A null path is ignored. The row, image view and picture type are settled before the request
     * starts, and pType and picRow are copied into finals so the callback updates the row chosen
     * at upload time even if selectedPicRow changes while the request runs.
     */
    private void uploadPicture(String path) {
        if (path != null) {
            JobConstants.PictureType pictureType = null;
            final ImageView picView;
            if (selectedPicRow == rl_logo) {
                picView = iv_logo;
                pictureType = JobConstants.PictureType.COM_LOGO;
            } else if (selectedPicRow == rl_banner) {
                picView = iv_banner;
                pictureType = JobConstants.PictureType.COM_BANNER_PICS;
            } else if (selectedPicRow == rl_cert) {
                picView = iv_cert;
                pictureType = JobConstants.PictureType.COM_CERT_PICS;
            } else {
                picView = null;
            }

            ArrayList<String> stringList = new ArrayList<>();
            stringList.add(path);
            final JobConstants.PictureType pType = pictureType;
            final RelativeLayout picRow = selectedPicRow;
            JobApi.create().uploadCompanyResources(pictureType.getIndex(), stringList,

                    new JobApi.ResultCallback() {
                        @Override
                        public void onSuccess2(JSONObject data) {
                            // The upload sends a single path, so only the first resAddr entry is
                            // used. That URL is shown in the image view, marks the row as uploaded
                            // with "1", and is stored in the bean field that matches the picture
                            // type before the auth is saved.
                            JSONArray resArr = data.optJSONArray("resAddr");
                            String imgurl = resArr.optString(0);
                            Glide.with(context).load(imgurl).into(picView);
                            picRow.setTag("1");

                            if (pType == JobConstants.PictureType.COM_LOGO) {
                                companyAuthBean.setLogoPic(imgurl);
                            } else if (pType == JobConstants.PictureType.COM_CERT_PICS) {
                                companyAuthBean.setYyzzPic(imgurl);
                            } else if (pType == JobConstants.PictureType.COM_BANNER_PICS) {
                                companyAuthBean.setBannerPic(imgurl);
                            }
                            dataCache.saveAuth(dataCache.getAuth().toString());
                        }

                        @Override
                        public void onFailure2(String message) {
                            showToast(2, message);
                        }

                        @Override
                        public void onException(Throwable e) {
                            showToast(1, e.toString());
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Every image branch ends in uploadPicture with a file path. The camera case saves the
        // image from RxPhotoTool.imageUriFromCamera, the gallery case saves it from the returned
        // data URI, and code 5003 reads RxPhotoTool.cropImageUri. Each of these only acts on
        // RESULT_OK.
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    uploadPicture(UiHelper.getInstance().saveImageFromUri(RxPhotoTool.imageUriFromCamera));
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    uploadPicture(UiHelper.getInstance().saveImageFromUri(result.getData()));
                }
                break;
            case 5003:
                if (resultCode == RESULT_OK) {
                    uploadPicture(uriToFile(RxPhotoTool.cropImageUri).getAbsolutePath());
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // A successful UCrop result replaces avatarUri, is uploaded from its file
                    // path, and is also saved under "AVATAR" with RxSPTool.
                    avatarUri = UCrop.getOutput(result);
                    uploadPicture(uriToFile(avatarUri).getAbsolutePath());
                    RxSPTool.putContent(this, "AVATAR", avatarUri.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(result);
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(result);
                break;

            case 102:
                // A null result skips the update. Otherwise the first entry of the returned
                // typeList becomes the bean's hangye, is saved, and fillCompanyInfo refreshes the
                // field text through findJobL2.
                if (result != null) {
                    ArrayList<String> typeList = (ArrayList<String>) result.getExtras().get("typeList");
                    String labelName = typeList.get(0);
                    companyAuthBean.setHangye(labelName);
                    dataCache.saveAuth(dataCache.getAuth().toString());
                    fillCompanyInfo();
                }
                break;
        }
    }

    /**
     * Turns a content URI into a File by asking RxPhotoTool for the image's absolute path on the
     * device.
     */
    private File uriToFile(Uri uri) {
        return new File(RxPhotoTool.getImageAbsolutePath(this, uri));
    }

}
