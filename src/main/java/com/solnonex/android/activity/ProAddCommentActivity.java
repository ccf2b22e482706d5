/*
 * Lets a buyer rate and review each product of one order, identified by the "oid" extra.
 * getEvaluationList fetches the order's items and the ratio dbkyval, then addCommentView builds
 * one row per item and creates evaluationList, whose entry at index i stays bound to row i through
 * view tags that every listener reads back. A tap on one of a row's five picture slots records the
 * row in pos and the slot in imgPos, then opens the camera or gallery. onActivityResult passes the
 * file to showSharePic, which shrinks it, Base64-encodes it and uploads it, stores the returned
 * path in imgurlTemp and rebuilds the rows so the path lands in that slot. chackSubmit joins every
 * written review into "|"-separated fields, and requestComment posts them and closes the screen
 * with result 1001 when the server answers "0".
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.EvaluationOrderBean;
import com.solnonex.android.model.UploadImageBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SolnonexUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品评价
 */
public class ProAddCommentActivity extends SolnonexBaseActivity {

	/**
	 * Ratio read from the evaluation data; each row shows ceil(dbkyval × the item's feiliao
	 * value). It stays 0 when the server sends no value, so every row then shows 0.
	 */
	private double dbkyval = 0;	//比例
	private String oid;
	private EvaluationOrderBean evaluationOrderBean;
	/**
	 * Scratch reference, used only while addCommentView fills evaluationList on its first run.
	 */
	private EvaluationBean evalutaionBtan;
	
	/**
	 * Holds the item rows; addCommentView clears and refills it on every call.
	 */
	@ViewInject(R.id.pro_content_ll)
	private LinearLayout pro_content_ll;
	
	/**
	 * Submit fields. Each chackSubmit call rebuilds them from scratch, so a second tap does not
	 * append to the first. requestComment only reads them, so it must run after chackSubmit has
	 * filled them.
	 */
	private StringBuffer pid,pcid,content,serviceEvaluation,logisticsEvaluation,qualityEvaluation,ocid,imgurl1,imgurl2,imgurl3,imgurl4,imgurl5;
	
	/**
	 * Holds one entry per order item, in server order. The entries are created once and kept
	 * across rebuilds, so text, ratings and uploaded paths survive when the rows are redrawn.
	 */
	private ArrayList<EvaluationBean> evaluationList = new ArrayList<EvaluationBean>();
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public int PHOTO_REQUEST_TAKEPHOTO = 1;
	public int PHOTO_REQUEST_GALLERY = 2;
	/**
	 * Dialog choices; showCameraDialog treats index 0 as the camera and any other index as the
	 * gallery, so the order of these entries matters.
	 */
	private String[] dialog_str = { "拍照", "相册选择" };
	File file;
	/**
	 * Path the camera writes to. It is set before the camera starts and read back in
	 * onActivityResult.
	 */
	private String currentPhotoName;
	private String imgstr;// 转码之后的字符串
	Bitmap bitmaps;
	/**
	 * Picture slot (1 to 5) that was tapped last. It is 0 until the first tap, and 0 matches no
	 * case in addCommentView, so the first build writes no path.
	 */
	private int imgPos;//图片位置
	/**
	 * Path from the last successful image upload; the next addCommentView run writes it into slot
	 * imgPos of item pos.
	 */
	private String imgurlTemp = "";//临时链接
	
	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title_text)).setText("商品评价");
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chackSubmit();
			}
		});
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_proaddcomment;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			oid = getIntent().getStringExtra("oid");
		}
		// Rows appear only after this request succeeds. Until then evaluationList is empty, and a
		// submit only shows the prompt.
		getEvaluationList();
		
	}

	/**
	 * Builds the submit fields from evaluationList and posts them only if at least one entry has
	 * review text. An entry without text is left out even if it has ratings or pictures.
	 */
	public void chackSubmit(){
		pid = new StringBuffer();
		pcid = new StringBuffer();
		content = new StringBuffer();
		serviceEvaluation = new StringBuffer();
		logisticsEvaluation = new StringBuffer();
		qualityEvaluation = new StringBuffer();
		ocid = new StringBuffer();
		imgurl1 = new StringBuffer();
		imgurl2 = new StringBuffer();
		imgurl3 = new StringBuffer();
		imgurl4 = new StringBuffer();
		imgurl5 = new StringBuffer();
		
		// Tells whether any entry has been appended yet, so the "|" separator goes only between
		// entries and never before the first.
		boolean bCheck = false;
		
		// Only entries that pass SolnonexUtils.hasValue(content) are sent. Every field is joined with
		// "|" in the same order, so the k-th part of each field belongs to the same product. For
		// example, two entries give pid "A|B" and content "good|ok".
		for(int i=0;i<evaluationList.size();i++){
			if(SolnonexUtils.hasValue(evaluationList.get(i).content)){
				if(!bCheck){
					bCheck = true;
					pid.append(evaluationList.get(i).pid);pcid.append(evaluationList.get(i).pcid);content.append(evaluationList.get(i).content);
					serviceEvaluation.append(evaluationList.get(i).serviceEvaluation+"");logisticsEvaluation.append(evaluationList.get(i).logisticsEvaluation+"");qualityEvaluation.append(evaluationList.get(i).qualityEvaluation+"");ocid.append(evaluationList.get(i).ocid+"");
					// Paths default to "", so a slot without a picture becomes an empty part; for
					// example, two entries with no first picture give imgurl1 "|".
					imgurl1.append(evaluationList.get(i).imgurl1+"");imgurl2.append(evaluationList.get(i).imgurl2+"");
					imgurl3.append(evaluationList.get(i).imgurl3+"");imgurl4.append(evaluationList.get(i).imgurl4+"");imgurl5.append(evaluationList.get(i).imgurl5+"");
				}else{
					pid.append("|");pcid.append("|");content.append("|");
					serviceEvaluation.append("|");logisticsEvaluation.append("|");qualityEvaluation.append("|");ocid.append("|");
					imgurl1.append("|");imgurl2.append("|");
					imgurl3.append("|");imgurl4.append("|");imgurl5.append("|");
					
					pid.append(evaluationList.get(i).pid);pcid.append(evaluationList.get(i).pcid);content.append(evaluationList.get(i).content);
					serviceEvaluation.append(evaluationList.get(i).serviceEvaluation+"");logisticsEvaluation.append(evaluationList.get(i).logisticsEvaluation+"");qualityEvaluation.append(evaluationList.get(i).qualityEvaluation+"");ocid.append(evaluationList.get(i).ocid+"");
					imgurl1.append(evaluationList.get(i).imgurl1+"");imgurl2.append(evaluationList.get(i).imgurl2+"");
					imgurl3.append(evaluationList.get(i).imgurl3+"");imgurl4.append(evaluationList.get(i).imgurl4+"");imgurl5.append(evaluationList.get(i).imgurl5+"");
				}
			}
		}
		// bCheck is still false when no entry had text, and also when the list is empty.
		if(!bCheck){
			showToast("请输入评价");
		}else{
			requestComment();
		}
	
	}
	/**
	 * Posts the fields that chackSubmit built; each value is one "|"-joined string that covers
	 * every reviewed item.
	 */
	public void requestComment(){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pid",pid.toString());
		params.put("pcid",pcid.toString());
		params.put("content",content.toString());
		params.put("serviceEvaluation",serviceEvaluation.toString());
		params.put("logisticsEvaluation",logisticsEvaluation.toString());
		params.put("qualityEvaluation",qualityEvaluation.toString());
		params.put("ocid",ocid.toString());
		params.put("imgurl1", imgurl1.toString());
		params.put("imgurl2", imgurl2.toString());
		params.put("imgurl3", imgurl3.toString());
		params.put("imgurl4", imgurl4.toString());
		params.put("imgurl5", imgurl5.toString());
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.addComment_url), params, new BaseBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						BaseBean bean = (BaseBean) obj;
						// Result "0" means success: the caller gets 1001 and this screen closes.
						// Any other result shows the server message and keeps the input for
						// another try.
						if ("0".equals(bean.getResult())) {
							showToast(bean.getMsg());
							setResult(1001);
							finish();
						} else {
							showToast(bean.getMsg());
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
	 * Loads the order's items. On success with data it reads the ratio and draws the rows; on a
	 * result other than "0" it shows the message in a dialog.
	 */
	public void getEvaluationList(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oid", oid);
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.getEvaluation_url), params, new EvaluationOrderBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						evaluationOrderBean = (EvaluationOrderBean) obj;
						if(evaluationOrderBean != null){
							if ("0".equals(evaluationOrderBean.getResult())) {
								if(evaluationOrderBean.getData() != null){
									// The ratio must be read before addCommentView runs, because
									// each row uses it to compute its displayed amount.
									if(SolnonexUtils.hasValue(evaluationOrderBean.getData().getDbkyval())){
										dbkyval = Double.parseDouble(evaluationOrderBean.getData().getDbkyval());
									}
									addCommentView();
								}
							} else {
								showSimpleAlertDialog(evaluationOrderBean.getMsg());
							}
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
	 * True until the first addCommentView run finishes. Only that run creates evaluationList
	 * entries; later runs reuse them.
	 */
	private boolean bTag = true;
	/**
	 * Index into evaluationList of the row whose picture was tapped. It starts at 0, but while
	 * imgPos is 0 no slot is written.
	 */
	private int pos;//图片所属商品位置
	/**
	 * Rebuilds every row from evaluationOrderBean and evaluationList, after the first load and
	 * after each upload. It first stores imgurlTemp in the tapped slot and then redraws each row
	 * from the stored state, so the views never hold the only copy of the input.
	 */
	@SuppressWarnings("deprecation")
	public void addCommentView(){
		// Clearing first keeps a rebuild from doubling the rows.
		pro_content_ll.removeAllViews();
		if(evaluationOrderBean.getData().getListOrderChild() != null 
				&& evaluationOrderBean.getData().getListOrderChild().length > 0){
			int feiliao = 0;
			for(int i=0;i<evaluationOrderBean.getData().getListOrderChild().length;i++){
				final EvaluationOrderBean.ListOrderChild itemBean = evaluationOrderBean.getData().getListOrderChild()[i];
				if(bTag){
					evalutaionBtan = new EvaluationBean();
					evalutaionBtan.pid = itemBean.getPid();evalutaionBtan.pcid = itemBean.getPcid();evalutaionBtan.ocid = itemBean.getOcid();evalutaionBtan.content = "";
					evaluationList.add(evalutaionBtan);
				}
				// Applies the pending upload; for example, pos 1 with imgPos 3 puts imgurlTemp
				// into the second item's imgurl3.
				if(i == pos){
					switch (imgPos) {
					case 1:
						evaluationList.get(i).imgurl1 = imgurlTemp;break;
					case 2:
						evaluationList.get(i).imgurl2 = imgurlTemp;break;
					case 3:
						evaluationList.get(i).imgurl3 = imgurlTemp;break;
					case 4:
						evaluationList.get(i).imgurl4 = imgurlTemp;break;
					case 5:
						evaluationList.get(i).imgurl5 = imgurlTemp;break;
					}
				}
				View view = getLayoutInflater().inflate(R.layout.item_proaddcomment, null);
				ImageView product_img = view.findViewById(R.id.product_img);
				TextView productname_text = view.findViewById(R.id.productname_text);
				TextView feiliao_text = view.findViewById(R.id.feiliao_text);
				RatingBar qualityEvaluation_rb = view.findViewById(R.id.qualityEvaluation_rb);
				RatingBar serviceEvaluation_rb = view.findViewById(R.id.serviceEvaluation_rb);
				RatingBar logisticsEvaluation_rb = view.findViewById(R.id.logisticsEvaluation_rb);
				final EditText content_edit = view.findViewById(R.id.content_edit);
				final ImageView pic1_img = view.findViewById(R.id.pic1_img);
				final ImageView pic2_img = view.findViewById(R.id.pic2_img);
				final ImageView pic3_img = view.findViewById(R.id.pic3_img);
				final ImageView pic4_img = view.findViewById(R.id.pic4_img);
				final ImageView pic5_img = view.findViewById(R.id.pic5_img);
				// Ratings are restored before the listeners are attached, so setting them here
				// does not write back into evaluationList.
				qualityEvaluation_rb.setRating(evaluationList.get(i).qualityEvaluation);
				serviceEvaluation_rb.setRating(evaluationList.get(i).serviceEvaluation);
				logisticsEvaluation_rb.setRating(evaluationList.get(i).logisticsEvaluation);
				if(SolnonexUtils.hasValue(evaluationList.get(i).imgurl1)){
					bitmapUtils.display(pic1_img, evaluationList.get(i).imgurl1);
				}else{
					pic1_img.setBackgroundResource(R.drawable.comment_addpic);
				}
				if(SolnonexUtils.hasValue(evaluationList.get(i).imgurl2)){
					bitmapUtils.display(pic2_img, evaluationList.get(i).imgurl2);
				}else{
					pic2_img.setBackgroundResource(R.drawable.comment_addpic);
				}
				if(SolnonexUtils.hasValue(evaluationList.get(i).imgurl3)){
					bitmapUtils.display(pic3_img, evaluationList.get(i).imgurl3);
				}else{
					pic3_img.setBackgroundResource(R.drawable.comment_addpic);
				}
				if(SolnonexUtils.hasValue(evaluationList.get(i).imgurl4)){
					bitmapUtils.display(pic4_img, evaluationList.get(i).imgurl4);
				}else{
					pic4_img.setBackgroundResource(R.drawable.comment_addpic);
				}
				if(SolnonexUtils.hasValue(evaluationList.get(i).imgurl5)){
					bitmapUtils.display(pic5_img, evaluationList.get(i).imgurl5);
				}else{
					pic5_img.setBackgroundResource(R.drawable.comment_addpic);
				}
				
				
				
				// Restores text typed before a rebuild. The watcher is attached further down, so
				// this setText does not fire it.
				if(SolnonexUtils.hasValue(evaluationList.get(i).content)){
					content_edit.setText(evaluationList.get(i).content);
				}
				if(SolnonexUtils.hasValue(itemBean.getFeiliao())){
					feiliao = Integer.parseInt(itemBean.getFeiliao());
				}
				// Each control carries its row index i as its tag, and the listeners below parse
				// it back to find their evaluationList entry. The list order must therefore match
				// the order of getListOrderChild.
				pic1_img.setTag(i);//用来标记点击的是哪一个控件的标记位
				pic2_img.setTag(i);
				pic3_img.setTag(i);
				pic4_img.setTag(i);
				pic5_img.setTag(i);
				qualityEvaluation_rb.setTag(i);
				serviceEvaluation_rb.setTag(i);
				logisticsEvaluation_rb.setTag(i);
				content_edit.setTag(i);
				if(SolnonexUtils.hasValue(itemBean.getPicPath())){
					bitmapUtils.display(product_img, itemBean.getPicPath());
				}
				productname_text.setText(itemBean.getTitle());
				// Shows ceil(dbkyval × feiliao) as a whole number; for example, ratio 0.5 and
				// feiliao 3 give ceil(1.5) = 2.
				feiliao_text.setText(Html.fromHtml("可领取肥料 : <font color=#FF5033>"+(int)Math.ceil(dbkyval*feiliao)+"</font>"));
				// Only items with buyerRate "1" get a visible row. The others still have an entry
				// in evaluationList, but they have no text, so submit skips them.
				if("1".equals(itemBean.getBuyerRate())){
					pro_content_ll.addView(view);
				}
				
				content_edit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Reads the row index from the tag, so the entry's content follows every
						// edit.
						int p = Integer.parseInt(content_edit.getTag().toString());
						evaluationList.get(p).content = s.toString();
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {}
					@Override
					public void afterTextChanged(Editable s) {}
				});
				qualityEvaluation_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						// The float rating is cast to int, so a half star is dropped; for example,
						// 3.5 is stored as 3. The other two bars do the same.
						evaluationList.get(Integer.parseInt(ratingBar.getTag().toString())).qualityEvaluation = (int) rating;
					}
				});
				serviceEvaluation_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						evaluationList.get(Integer.parseInt(ratingBar.getTag().toString())).serviceEvaluation = (int) rating;
					}
				});
				logisticsEvaluation_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						evaluationList.get(Integer.parseInt(ratingBar.getTag().toString())).logisticsEvaluation = (int) rating;
					}
				});
				// Each picture slot stores its slot number and row before opening the dialog. Both
				// fields are read when the upload finishes.
				pic1_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPos = 1;
						pos = Integer.parseInt(v.getTag().toString());
						showCameraDialog();
					}
				});
				pic2_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPos = 2;
						pos = Integer.parseInt(v.getTag().toString());
						showCameraDialog();
					}
				});
				pic3_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPos = 3;
						pos = Integer.parseInt(v.getTag().toString());
						showCameraDialog();
					}
				});
				pic4_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPos = 4;
						pos = Integer.parseInt(v.getTag().toString());
						showCameraDialog();
					}
				});
				pic5_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPos = 5;
						pos = Integer.parseInt(v.getTag().toString());
						showCameraDialog();
					}
				});
			}
			// Cleared after the loop so that later rebuilds reuse the entries. It is cleared only
			// when the order has items.
			bTag = false;
		}
	}
	
	 /**
	  * Sends the picked or captured image to showSharePic.
	  */
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For the gallery, only a non-null data intent decides; its URI is resolved to a file path
		// before the upload.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Log.e("Log","path:--"+ getLoadImagePath(data.getData()));
				if (data != null) {
					showSharePic(getLoadImagePath(data.getData()));
				}
			}
		} else if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_OK) {
			// The photo is read from the path chosen before the camera was started. A cancelled
			// camera uploads nothing.
			showSharePic(currentPhotoName);
		}
	}
	
	
	/**
	 * 选择拍照或相册
	 */
	public void showCameraDialog() {
		// Index 0 opens the camera, with a new timestamped file in Constant.cachePath as its
		// output; any other choice opens the image picker.
		DialogUtils.showListDialog(this, "请选择", dialog_str,new DialogUtils.DoPopupWindow() {
			
			@Override
			public void getPop(int which) {
				if(which == 0){
					// The timestamp gives each shot its own name, so an earlier photo is not
					// overwritten.
					currentPhotoName = Constant.cachePath + System.currentTimeMillis() + "_solnonex.jpg";
					file = new File(currentPhotoName);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));// 使用这个函数需要指定一个目录位置，如果不指定，只简单地压缩成一个图标
					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				}else{
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				}
			}
		});
	}
	
	/**
	 * Turns the image at path into a thumbnail of at most 480x800, encodes it as Base64 PNG and
	 * uploads it. On success it saves the returned path and rebuilds the rows so the picture shows
	 * in the tapped slot. Any exception while the request is being prepared is printed, and
	 * nothing is uploaded.
	 */
	public void showSharePic(String path) {
		try {
			bitmaps = createImageThumbnail(path, 480, 800);
			// bitmaptoString recycles the bitmap, so bitmaps must not be drawn after this line.
			imgstr = bitmaptoString(bitmaps);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imgstr", imgstr);
			CommonNetHelper netHelper = new CommonNetHelper(this,
					getString(R.string.uploadimg_url), params, new UploadImageBean(),
					new CommonNetHelper.SuccessListener() {
						@Override
						public void success(Object obj) {
							UploadImageBean bean = (UploadImageBean) obj;
							if(bean != null){
								if ("0".equals(bean.getResult())) {
									if(bean.getData() != null){
										imgurlTemp = bean.getData().getUploadPath();
										addCommentView();
									}
								} else {
									showSimpleAlertDialog(bean.getMsg());
								}
							}
						}
					}, new CommonNetHelper.DataFailListener() {
						@Override
						public void datafail(ErrorInfo errorInfo) {
						}
					}, true);
			requestNetData(netHelper);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 转码成base64
	 */
	@SuppressLint("NewApi")
	public static String bitmaptoString(Bitmap bitmap) {
		String string = null;
		if (bitmap != null) {
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect, and the output can be much
			// larger than a JPEG of the same picture.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
			byte[] bytes = bStream.toByteArray();
			try {
				bStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The input bitmap is recycled here, so callers must not use it after this call.
			bitmap.recycle();
			string = Base64.encodeToString(bytes, Base64.DEFAULT);
		} else {
			// A null bitmap, for example from an unreadable file, is sent as the Base64 of the
			// four characters n, u, l, l rather than as an empty value.
			string = Base64.encodeToString(new byte[] { 'n', 'u', 'l', 'l' }, Base64.DEFAULT);
		}
		return string;
	}

	/**
	 * Looks up the file path of a gallery URI in the MediaStore DATA column, reading the first row
	 * of the query.
	 */
	@SuppressWarnings("deprecation")
	private String getLoadImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * 利用系统自带的类库来压缩一个图片成指定大小的图片
	 * 
	 * @param picPath
	 *            待压缩的图片路径名称
	 * @param width
	 *            指定压缩后的文件宽度
	 * @param height
	 *            指定压缩后的文件高度
	 * @return 一个Bitmap缩略图
	 */
	public static Bitmap createImageThumbnail(String picPath, int width,
			int height) {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		// This first decode reads only the size; it loads no pixels.
		opts.inJustDecodeBounds = true;// 通过这个bitmap获取图片的宽和高
		bitmap = BitmapFactory.decodeFile(picPath, opts);
		// outWidth stays -1 when the file can't be decoded, so the method returns null before it
		// opens the file.
		if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
			return null;
		}
		// Worked example: a 4000x3000 photo with target 480x800 gets sample size max(8, 3) = 8 and
		// decodes to 500x375.
		opts.inSampleSize = computeSampleSize(opts, width, height);
		opts.inJustDecodeBounds = false;
		opts.inDither = false;
		try {
			FileInputStream in = new FileInputStream(picPath);
			bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			if (bitmap != null) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				Matrix mx = new Matrix();
				// One scale for both sides keeps the aspect ratio: the picture fits in width x
				// height. For example, a 500x666 decode becomes 480x639.
				float scale_w = ((float) width) / w;
				float scale_h = ((float) height) / h;
				// 长和宽放大缩小的比例
				float scale = Math.min(scale_w, scale_h);
				// For that 500x375 decode, scale is min(0.96, 2.13) = 0.96, which gives 480x360. A
				// small 240x320 picture gets sample size 1 and scale min(2, 2.5) = 2, so it is
				// enlarged to 480x640.
				mx.postScale(scale, scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mx, true);
				// Rotation comes after scaling, so a 90 or 270 degree photo has its sides swapped.
				bitmap = rotaingImageView(readPictureDegree(picPath), bitmap);
			}
		} catch (OutOfMemoryError e) {
			// On out-of-memory or read errors, the partly built bitmap is recycled and null is
			// returned.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			e.printStackTrace();
		} catch (IOException e) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		// Maps the EXIF orientation to 90, 180 or 270. Any other value, including the mirrored
		// orientations, gives 0, and so does a read error.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// createBitmap applies the rotation to the whole picture; for example, a 480x360 bitmap
		// rotated by 90 becomes 360x480.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * Integer division rounds each ratio down, and the larger ratio wins; for example, 1000x2000
	 * against 480x800 gives max(2, 2) = 2. A picture smaller than the target gives 0, which is
	 * raised to 1, meaning no subsampling. BitmapFactory rounds a value that is not a power of two
	 * down, so 3 acts as 2.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int targetWidth, int targetHeight) {
		int w = options.outWidth;
		int h = options.outHeight;
		int candidateW = w / targetWidth;
		int candidateH = h / targetHeight;
		int candidate = Math.max(candidateW, candidateH);
		if (candidate == 0) {
			candidate = 1;
		}
		return candidate;
	}
	/**
	 * Review state for one item, kept in evaluationList. The ids come from the server item and the
	 * rest from the row's controls. Paths start as "", so an empty slot shows the add-picture
	 * image and is sent as an empty part.
	 */
	public class EvaluationBean{
		public String pid;
		public String pcid;
		public String content;//评价
		/**
		 * Ratings start at 0 and are sent as 0 when the user never touches the bar.
		 */
		public int serviceEvaluation = 0;//服务评价
		public int logisticsEvaluation = 0;//物流评价
		public int qualityEvaluation = 0;//质量评价
		public String ocid;
		public String imgurl1 = "";
		public String imgurl2 = "";
		public String imgurl3 = "";
		public String imgurl4 = "";
		public String imgurl5 = "";
	}
}
