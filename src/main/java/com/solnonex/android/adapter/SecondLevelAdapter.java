/*
 * Shows second-level categories as rows, each with an image and a name, from a ClassifyBean.List
 * array given through setList. getView reuses the inflated row and reads the array by position.
 */
package com.solnonex.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.ClassifyBean;
import com.solnonex.android.view.ViewHolder;

/***
 * 二级分类
 */
public class SecondLevelAdapter extends SolnonexBaseAdapter {
    /**
     * Set by setList and kept by reference. Its length is the row count.
     */
    private ClassifyBean.List[] list;

    public SecondLevelAdapter(SolnonexBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException if setList has not been called or was given null.
        return list.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = null == convertView ? activity.getLayoutInflater().inflate(R.layout.adapter_secondlevel, null) : convertView;
        ImageView classify_img = ViewHolder.get(convertView, R.id.classify_img);
        TextView name_text = ViewHolder.get(convertView, R.id.name_text);

        // Loads only when the URL is non-empty, with "_100" appended to it. Otherwise the recycled
        // view's image is cleared.
        if (!TextUtils.isEmpty(list[position].getImgurl()))
            activity.bitmapUtils.display(classify_img, list[position].getImgurl() + "_100");
        else
            classify_img.setImageDrawable(null);
        // The name is set on each bind, so a recycled row never keeps the previous category's
        // name.
        name_text.setText(list[position].getNames());

        return convertView;
    }

    public void setList(ClassifyBean.List[] list) {
        this.list = list;
    }
}
