/*
 * Runs the after-sales request form for one order line: the user picks return or exchange, a
 * quantity and an issue type, and can add up to four photos, then submits. process reads oid and
 * ocid from the starting intent. Tapping a photo slot stores its index in imgPos and opens a
 * camera-or-gallery choice; the chosen image is uploaded right away, and the link the server
 * returns is stored in imgurls at that index. checkSubmit validates the type and text fields
 * before requestApply sends everything.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.UploadImageBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SolnonexUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 申请售后(退货/换货)
 */
public class ApplyServiceActivity extends SolnonexBaseActivity {

	/**
	 * These values are sent as the "type" parameter; type starts as "", which checkSubmit treats
	 * as no selection.
	 */
	public static final String TYPE_RETREAT = "1";	//退货
	public static final String TYPE_EXCHANGE = "2";	//换货

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public int PHOTO_REQUEST_TAKEPHOTO = 1;
	public int PHOTO_REQUEST_GALLERY = 2;
	private String[] dialog_str = { "拍照", "相册选择" };
	/**
	 * The list position returned by the issue dialog indexes this array.
	 */
	private String[] issue_str = { "商品质量问题", "商品与描述不符", "发错货/漏发", "商品破损", "其他" };

	@ViewInject(R.id.exchange_img)
	private ImageView exchange_img;
	@ViewInject(R.id.retreat_img)
	private ImageView retreat_img;
	@ViewInject(R.id.number_text)
	private TextView number_text;
	@ViewInject(R.id.ydh_edit)
	private EditText ydh_edit;
	@ViewInject(R.id.issue_edit)
	private EditText issue_edit;
	@ViewInject(R.id.describe_edit)
	private EditText describe_edit;

	/**
	 * Photo slots and their uploaded links share indexes 0 to 3; "" marks a slot with no upload
	 * yet.
	 */
	private ImageView[] pic_imgs = new ImageView[4];
	private String[] imgurls = { "", "", "", "" };

	private String oid, ocid;
	private String type = "";
	private int number = 1;
	private int imgPos;//点击的图片位置 0-3
	/**
	 * Full path of the file the camera app is asked to write; it is kept in a field because the
	 * result only arrives later, in onActivityResult.
	 */
	private String currentPhotoName;

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title_text)).setText("申请售后");
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
		pic_imgs[0] = findViewById(R.id.pic1_img);
		pic_imgs[1] = findViewById(R.id.pic2_img);
		pic_imgs[2] = findViewById(R.id.pic3_img);
		pic_imgs[3] = findViewById(R.id.pic4_img);
		for (int i = 0; i < pic_imgs.length; i++) {
			pic_imgs[i].setBackgroundResource(R.drawable.comment_addpic);
		}
		exchange_img.setBackgroundResource(R.drawable.checkbox_unchecked);
		retreat_img.setBackgroundResource(R.drawable.checkbox_unchecked);
		number_text.setText(number + "");
	}

	@Override
	protected void initPageViewListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.left_btn:
					finish();
					break;
				case R.id.exchange_btn:
					setType(TYPE_EXCHANGE);
					break;
				case R.id.retreat_btn:
					setType(TYPE_RETREAT);
					break;
				case R.id.number_add_btn:
					number++;
					number_text.setText(number + "");
					break;
				case R.id.number_minus_btn:
					// The minus button cannot take the quantity below 1.
					if (number > 1) {
						number--;
						number_text.setText(number + "");
					}
					break;
				case R.id.sel_issue_btn:
				// The issue field shares this case, so tapping it opens the same list and replaces
				// its text with the chosen entry.
				case R.id.issue_edit:
					DialogUtils.showListDialog(ApplyServiceActivity.this, "请选择问题类型", issue_str, new DialogUtils.DoPopupWindow() {
						@Override
						public void getPop(int pos) {
							issue_edit.setText(issue_str[pos]);
						}
					});
					break;
				case R.id.submit_btn:
					checkSubmit();
					break;
				}
			}
		};
		int[] ids = { R.id.left_btn, R.id.exchange_btn, R.id.retreat_btn, R.id.number_add_btn,
				R.id.number_minus_btn, R.id.sel_issue_btn, R.id.issue_edit, R.id.submit_btn };
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
		for (int i = 0; i < pic_imgs.length; i++) {
			// Copied into a final local so that each listener remembers its own slot; for example,
			// the third image sets imgPos to 2.
			final int pos = i;
			pic_imgs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imgPos = pos;
					showCameraDialog();
				}
			});
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_applyservice;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			oid = getIntent().getStringExtra("oid");
			ocid = getIntent().getStringExtra("ocid");
		}
	}

	/**
	 * Only the checkbox whose constant equals t shows as checked, and the other shows as
	 * unchecked.
	 */
	private void setType(String t) {
		type = t;
		exchange_img.setBackgroundResource(TYPE_EXCHANGE.equals(t) ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
		retreat_img.setBackgroundResource(TYPE_RETREAT.equals(t) ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
	}

	public void checkSubmit() {
		// The checks run in order and stop at the first missing item, so each tap shows at most
		// one toast; photos are not required.
		if (!SolnonexUtils.hasValue(type)) {
			showToast("请选择服务类型");
		} else if (!SolnonexUtils.hasValue(issue_edit.getText().toString())) {
			showToast("请选择问题类型");
		} else if (!SolnonexUtils.hasValue(describe_edit.getText().toString())) {
			showToast("请输入问题描述");
		} else if (!SolnonexUtils.hasValue(ydh_edit.getText().toString())) {
			showToast("请输入运单号");
		} else {
			requestApply();
		}
	}

	public void requestApply() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oid", oid);
		params.put("ocid", ocid);
		params.put("type", type);
		params.put("num", number + "");
		params.put("issue", issue_edit.getText().toString());
		params.put("describe", describe_edit.getText().toString().trim());
		params.put("ydh", ydh_edit.getText().toString().trim());
		// imgurl1 to imgurl4 are always sent, with "" for slots the user never filled.
		for (int i = 0; i < imgurls.length; i++) {
			params.put("imgurl" + (i + 1), imgurls[i]);
		}
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.afterSales_url), params, new BaseBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						BaseBean bean = (BaseBean) obj;
						// A result of "0" means success: the server message appears as a toast and
						// the page closes. Any other result shows the message in a dialog.
						if ("0".equals(bean.getResult())) {
							showToast(bean.getMsg());
							finish();
						} else {
							showSimpleAlertDialog(bean.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
					}
				}, true);
		requestNetData(netHelper);
	}

	/**
	 * 选择拍照或相册
	 */
	public void showCameraDialog() {
		DialogUtils.showListDialog(this, "请选择", dialog_str, new DialogUtils.DoPopupWindow() {
			@Override
			public void getPop(int which) {
				if (which == 0) {
					// The timestamp gives each shot its own file in the cache directory;
					// EXTRA_OUTPUT tells the camera app to write the image there, so
					// onActivityResult uses this stored path rather than the intent.
					currentPhotoName = Constant.cachePath + System.currentTimeMillis() + "_solnonex.jpg";
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(currentPhotoName)));
					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A gallery pick is handled whenever the returned intent carries a URI; a camera shot is
		// handled only on RESULT_OK, using the path stored before the camera was launched.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null && data.getData() != null) {
				uploadPic(getLoadImagePath(data.getData()));
			}
		} else if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_OK) {
			uploadPic(currentPhotoName);
		}
	}

	/**
	 * 和评价页一样压缩成480x800的PNG, Base64后上传; 成功后把返回的链接放进点击的图片位置
	 */
	public void uploadPic(String path) {
		// The slot index is captured now, so if another slot is tapped before this upload returns,
		// the link still goes to the right slot.
		final int pos = imgPos;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("imgstr", ProAddCommentActivity.bitmaptoString(ProAddCommentActivity.createImageThumbnail(path, 480, 800)));
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.uploadimg_url), params, new UploadImageBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						UploadImageBean bean = (UploadImageBean) obj;
						if ("0".equals(bean.getResult())) {
							if (bean.getData() != null) {
								// The returned link fills the slot and the slot's image is loaded
								// from it; a null data payload leaves the slot unchanged.
								imgurls[pos] = bean.getData().getUploadPath();
								bitmapUtils.display(pic_imgs[pos], imgurls[pos]);
							}
						} else {
							showSimpleAlertDialog(bean.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
					}
				}, true);
		requestNetData(netHelper);
	}


	/**
	 * Resolves a gallery content URI to a file path through the media store DATA column; returns
	 * null when the cursor is null or has no rows.
	 */
	private String getLoadImagePath(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
