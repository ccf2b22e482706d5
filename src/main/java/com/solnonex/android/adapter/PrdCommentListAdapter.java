/*
 * Renders product comments: each row gets a nickname, a date formatted as yyyy-MM-dd, the comment
 * text, a star image from the rounded star value, an avatar, and up to four thumbnails. While a
 * row is built, its non-empty image URLs go into a fresh list, stored in map under the row
 * position. Each thumbnail is tagged with that position, so a tap looks up the row's list and
 * passes all of its URLs to ShowBigImgActivity under "imgUrl". setCommentlist must be called
 * before the adapter is used.
 */
package com.solnonex.android.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.activity.ShowBigImgActivity;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.CommentListBean;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PrdCommentListAdapter extends SolnonexBaseAdapter {

	/**
	 * Scratch value for the row being drawn; it is reset at the start of each star calculation.
	 */
	private int star = 0;
	private ArrayList<CommentListBean.ListEvaluation> commentlist;
	
	private ArrayList<String> imgUrllist = new ArrayList<String>();
	
	/**
	 * Maps a row position to the image URLs shown in that row. getView fills it and the click
	 * listeners read it, so a row has an entry only once it has been drawn.
	 */
	private Map<Integer, ArrayList<String>> map = new HashMap<Integer, ArrayList<String>>();
	
	public PrdCommentListAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		// setCommentlist must be called first; a null list fails here.
		return commentlist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_prdcommentlist, null);
		}
		
		ImageView start_img = ViewHolder.get(convertView, R.id.start_img);
		TextView mname_text = ViewHolder.get(convertView, R.id.mname_text);
		TextView content_text = ViewHolder.get(convertView, R.id.content_text);
		TextView time_text = ViewHolder.get(convertView, R.id.time_text);
		
		LinearLayout img_layout = ViewHolder.get(convertView, R.id.img_layout);
		ImageView content_img1 = ViewHolder.get(convertView, R.id.content_img1);
		ImageView content_img2 = ViewHolder.get(convertView, R.id.content_img2);
		ImageView content_img3 = ViewHolder.get(convertView, R.id.content_img3);
		ImageView content_img4 = ViewHolder.get(convertView, R.id.content_img4);
		
		ImageView avatar_img = ViewHolder.get(convertView, R.id.avatar_img);
		
		mname_text.setText(commentlist.get(position).getNick());
		time_text.setText(SolnonexUtils.formatTime(commentlist.get(position).getEvaluationDate(), "yyyy-MM-dd"));
		content_text.setText(commentlist.get(position).getContent());
		
		// The position tag lets the click listeners find the right row, and it is rewritten
		// whenever a view is reused for another position.
		content_img1.setTag(position);
		content_img2.setTag(position);
		content_img3.setTag(position);
		content_img4.setTag(position);
		
		// Reset to 0 so that an empty star string falls to the default image instead of reusing
		// the previous row's value. Math.rint rounds halves to even: "3.5" gives 4, "2.5" gives 2,
		// "4.4" gives 4. Any result outside 1 to 5 uses product_rating_0, and a non-numeric string
		// throws NumberFormatException.
		star = 0;
		if (!TextUtils.isEmpty(commentlist.get(position).getTheStar())) {
			star = (int) Math.rint(Double.parseDouble(commentlist.get(position).getTheStar()));
		}
		switch (star) {
		case 1:
			start_img.setBackgroundResource(R.drawable.product_rating_1);
			break;
		case 2:
			start_img.setBackgroundResource(R.drawable.product_rating_2);
			break;
		case 3:
			start_img.setBackgroundResource(R.drawable.product_rating_3);
			break;
		case 4:
			start_img.setBackgroundResource(R.drawable.product_rating_4);
			break;
		case 5:
			start_img.setBackgroundResource(R.drawable.product_rating_5);
			break;

		default:
			start_img.setBackgroundResource(R.drawable.product_rating_0);
			break;
		}
		
		// A new list for each row, so each map entry keeps its own URLs instead of sharing one
		// list.
		imgUrllist = new ArrayList<String>();
		if (!TextUtils.isEmpty(commentlist.get(position).getAvatar())) {//显示用户头像
			activity.bitmapUtils.display(avatar_img, commentlist.get(position).getAvatar()+Constant.PICSIZE_60);
		} else {
			avatar_img.setBackgroundResource(R.drawable.item_icon);
		}
		
		// The image strip is hidden only when all four URLs are empty; otherwise each slot below
		// decides its own visibility.
		if (TextUtils.isEmpty(commentlist.get(position).getImgurl1()) &&
				TextUtils.isEmpty(commentlist.get(position).getImgurl2()) &&
				TextUtils.isEmpty(commentlist.get(position).getImgurl3()) &&
				TextUtils.isEmpty(commentlist.get(position).getImgurl4())) {//图片
			img_layout.setVisibility(View.GONE);
		} else {
			img_layout.setVisibility(View.VISIBLE);
		}
		
		// URLs are collected in slot order, skipping empty ones. If only imgurl1 and imgurl3 are
		// set, the list is [imgurl1, imgurl3]. Thumbnails load with the size suffix, but the list
		// keeps the plain URLs.
		if (!TextUtils.isEmpty(commentlist.get(position).getImgurl1())) {//显示图片
			content_img1.setVisibility(View.VISIBLE);
			activity.bitmapUtils.display(content_img1, commentlist.get(position).getImgurl1()+Constant.PICSIZE_60);
			imgUrllist.add(commentlist.get(position).getImgurl1());
		} else {
			content_img1.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(commentlist.get(position).getImgurl2())) {//显示图片
			content_img2.setVisibility(View.VISIBLE);
			activity.bitmapUtils.display(content_img2, commentlist.get(position).getImgurl2()+Constant.PICSIZE_60);
			imgUrllist.add(commentlist.get(position).getImgurl2());
		} else {
			content_img2.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(commentlist.get(position).getImgurl3())) {//显示图片
			content_img3.setVisibility(View.VISIBLE);
			activity.bitmapUtils.display(content_img3, commentlist.get(position).getImgurl3()+Constant.PICSIZE_60);
			imgUrllist.add(commentlist.get(position).getImgurl3());
		} else {
			content_img3.setVisibility(View.GONE);
		}
		
		
		if (!TextUtils.isEmpty(commentlist.get(position).getImgurl4())) {//显示图片
			content_img4.setVisibility(View.VISIBLE);
			activity.bitmapUtils.display(content_img4, commentlist.get(position).getImgurl4()+Constant.PICSIZE_60);
			imgUrllist.add(commentlist.get(position).getImgurl4());
		} else {
			content_img4.setVisibility(View.GONE);
		}
		
		// Replaces any earlier entry for this position each time the row is redrawn.
		map.put(position, imgUrllist);
		
		/**
		 * 跳转到图片查看大图片内界面
		 */
		content_img1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag holds the Integer position and is read back through its string form. The
				// intent carries every image of that row, not only the one tapped.
				int pos = Integer.parseInt(v.getTag().toString());
				// Re-checks this slot's own URL against the list at click time before opening the
				// viewer.
				if (!TextUtils.isEmpty(commentlist.get(pos).getImgurl1())) {
					Intent intent = new Intent(activity, ShowBigImgActivity.class);
					intent.putExtra("imgUrl", map.get(pos));
					activity.startActivity(intent);
				}
			}
		});
		content_img2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos = Integer.parseInt(v.getTag().toString());
				if (!TextUtils.isEmpty(commentlist.get(pos).getImgurl2())) {
					Intent intent = new Intent(activity, ShowBigImgActivity.class);
					intent.putExtra("imgUrl", map.get(pos));
					activity.startActivity(intent);
				}
			}
		});
		content_img3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos = Integer.parseInt(v.getTag().toString());
				if (!TextUtils.isEmpty(commentlist.get(pos).getImgurl3())) {
					Intent intent = new Intent(activity, ShowBigImgActivity.class);
					intent.putExtra("imgUrl", map.get(pos));
					activity.startActivity(intent);
				}
			}
		});
		content_img4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos = Integer.parseInt(v.getTag().toString());
				if (!TextUtils.isEmpty(commentlist.get(pos).getImgurl4())) {
					Intent intent = new Intent(activity, ShowBigImgActivity.class);
					intent.putExtra("imgUrl", map.get(pos));
					activity.startActivity(intent);
				}
			}
		});
		
		
		return convertView;
	}

	/**
	 * Keeps the list reference. getCount and getView read it on every call, so later changes to
	 * the same list appear when rows are next drawn.
	 */
	public void setCommentlist(ArrayList<CommentListBean.ListEvaluation> commentlist) {
		this.commentlist = commentlist;
	}

}
