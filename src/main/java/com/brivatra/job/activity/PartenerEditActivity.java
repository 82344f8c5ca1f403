/*
 * Shows a form for posting a partnership offer and sends it to the server through JobApi. The
 * partner bean is the form's shared state. setupListeners creates it and fillViews reads it, so
 * setupListeners must run first. Two pickers set the type and city, focus-loss listeners copy text
 * into the bean, and the publish button checks every field before it re-reads all the text, turns
 * the bean into JSON and sends it. On success the callback posts successCode to handler, which
 * opens JobSubmitSuccessActivity and closes this screen.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.a.a.d.e;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.PartnerBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PartenerEditActivity extends BaseActivity {

    /**
     * Like the other view fields, this is assigned directly by PartenerEditActivity_ViewBinding,
     * so it cannot be private.
     */
    @BindView(R.id.met_job_type)
    MaterialEditText met_job_type;
    @BindView(R.id.met_company_name)
    MaterialEditText met_company_name;
    @BindView(R.id.met_jobContent)
    MaterialEditText met_jobContent;
    @BindView(R.id.met_workAddr)
    MaterialEditText met_workAddr;
    @BindView(R.id.met_jobContact)
    MaterialEditText met_jobContact;
    @BindView(R.id.met_jobContactNumber)
    MaterialEditText met_jobContactNumber;
    @BindView(R.id.met_address_detail)
    MaterialEditText met_address_detail;
    @BindView(R.id.btn_fulltime_publish)
    Button btn_fulltime_publish;

    /**
     * Created in setupListeners, so any code that reads it, fillViews included, would throw
     * NullPointerException if it ran before setupListeners.
     */
    private PartnerBean partner;
    /**
     * Shared by the API success callback and handler, and only messages carrying this value lead
     * to navigation.
     */
    protected final int successCode = 1;
    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the activity, which
     * is the main thread, so the navigation and finish run there.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == successCode) {
                ActivityNavigator.startActivity(PartenerEditActivity.this, JobSubmitSuccessActivity.class);
                finish();
            }
        }
    };
    /**
     * Listeners go first because they create partner, which fillViews then reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partener_edit_layout);
        setupListeners();
        fillViews();

    }

    private void setupListeners(){
        new TitleBar(this).setTitle("项目合伙")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // A fresh bean, so nothing typed before this call is kept in it.
        partner = new PartnerBean();

        met_job_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showPublisherTypePicker(new e() {

                    @Override
                    public void a(int options1, int option2, int options3, View v) {
                        // The picker index is shifted by one before use, so publisherTypes[0] is
                        // never chosen here; for example options1 = 0 shows publisherTypes[1] and
                        // stores type 1.
                        int pos = options1+1;
                        met_job_type.setText(JobConstants.publisherTypes[pos]);
                        partner.setType(pos);
                    }
                });
            }
        });

        // Only a non-empty name overwrites comName, so clearing the field keeps the old value in
        // partner until publish re-reads the text.
        met_company_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(met_company_name.getText() == null){
                        partner.setComName(null);
                    } else {
                        if(met_company_name.getText().length() > 0){
                            partner.setComName(met_company_name.getText().toString());
                        }
                    }
                    onInputChanged();
                }
            }
        });

        // Unlike the company name, empty text is stored here as an empty string, not skipped.
        met_jobContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(met_jobContent.getText() == null){
                        partner.setContent(null);
                    }else{
                        partner.setContent(met_jobContent.getText().toString());
                    }
                    onInputChanged();
                }
            }
        });

        // Uses a two-level picker fed by area lists 1 and 2 from DataCache, with null for the
        // third level.
        met_workAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               UiHelper.getInstance().showOptionsPicker(DataCache.getInstance().getAreaList(1), DataCache.getInstance().getAreaList(2), null, new e() {
                    public void a(int options1, int option2, int options3, View v) {
                        // Passes only the two picked indexes and -1 for the other two; the unit's
                        // numeric code is turned into a String to look up the display name, and
                        // the code itself is stored as the city.
                        AreaUnitBean areaUnitBean = dataCache.getAreaUnit(options1, option2, -1,-1);
                        String areaName = dataCache.codeToAreaName(areaUnitBean.getCode()+"");
                        met_workAddr.setText(areaName);
                        partner.setCity(areaUnitBean.getCode());
                        onInputChanged();
                   }
                });

            }
        });

        met_jobContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(met_jobContact.getText() == null){
                        partner.setContactName(null);
                    }else {
                        partner.setContactName(met_jobContact.getText().toString());
                    }
                    onInputChanged();
                }

            }
        });

        met_jobContactNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(met_jobContactNumber.getText() == null){
                        partner.setContactPhone(null);
                    }else {
                        partner.setContactPhone(met_jobContactNumber.getText().toString());
                    }
                    onInputChanged();
                }
            }
        });

        met_address_detail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(met_address_detail.getText() == null){
                        partner.setContactAddr(null);
                    }else {
                        partner.setContactAddr(met_address_detail.getText().toString());
                    }
                    onInputChanged();
                }

            }
        });

        // Checks the fields in a fixed order and shows a toast only for the first empty one. Type
        // and city are judged by their displayed text, not by partner.
        btn_fulltime_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(met_job_type.getText() == null || met_job_type.getText().length() == 0){
                    showToast(1,"请选择合伙类型");
                } else if(met_workAddr.getText() == null || met_workAddr.getText().length() == 0){
                    showToast(1,"请选择所在地城市");
                } else if(met_company_name.getText() == null || met_company_name.getText().length() == 0){
                    showToast(1,"请填写公司名称");
                }else if(met_jobContent.getText() == null || met_jobContent.getText().length() == 0){
                    showToast(1,"请填写发展优势");
                }else if(met_jobContact.getText() == null || met_jobContact.getText().length() == 0){
                    showToast(1,"请填写联系人");
                }else if(met_jobContactNumber.getText() == null || met_jobContactNumber.getText().length() == 0){
                    showToast(1,"请填写联系电话");
                }else if(met_address_detail.getText() == null || met_address_detail.getText().length() == 0){
                    showToast(1,"请填写详细地址");
                }
                else {
                    // Re-reads every text field so that text typed without a later focus change
                    // still reaches partner; type and city come only from the pickers.
                    partner.setComName(met_company_name.getText().toString());
                    partner.setContactName(met_jobContact.getText().toString());
                    partner.setContactPhone(met_jobContactNumber.getText().toString());
                    partner.setContent(met_jobContent.getText().toString());
                    partner.setContactAddr(met_address_detail.getText().toString());

                    // PartnerBean.toString() must give a JSON object. If parsing fails, the stack
                    // trace is printed, object stays null and nothing is sent.
                    JSONObject object = null;
                    try {
                        object = new JSONObject(partner.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(object != null) {

                                // Failures show the returned error text with toast type 2, and
                                // exceptions show the throwable's text with type 1; in neither
                                // case does the screen close.
                                JobApi.create().addPartner(object.toString(), new JobApi.ResultCallback() {
                                    @Override
                                    public void onSuccess2(JSONObject response) {
                                        // Navigation goes through handler rather than happening
                                        // here.
                                        handler.sendEmptyMessage(successCode);
                                    }

                                    @Override
                                    public void onFailure2(String erroInfo) {
                                        showToast(2, erroInfo);
                                    }

                                    @Override
                                    public void onException(Throwable e) {
                                        showToast(1, e.toString());
                                    }
                                });

                    }
                }
            }
        });
    }

    /**
     * Copies back only the values partner holds: null or empty strings and null numbers leave a
     * view untouched, and the company name is not filled here. The stored type indexes
     * publisherTypes directly, which matches the shifted value the picker saves.
     */
    private void fillViews(){
        Integer type = partner.getType();
        if(type != null){
            met_job_type.setText(JobConstants.publisherTypes[type]);
        }
        String content = partner.getContent();
        if(content != null && content.length() > 0){
            met_jobContent.setText(content);
        }

        Integer city = partner.getCity();
        if(city != null){
            String areaStr = dataCache.codeToAreaName(city+"");
            met_workAddr.setText(areaStr);
        }

        String contactName = partner.getContactName();
        if(contactName != null && contactName.length() > 0){
            met_jobContact.setText(contactName);
        }

        String contactPhone = partner.getContactPhone();
        if(contactPhone != null && contactPhone.length() > 0){
            met_jobContactNumber.setText(contactPhone);
        }

        String contactAddr = partner.getContactAddr();
        if(contactAddr != null && contactAddr.length() > 0){
            met_address_detail.setText(contactAddr);
        }
    }

    // Called after an input changes; currently does nothing.
    private  void onInputChanged(){
    }

    /**
     * Runs fillViews again each time the screen returns to the foreground, so the views show what
     * partner currently holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fillViews();
    }
}
