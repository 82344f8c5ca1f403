/*
 * Lets the user fill in a name, an ID number and front and back ID photos, keeps each change in
 * the cached AuthBean, and submits the set for review. The screen state lives in personAuthBean,
 * taken from dataCache in initData; focus loss on a text field and each finished upload write into
 * it and save the whole AuthBean. Tapping a photo sets currentLayout and opens the image chooser,
 * so onActivityResult knows which side to pass to uploadImage, whose callback stores the URL and
 * tags that side's layout "1". Submit checks the fields and tags, sends the data, and on success
 * the handler opens PersonCertShowActivity with the bean the server returned.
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

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.PersonAuthBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.DateFormatter;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen for personal identity certification. Each edit to personAuthBean is written back by
 * serializing the whole cached AuthBean with saveAuth(toString()).
 */
public class PersonCertEditActivity extends BaseActivity {

	@BindView(R.id.met_name)
	MaterialEditText met_name;
	@BindView(R.id.met_id)
	MaterialEditText met_id;

	@BindView(R.id.iv_id_front)
	ImageView iv_id_front;
	@BindView(R.id.rl_id_front)
	RelativeLayout rl_id_front;
	@BindView(R.id.iv_id_back)
	ImageView iv_id_back;
	@BindView(R.id.rl_id_back)
	RelativeLayout rl_id_back;
	@BindView(R.id.btn_submit)
	Button btn_submit;

	@BindView(R.id.tv_beizhu)
	TextView tv_beizhu;

	/**
	 * Starts as the android.resource URI of avatar_default; a finished UCrop result replaces it
	 * and is also stored under "AVATAR".
	 */
	private Uri avatarUri;
	/**
	 * Null until a photo is tapped; onSaveInstanceState keeps only its view id, so the side
	 * survives recreation while the chooser or camera is open.
	 */
	private RelativeLayout currentLayout;

	private PersonAuthBean personAuthBean;

	/**
	 * The message code the submit callback posts to handler; handleMessage acts only on this
	 * value.
	 */
	protected final int successCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_cert_edit_layout);

		// initData must run first because initView's listeners and refreshView both use
		// personAuthBean.
		initData();

		initView();

		refreshView();
		// Recreated while a photo was being chosen: restore the side it is for.
		if (savedInstanceState != null) {
			currentLayout = (RelativeLayout) findViewById(savedInstanceState.getInt("currentLayout", View.NO_ID));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is stored before a side is chosen, so on restore getInt falls back to
		// View.NO_ID.
		if (currentLayout != null) {
			outState.putInt("currentLayout", currentLayout.getId());
		}
	}

	private void initData() {
		// Later saves serialize dataCache.getAuth(), so edits to personAuthBean are
		// persisted only while it is the instance that AuthBean holds. A new bean is attached and
		// saved at once for that reason.
		personAuthBean = dataCache.getAuth().getPersonAuthBean();
		if (personAuthBean == null) {
			personAuthBean = new PersonAuthBean();
			dataCache.getAuth().setPersonAuthBean(personAuthBean);
			dataCache.saveAuth(dataCache.getAuth().toString());
		}
	}

	private void initView() {
		new TitleBar(PersonCertEditActivity.this).setTitle("个人认证")
				.setLeftIcon(R.drawable.com_navbar_btn_back_selector)
				.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		}).setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		Resources resources = this.getResources();

		avatarUri = Uri
				.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(R.drawable.avatar_default) + "/"
						+ resources.getResourceTypeName(R.drawable.avatar_default) + "/"
						+ resources.getResourceEntryName(R.drawable.avatar_default));

		met_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The name is saved only when the field loses focus, not on every keystroke; a
				// null Editable stores a null name.
				if (hasFocus == false) {
					if (met_name.getText() == null) {
						personAuthBean.setName(null);
					} else {
						personAuthBean.setName(met_name.getText().toString());
					}
					dataCache.saveAuth(dataCache.getAuth().toString());
				}
			}
		});

		met_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Same rule as the name field: the ID number is saved on focus loss.
				if (hasFocus == false) {
					if (met_id.getText() == null) {
						personAuthBean.setIdCode(null);
					} else {
						personAuthBean.setIdCode(met_id.getText().toString());
					}
					dataCache.saveAuth(dataCache.getAuth().toString());
				}
			}
		});

		iv_id_front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentLayout records which side the photo dialog is for. onActivityResult reads it
				// to choose the image view and the picture type; the upload callback tags the layout
				// of that picture type. Anything other than rl_id_front counts as the back.
				currentLayout = rl_id_front;
				showPhotoDialog();
			}
		});
		iv_id_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentLayout = rl_id_back;
				showPhotoDialog();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Editable nameEditable = met_name.getText();
				// The checks run in order and stop at the first failure, so only one toast is
				// shown; for example, an empty name is reported even when the ID number is also
				// empty.
				if (nameEditable == null || nameEditable.toString().length() == 0) {
					showToast(1, "真实姓名不得为空");
					return;
				}
				Editable idEditable = met_id.getText();
				if (idEditable == null || idEditable.toString().length() == 0) {
					showToast(1, "身份证号不得为空");
					return;
				}
				// Any format rule beyond "not empty" comes from DateFormatter.isValidIdCode.
				if (DateFormatter.isValidIdCode(idEditable.toString()) == false) {
					showToast(1, "身份证号格式不正确");
					return;
				}
				Object frontLayoutTagObj = rl_id_front.getTag();
				// A side counts as done only when its layout's tag is exactly "1". refreshView
				// sets it for a stored picture and the upload callback sets it after an upload; a
				// null tag or any other value blocks submit.
				if (frontLayoutTagObj == null || ((String) frontLayoutTagObj).equals("1") == false) {
					showToast(1, "请上传身份证正面照");
					return;
				}
				Object backLayoutTagObj = rl_id_back.getTag();
				if (backLayoutTagObj == null || ((String) backLayoutTagObj).equals("1") == false) {
					showToast(1, "请上传身份证背面照");
					return;
				}

				// The fields are copied again here because a field that still has focus has not
				// run its focus listener.
				personAuthBean.setName(nameEditable.toString());
				personAuthBean.setIdCode(idEditable.toString());

				JSONObject jsonObject = new JSONObject();
				try {
					// The request body starts from the bean's toString output, then idPic1 and
					// idPic2 are replaced with the text after the last "/", so ".../img/a.jpg" is
					// sent as "a.jpg"; a value with no "/" is sent whole, because lastIndexOf
					// gives -1.
					jsonObject = new JSONObject(personAuthBean.toString());
					String idPic1Uri = personAuthBean.getIdPic1();
					String idPic1FileName = idPic1Uri.substring(idPic1Uri.lastIndexOf("/") + 1);
					jsonObject.put("idPic1", idPic1FileName);
					String idPic2Uri = personAuthBean.getIdPic2();
					String idPic2FileName = idPic2Uri.substring(personAuthBean.getIdPic2().lastIndexOf("/") + 1);
					jsonObject.put("idPic2", idPic2FileName);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The cached AuthBean is captured before the request; the callback attaches the
				// server's copy of the bean to it.
				final AuthBean authBean = dataCache.getAuth();

				JobApi.create().updatePersonAuth(jsonObject.toString(), new JobApi.ResultCallback() {

					@Override
					public void onSuccess2(JSONObject responseJson) {
						// A response without a personAuthBean object changes nothing and shows
						// nothing.
						JSONObject personAuthObj = responseJson.optJSONObject("personAuthBean");
						if (personAuthObj != null) {
							personAuthBean = JSON.parseObject(personAuthObj.toString(), PersonAuthBean.class);
							authBean.setPersonAuthBean(personAuthBean);
							dataCache.saveAuth(authBean.toString());
							// Navigation goes through handler instead of starting the activity
							// here in the callback.
							handler.sendEmptyMessage(successCode);
						}
					}

					@Override
					public void onFailure2(String errorMsg) {
						showToast(2, errorMsg);
					}

					@Override
					public void onException(Throwable error) {
						showToast(1, error.toString());
					}
				});
			}
		});
	}

	private void refreshView() {
		String beizhu = personAuthBean.getBeizhu();
		// The remark is shown only for CERT_STATUS_4 with non-empty text; every other case hides
		// it.
		if (personAuthBean.getStatus() != null
				&& personAuthBean.getStatus() == JobConstants.CertStatus.CERT_STATUS_4.getIndex()
				&& beizhu != null && beizhu.length() > 0) {
			tv_beizhu.setText(beizhu);
			tv_beizhu.setVisibility(View.VISIBLE);
		} else {
			tv_beizhu.setVisibility(View.GONE);
		}
		String name = personAuthBean.getName();
		// Empty stored values do not overwrite the fields, so text the user typed but has not
		// saved stays in place when onResume refreshes.
		if (name != null && name.length() > 0) {
			met_name.setText(name);
		}
		String idCode = personAuthBean.getIdCode();
		if (idCode != null && idCode.length() > 0) {
			met_id.setText(idCode);
		}
		String idPic1 = personAuthBean.getIdPic1();
		// A stored picture value longer than one character is loaded and counts as uploaded for
		// the submit check.
		if (idPic1 != null && idPic1.length() > 1) {
			Glide.with(this)
					.load(idPic1)
					.into(iv_id_front);
			rl_id_front.setTag("1");
		}
		String idPic2 = personAuthBean.getIdPic2();
		if (idPic2 != null && idPic2.length() > 1) {
			Glide.with(this)
					.load(idPic2)
					.into(iv_id_back);
			rl_id_back.setTag("1");
		}
		Integer statusInt = personAuthBean.getStatus();
		// CERT_STATUS_2 greys out and disables submit and CERT_STATUS_3 hides it; no branch here
		// turns it back on for other statuses.
		if (statusInt != null && statusInt == JobConstants.CertStatus.CERT_STATUS_2.getIndex()) {
			btn_submit.setText("正在审核");
			btn_submit.setBackgroundResource(R.color.colorLightGray);
			btn_submit.setEnabled(false);
		}
		if (statusInt != null && statusInt == JobConstants.CertStatus.CERT_STATUS_3.getIndex()) {
			btn_submit.setVisibility(View.GONE);
		}
	}

	private void showPhotoDialog() {
		// Without storage permission the chooser is not opened and currentLayout keeps the side
		// just tapped.
		if (UiHelper.getInstance().checkStoragePermissions() == false) {
			return;
		}
		// The chosen image comes back through onActivityResult, which switches on the RxPhotoTool
		// and UCrop request codes.
		RxDialogChooseImage myDialog = new RxDialogChooseImage(PersonCertEditActivity.this, RxDialogChooseImage.LayoutType.TITLE);
		myDialog.show();
	}

	/**
	 * Created on the thread that builds the activity; the submit callback posts successCode here,
	 * and the message opens the show screen with the bean parsed from the response while this
	 * screen stays open.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == successCode) {
				Intent intent = new Intent();
				intent.setClass(PersonCertEditActivity.this, PersonCertShowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("authBean", personAuthBean);
				intent.putExtras(bundle);
				PersonCertEditActivity.this.startActivity(intent);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes from personAuthBean on every resume; on the first start this runs just after
		// onCreate's refreshView.
		refreshView();
	}

	/**
	 * Uploads one local file as a one-element list under the picture type's index; a null path,
	 * for example when saving the chosen image failed, sends nothing.
	 */
	private void uploadImage(final ImageView imageView, String strPath, final JobConstants.PictureType pictureType) {
		if (strPath == null) {
			return;
		}
		ArrayList<String> imagelist = new ArrayList<String>();
		imagelist.add(strPath);
		JobApi.create().uploadResources(pictureType.getIndex(), imagelist, new JobApi.ResultCallback() {

			@Override
			public void onSuccess2(JSONObject responseJson) {
				JSONArray resArray = responseJson.optJSONArray("resAddr");
				// Only the first address in resAddr is used, and it becomes idPic1 for SFZ_ZM or
				// idPic2 for SFZ_FM before the whole AuthBean is saved.
				final String strUrl = resArray.optString(0);
				Glide.with(context).load(strUrl).into(imageView);
				// "1" 表示该面照片已上传
				(pictureType == JobConstants.PictureType.SFZ_ZM ? rl_id_front : rl_id_back).setTag("1");
				if (pictureType == JobConstants.PictureType.SFZ_ZM) {
					personAuthBean.setIdPic1(strUrl);
				} else if (pictureType == JobConstants.PictureType.SFZ_FM) {
					personAuthBean.setIdPic2(strUrl);
				}
				dataCache.saveAuth(dataCache.getAuth().toString());
			}

			@Override
			public void onFailure2(String errorMsg) {
				showToast(2, errorMsg);
			}

			@Override
			public void onException(Throwable error) {
				showToast(1, error.toString());
			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is dropped here, whatever the request code.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case RxPhotoTool.GET_IMAGE_BY_CAMERA: {
				if (resultCode == RESULT_OK) {
					String strPath = UiHelper.getInstance().saveImageFromUri(RxPhotoTool.imageUriFromCamera);
					// The side comes from currentLayout: only rl_id_front gives the front view and
					// SFZ_ZM; anything else, null included, gives the back view and SFZ_FM.
					ImageView imageView = currentLayout == rl_id_front ? iv_id_front : iv_id_back;
					JobConstants.PictureType pictureType = currentLayout == rl_id_front ? JobConstants.PictureType.SFZ_ZM : JobConstants.PictureType.SFZ_FM;
					uploadImage(imageView, strPath, pictureType);
				}
			}
			break;

			case RxPhotoTool.GET_IMAGE_FROM_PHONE: {
				if (resultCode == RESULT_OK) {
					String strPath = UiHelper.getInstance().saveImageFromUri(data.getData());
					ImageView imageView = currentLayout == rl_id_front ? iv_id_front : iv_id_back;
					JobConstants.PictureType pictureType = currentLayout == rl_id_front ? JobConstants.PictureType.SFZ_ZM : JobConstants.PictureType.SFZ_FM;
					uploadImage(imageView, strPath, pictureType);
				}
			}
			break;

			case 5003: {
				// This request code reads the image from RxPhotoTool.cropImageUri rather than from
				// the returned Intent.
				File file = uriToFile(RxPhotoTool.cropImageUri);
				ImageView imageView = currentLayout == rl_id_front ? iv_id_front : iv_id_back;
				JobConstants.PictureType pictureType = currentLayout == rl_id_front ? JobConstants.PictureType.SFZ_ZM : JobConstants.PictureType.SFZ_FM;
				uploadImage(imageView, file.getAbsolutePath(), pictureType);
			}
			break;

			// 裁剪完成后上传图片
			case com.yalantis.ucrop.UCrop.REQUEST_CROP: {
				if (resultCode == RESULT_OK) {
					// The UCrop output URI is turned into a file path for the upload and then
					// saved as the avatar URI.
					avatarUri = com.yalantis.ucrop.UCrop.getOutput(data);
					File file = uriToFile(avatarUri);
					ImageView imageView = currentLayout == rl_id_front ? iv_id_front : iv_id_back;
					JobConstants.PictureType pictureType = currentLayout == rl_id_front ? JobConstants.PictureType.SFZ_ZM : JobConstants.PictureType.SFZ_FM;
					uploadImage(imageView, file.getAbsolutePath(), pictureType);
					//保存头像的Uri
					RxSPTool.putContent(PersonCertEditActivity.this, "AVATAR", avatarUri.toString());
				} else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
					com.yalantis.ucrop.UCrop.getError(data);
				}
			}
			break;

			case com.yalantis.ucrop.UCrop.RESULT_ERROR:
				com.yalantis.ucrop.UCrop.getError(data);
				break;
			default:
				break;
		}
	}

	/**
	 * Resolves the URI to a filesystem path with RxPhotoTool.getImageAbsolutePath and wraps it in
	 * a File.
	 */
	private File uriToFile(Uri uri) {
		return new File(RxPhotoTool.getImageAbsolutePath(this, uri));
	}
}
