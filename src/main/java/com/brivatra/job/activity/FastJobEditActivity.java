/*
 * Edits and submits an urgent job post held in one FastJobBean. Text fields copy their values into
 * the bean when they lose focus, and the job type and work address are set through pickers.
 * fillFields writes the bean back into the fields on create and on every resume. Publishing checks
 * each field in a fixed order, copies the text fields again, parses the two numbers, serializes
 * the bean with toString into JSON and sends it with addFastJob. A successful reply goes to
 * successHandler, which opens JobSubmitSuccessActivity and closes this screen.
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
import com.brivatra.job.bean.FastJobBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.AreaPickerListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FastJobEditActivity extends BaseActivity
{
	@BindView(R.id.met_job_type)
	MaterialEditText met_job_type;

	@BindView(R.id.met_company_name)
	MaterialEditText met_company_name;

	@BindView(R.id.met_number)
	MaterialEditText met_number;

	@BindView(R.id.met_jobContent)
	MaterialEditText met_jobContent;

	@BindView(R.id.met_salaryAvg)
	MaterialEditText met_salaryAvg;

	@BindView(R.id.met_workAddr)
	MaterialEditText met_workAddr;

	@BindView(R.id.met_jobContact)
	MaterialEditText met_jobContact;

	@BindView(R.id.met_jobContactNumber)
	MaterialEditText met_jobContactNumber;

	@BindView(R.id.btn_fulltime_publish)
	Button btn_fulltime_publish;

	/**
	 * Holds the values being edited. The form fields are refreshed from it by fillFields and
	 * written into it by the listeners and the publish button.
	 */
	private FastJobBean jobBean;

	protected final int fastJobType = 1;

	/**
	 * Created with no Looper argument while the activity is constructed, so its messages run on
	 * the main thread. The API success callback hands off through it with what set to 1, and any
	 * other code is ignored.
	 */
	protected Handler successHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				ActivityNavigator.startActivity(FastJobEditActivity.this, JobSubmitSuccessActivity.class);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fastjob_edit_layout);
		// Order matters here: setupListeners creates jobBean, and fillFields reads it right after,
		// so swapping the two calls would dereference null.
		setupListeners();
		fillFields();
	}

	private void setupListeners()
	{
		new TitleBar(this).setTitle("加急招聘").setLeftIcon(R.drawable.com_navbar_btn_back_selector)
				.setLeftClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						finish();
					}
				});
		jobBean = new FastJobBean();

		met_job_type.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				UiHelper.getInstance().showJobNaturePicker(new e()
				{
					@Override
					public void a(int option1, int option2, int option3, View v)
					{
						// option1 is an index into JobConstants.jobNatures. The bean stores the
						// index and fillFields maps it back through the same array, so the index
						// must stay within that array.
						met_job_type.setText(JobConstants.jobNatures[option1]);
						jobBean.setType(option1);
					}
				});
			}
		});

		met_number.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					// Empty text, or text that is not a whole number in int range ("12a",
					// "3000000000"), leaves the previous number in jobBean; the latter is pointed out.
					if (met_number.getText() == null)
					{
						jobBean.setNumber(null);
					}
					else if (met_number.getText().length() > 0)
					{
						try
						{
							int number = Integer.parseInt(met_number.getText().toString());
							jobBean.setNumber(number);
						}
						catch (NumberFormatException e)
						{
							showToast(1, "请填写招聘人数");
						}
					}
					onFieldChanged();
				}
			}
		});

		met_company_name.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					if (met_company_name.getText() == null)
					{
						jobBean.setCompanyName(null);
					}
					else if (met_company_name.getText().length() > 0)
					{
						jobBean.setCompanyName(met_company_name.getText().toString());
					}
					onFieldChanged();
				}
			}
		});

		met_jobContent.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					if (met_jobContent.getText() == null)
					{
						jobBean.setContent(null);
					}
					else
					{
						jobBean.setContent(met_jobContent.getText().toString());
					}
					onFieldChanged();
				}
			}
		});

		met_salaryAvg.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					if (met_salaryAvg.getText() == null)
					{
						jobBean.setSalary(null);
					}
					else if (met_salaryAvg.getText().length() > 0)
					{
						try
						{
							int salary = Integer.parseInt(met_salaryAvg.getText().toString());
							jobBean.setSalary(salary);
						}
						catch (NumberFormatException e)
						{
							showToast(1, "请填写薪资待遇");
						}
					}
					onFieldChanged();
				}
			}
		});

		met_workAddr.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				UiHelper.getInstance().showAddressPicker(activity, new AreaPickerListener()
				{
					@Override
					public void onAreaSelected(String tabNames, AreaUnitBean areaUnit)
					{
						// The picked area code is an int. It is turned into its decimal string for
						// the name lookup and stored in the bean as the int itself.
						String workAddrName = dataCache.codeToAreaName("" + areaUnit.getCode());
						met_workAddr.setText(workAddrName);
						jobBean.setWorkAddr(areaUnit.getCode());
						onFieldChanged();
					}

					// Cancelling the picker changes neither the field nor the bean.
					@Override
					public void onCancel()
					{}
				});
			}
		});

		met_jobContact.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					if (met_jobContact.getText() == null)
					{
						jobBean.setContactName(null);
					}
					else
					{
						jobBean.setContactName(met_jobContact.getText().toString());
					}
					onFieldChanged();
				}
			}
		});

		met_jobContactNumber.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					if (met_jobContactNumber.getText() == null)
					{
						jobBean.setContactNumber(null);
					}
					else
					{
						jobBean.setContactNumber(met_jobContactNumber.getText().toString());
					}
					onFieldChanged();
				}
			}
		});

		btn_fulltime_publish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				// Checks run in a fixed order and stop at the first empty field, so each tap shows
				// at most one notice. The job type and address are checked by their text, which
				// only the pickers or fillFields fill.
				if (met_job_type.getText() == null || met_job_type.getText().length() == 0)
				{
					showToast(1, "请选择用工类型");
					return;
				}
				if (met_number.getText() == null || met_number.getText().length() == 0)
				{
					showToast(1, "请填写招聘人数");
					return;
				}
				if (met_salaryAvg.getText() == null || met_salaryAvg.getText().length() == 0)
				{
					showToast(1, "请填写薪资待遇");
					return;
				}
				if (met_workAddr.getText() == null || met_workAddr.getText().length() == 0)
				{
					showToast(1, "请选择工作地点");
					return;
				}
				if (met_company_name.getText() == null || met_company_name.getText().length() == 0)
				{
					showToast(1, "请填写公司名称");
					return;
				}
				if (met_jobContent.getText() == null || met_jobContent.getText().length() == 0)
				{
					showToast(1, "请填写工作内容");
					return;
				}
				if (met_jobContact.getText() == null || met_jobContact.getText().length() == 0)
				{
					showToast(1, "请填写联系人");
					return;
				}
				if (met_jobContactNumber.getText() == null || met_jobContactNumber.getText().length() == 0)
				{
					showToast(1, "请填写联系电话");
					return;
				}
				// The text fields are copied again because the focus listeners fire only when a
				// field loses focus. A field still focused when the button is tapped would
				// otherwise be sent with its old value.
				jobBean.setCompanyName(met_company_name.getText().toString());
				jobBean.setContactName(met_jobContact.getText().toString());
				jobBean.setContactNumber(met_jobContactNumber.getText().toString());
				jobBean.setContent(met_jobContent.getText().toString());
				// Both numbers passed the emptiness checks but must still parse as int here; one
				// that does not gets its field's notice.
				try
				{
					jobBean.setNumber(Integer.parseInt(met_number.getText().toString()));
				}
				catch (NumberFormatException e)
				{
					showToast(1, "请填写招聘人数");
					return;
				}
				try
				{
					jobBean.setSalary(Integer.parseInt(met_salaryAvg.getText().toString()));
				}
				catch (NumberFormatException e)
				{
					showToast(1, "请填写薪资待遇");
					return;
				}

				// jobBean.toString() must yield JSON text. If it does not, the exception is only
				// printed, jobJson stays null, and nothing is sent or shown to the user.
				JSONObject jobJson = null;
				try
				{
					jobJson = new JSONObject(jobBean.toString());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				if (jobJson != null)
				{
					JobApi.create().addFastJob(jobJson.toString(), new JobApi.ResultCallback()
					{
						@Override
						public void onSuccess2(JSONObject response)
						{
							// Navigation is handed to successHandler, which runs it on the main
							// thread whichever thread calls back.
							successHandler.sendEmptyMessage(1);
						}

						@Override
						public void onFailure2(String errString)
						{
							// Failures show the returned message with toast type 2, and exceptions
							// show the exception's text with type 1. The user stays on the form in
							// both cases.
							showToast(2, errString);
						}

						@Override
						public void onException(Throwable e)
						{
							showToast(1, e.toString());
						}
					});
				}
			}
		});
	}

	private void onFieldChanged()
	{
	}

	private void fillFields()
	{
		// Only values present in the bean are written, so a null or empty bean value never blanks
		// text already in a field.
		Integer jobType = jobBean.getType();
		if (jobType != null)
		{
			met_job_type.setText(JobConstants.jobNatures[jobType]);
		}

		Integer number = jobBean.getNumber();
		if (number != null)
		{
			met_number.setText(number.toString());
		}

		String describe = jobBean.getContent();
		if (describe != null && describe.length() > 0)
		{
			met_jobContent.setText(describe);
		}
		Integer salary = jobBean.getSalary();
		if (salary != null)
		{
			met_salaryAvg.setText(salary.toString());
		}

		Integer workAddr = jobBean.getWorkAddr();
		if (workAddr != null)
		{
			// The stored area code is mapped back to its display name through the same dataCache
			// lookup that the address picker uses.
			String addr = dataCache.codeToAreaName(workAddr.toString());
			met_workAddr.setText(addr);
		}
		String jobContact = jobBean.getContactName();
		if (jobContact != null && jobContact.length() > 0)
		{
			met_jobContact.setText(jobContact);
		}

		String jobNumber = jobBean.getContactNumber();
		if (jobNumber != null && jobNumber.length() > 0)
		{
			met_jobContactNumber.setText(jobNumber);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs fillFields again on each resume, so the first start fills the fields twice; each
		// run rewrites the fields from the bean's current values.
		fillFields();
	}
}
