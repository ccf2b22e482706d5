/*
 * Builds, in code, a horizontal row with an icon slot and a text column, set up either as a
 * pull-down header or as a pull-up footer. The header adds an arrow over the spinner and a hidden
 * last-updated line; the footer has only the spinner and a hint. setState, called by
 * PullToRefreshBase, switches the spinner, the arrow direction and the hint text for each pull
 * state.
 */
package com.solnonex.android.view.refreshscrollview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnonex.android.R;

/**
 * 下拉刷新的表头(箭头、提示、最后更新时间)或上拉加载的表尾(进度、提示)
 *
 * @path com.solnonex.android.view.refreshscrollview.LoadingLayout.java
 */
class LoadingLayout extends LinearLayout {
    private final boolean isHeader;
    private final TextView hintText;
    private final ProgressBar progressBar;
    private ImageView arrowImage;
    private LinearLayout timeLayout;
    private TextView timeText;

    LoadingLayout(Context context, boolean isHeader) {
        super(context);
        this.isHeader = isHeader;
        setGravity(Gravity.CENTER);
        // The icon is 28 dp; at density 1.5, dip gives 42 px.
        int size = dip(28);

        FrameLayout iconLayout = new FrameLayout(context);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        // Spinner and arrow share one FrameLayout, so swapping their visibility leaves the text
        // where it is.
        iconLayout.addView(progressBar, new FrameLayout.LayoutParams(size, size));
        if (isHeader) {
            arrowImage = new ImageView(context);
            arrowImage.setImageResource(R.drawable.reflesh_pull_arrow_down);
            iconLayout.addView(arrowImage, new FrameLayout.LayoutParams(size, size));
        }
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.rightMargin = dip(12);
        addView(iconLayout, iconParams);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        hintText = newText(context, 14);
        textLayout.addView(hintText);
        if (isHeader) {
            timeLayout = new LinearLayout(context);
            TextView label = newText(context, 12);
            label.setText(R.string.pull_to_refresh_header_last_time);
            timeText = newText(context, 12);
            timeLayout.addView(label);
            timeLayout.addView(timeText);
            // Hidden until setLastUpdatedLabel receives a non-empty label.
            timeLayout.setVisibility(View.GONE);
            textLayout.addView(timeLayout);
        }
        addView(textLayout);
        // Starts with the RESET look.
        setState(PullToRefreshBase.State.RESET);
    }

    void setLastUpdatedLabel(CharSequence label) {
        // Only a header has timeText, so on a footer this does nothing. A null or empty label
        // hides the whole line, caption included.
        if (timeText != null) {
            timeText.setText(label);
            timeLayout.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    void setState(PullToRefreshBase.State state) {
        // The spinner shows only while refreshing; on a header the arrow shows in every other
        // state.
        boolean refreshing = state == PullToRefreshBase.State.REFRESHING;
        progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        if (arrowImage != null) {
            arrowImage.setVisibility(refreshing ? View.GONE : View.VISIBLE);
            // The arrow points up, rotated 180 degrees, once releasing would refresh, and back
            // down in every other state.
            arrowImage.setRotation(state == PullToRefreshBase.State.RELEASE_TO_REFRESH ? 180 : 0);
        }
        switch (state) {
            case RELEASE_TO_REFRESH:
                hintText.setText(isHeader ? R.string.pull_to_refresh_header_hint_ready
                        : R.string.pull_to_refresh_footer_hint_ready);
                break;
            case REFRESHING:
                hintText.setText(isHeader ? R.string.pull_to_refresh_header_hint_loading
                        : R.string.pull_to_refresh_refreshing_label);
                break;
            // RESET and PULL_TO_REFRESH share the default hint.
            default:
                hintText.setText(isHeader ? R.string.pull_to_refresh_header_hint_normal
                        : R.string.pull_to_refresh_header_hint_normal2);
        }
    }

    private TextView newText(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextSize(sp);
        text.setTextColor(Color.GRAY);
        return text;
    }

    private int dip(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
