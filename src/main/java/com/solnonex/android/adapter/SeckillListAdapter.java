/*
 * Binds seckill products to grid rows, with a live countdown for each one. The type field picks
 * the data: 2 shows listks, any other value shows listjjks. getView clears the recycled row and
 * fills in the image, title and two prices. It then uses the state code, stock count and start and
 * end millisecond timestamps to choose one of two outcomes. One is a greyed sold-out look; the
 * other is a CountDownTimer that updates the day, hour, minute and second fields every second.
 * When a timer finishes it asks SeckillActivity to reload with getSeckillData(true), and each
 * timer is kept in a row tag and in a public list.
 */
package com.solnonex.android.adapter;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.activity.SeckillActivity;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.SeckillBean;
import com.solnonex.android.utils.DateDistance;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;
import java.util.Date;

/***
 * 秒杀specical adapter
 */
public class SeckillListAdapter extends SolnonexBaseAdapter {

    /**
     * getCount and getView test only for 2, so any other value, not just 1, selects listjjks.
     * setType changes it; the adapter does not re-render on its own.
     */
    private int type = 2;//type=1即将开始,type=2正在开始
    /**
     * Set through setListks and kept by reference; getCount, getView and every timer tick read it
     * by index.
     */
    private ArrayList<SeckillBean.List_ks> listks;
    private ArrayList<SeckillBean.List_jjks> listjjks;
    /**
     * Each timer started while type is 2 is appended here. Nothing in this class removes entries,
     * so the list also holds timers already cancelled when their row was recycled.
     */
    public ArrayList<CountDownTimer> countdowntimerList_ks = new ArrayList<CountDownTimer>();//倒计时集合
    /**
     * Holds the timers started while type is not 2, under the same rules as countdowntimerList_ks.
     */
    public ArrayList<CountDownTimer> countdowntimerList_jjks = new ArrayList<CountDownTimer>();//倒计时集合
    /**
     * All rows share these fields, and each getView call overwrites them. A row with no start or
     * end date has 0 there.
     */
    private long currentTimeMillis, endTime, startTime;
    /**
     * Filled from DateDistance.getDistanceTimes; the code reads index 0 to 3 into the day, hour,
     * minute and second fields. Each onTick assigns it again before reading it, so a value left by
     * another row is never shown.
     */
    private long[] times;

    /**
     * Neither list is set here: setListks or setListjjks must be called for the current type
     * before the list asks for a count or a row.
     */
    public SeckillListAdapter(SolnonexBaseActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException if the list for the current type has not been set.
        return 2 == type ? listks.size() : listjjks.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The layout is inflated with no parent, so the row is not attached to the list here.
        convertView = null == convertView ? activity.getLayoutInflater().inflate(R.layout.adapter_actproductgird, null) : convertView;
        // A recycled row's countdown stops before the row shows another product.
        CountDownTimer rowTimer = (CountDownTimer) convertView.getTag(R.id.time_ll);
        if (rowTimer != null) {
            rowTimer.cancel();
            convertView.setTag(R.id.time_ll, null);
        }
        // The timer callbacks read the list at tick time through this index. If setListks or
        // setListjjks swaps the list, a running timer reads the new list's item at the same
        // position.
        final int pos = position;
        ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
        final TextView day_text = convertView.findViewById(R.id.day_text);
        final TextView hour_text = convertView.findViewById(R.id.hour_text);
        final TextView minute_text = convertView.findViewById(R.id.minute_text);
        final TextView second_text = convertView.findViewById(R.id.second_text);
        TextView prdname_text = ViewHolder.get(convertView, R.id.productname_text);
        final TextView omprice_text = convertView.findViewById(R.id.sales_price_text);
        TextView price_text = ViewHolder.get(convertView, R.id.market_price_text);
        final ImageView alarm_img = convertView.findViewById(R.id.alarm_img);
        final LinearLayout time_ll = convertView.findViewById(R.id.time_ll);
        final TextView soldout_text = convertView.findViewById(R.id.soldout_text);
        final ImageView state_img = ViewHolder.get(convertView, R.id.state_img);

        // The image is cleared before any load, so a recycled row never shows the previous product
        // while its image loads or when the new product has no picture.
        product_img.setImageBitmap(null);
        if (2 == type) {
            // The image loads only when SolnonexUtils.hasValue returns true, with Constant.MIAO_QG_SIZE
            // appended to the URL.
            if (SolnonexUtils.hasValue(listks.get(position).getPanicPic()))
                activity.bitmapUtils.display(product_img, listks.get(position).getPanicPic() + Constant.MIAO_QG_SIZE);
            prdname_text.setText(listks.get(position).getChildTitle());
            omprice_text.setText("\u00a5" + SolnonexUtils.numberFormat(listks.get(position).getActivityPrice()));//秒杀活动价
            price_text.setText("\u00a5" + SolnonexUtils.numberFormat(listks.get(position).getSolnonexPrice()));//omtao价
            // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing on
            // the market price.
            price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The timers below are set up from this bind's time; each tick reads the clock again.
            currentTimeMillis = new Date().getTime();
            // The zero reset keeps a product with no end date from reusing the end time of the row
            // bound before it.
            endTime = 0;
            startTime = 0;
            // Long.parseLong throws NumberFormatException if the date string is not a plain
            // integer.
            if (SolnonexUtils.hasValue(listks.get(position).getEndDate()))
                endTime = Long.parseLong(listks.get(position).getEndDate());//结束时间
            if (SolnonexUtils.hasValue(listks.get(position).getStartDate()))
                startTime = Long.parseLong(listks.get(position).getStartDate());//开始时间

            // For type 2 the state image starts hidden and is shown only for the not-started and
            // sold-out outcomes.
            state_img.setVisibility(View.GONE);
            // State "1" chooses between counting down to the start and counting down to the end,
            // using only the parsed times.
            if ("1".equals(listks.get(position).getQgState())) {
                times = DateDistance.getDistanceTimes(currentTimeMillis + "", listks.get(position).getStartDate());
                // A missing start date leaves startTime at 0, so the product always counts as
                // started and the end countdown is used.
                if (currentTimeMillis > startTime) {
                    times = DateDistance.getDistanceTimes(currentTimeMillis + "", listks.get(position).getEndDate());
                    // Every part must be zero or below for the end to count as reached. A negative
                    // days value paired with a positive seconds value still leads to the countdown
                    // branch.
                    if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {
                        alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                        omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                        time_ll.setVisibility(View.GONE);
                        soldout_text.setVisibility(View.VISIBLE);
                        state_img.setVisibility(View.VISIBLE);
                        state_img.setBackgroundResource(R.drawable.icon_sold_out);
                    } else {
                        // The timer runs for the exact gap in milliseconds, ticking every 1000 ms.
                        // For example, endTime minus now equal to 90,000 gives a 90-second timer
                        // and about 90 ticks.
                        if ((endTime - currentTimeMillis) > 0) {
                            CountDownTimer cdt = new CountDownTimer(endTime - currentTimeMillis, 1000) {

                                // The visible time is computed again from the clock on each tick
                                // rather than from millisUntilFinished. The countdown look
                                // (visible time_ll, orange price, colored alarm) is set only here,
                                // so the row takes it at the first tick.
                                public void onTick(long millisUntilFinished) {
                                    times = DateDistance.getDistanceTimes(new Date().getTime() + "", listks.get(pos).getEndDate());
                                    if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {//最后一秒
                                        alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                                        omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                                        time_ll.setVisibility(View.GONE);
                                        soldout_text.setVisibility(View.VISIBLE);
                                        state_img.setVisibility(View.VISIBLE);
                                        state_img.setBackgroundResource(R.drawable.icon_sold_out);
                                    } else {
                                        time_ll.setVisibility(View.VISIBLE);
                                        soldout_text.setVisibility(View.GONE);
                                        alarm_img.setBackgroundResource(R.drawable.alarm);
                                        omprice_text.setTextColor(activity.getResources().getColor(R.color.orange));
                                        day_text.setText(times[0] + "");
                                        hour_text.setText(times[1] + ""); // 赋值
                                        minute_text.setText(times[2] + ""); // 赋值
                                        second_text.setText(times[3] + ""); // 赋值
                                    }
                                }

                                // Unlike the other onFinish bodies, this one leaves state_img as
                                // it was. The cast needs the activity to be a SeckillActivity.
                                public void onFinish() {
                                    alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                                    omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                                    time_ll.setVisibility(View.GONE);
                                    soldout_text.setVisibility(View.VISIBLE);
                                    this.cancel();
                                    ((SeckillActivity) activity).getSeckillData(true);
                                }
                            }.start();
                            // The tag lets the next getView that reuses this row cancel this timer
                            // before it rebinds.
                            convertView.setTag(R.id.time_ll, cdt);
                            // Inside this branch type is 2, so this always adds to
                            // countdowntimerList_ks.
                            if (2 == type) {
                                countdowntimerList_ks.add(cdt);
                            } else {
                                countdowntimerList_jjks.add(cdt);
                            }
                        } else {
                            // This path is reached when the day, hour, minute and second parts are
                            // not all zero or below, yet the end time is already past by the
                            // millisecond clock. A missing end date (endTime 0) also leads here.
                            // state_img stays hidden.
                            alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                            omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                            time_ll.setVisibility(View.GONE);
                            soldout_text.setVisibility(View.VISIBLE);
                        }
                    }
                } else {//未开始
                    // Not started yet: the start badge is shown, and the countdown runs toward the
                    // start rather than the end.
                    state_img.setVisibility(View.VISIBLE);
                    state_img.setBackgroundResource(R.drawable.icon_qg_start);
                    // When startTime equals the current millisecond, neither this timer nor the
                    // started branch applies, so the row shows as sold out.
                    if ((startTime - currentTimeMillis) > 0) {
                        CountDownTimer cdt = new CountDownTimer(startTime - currentTimeMillis, 1000) {

                            public void onTick(long millisUntilFinished) {
                                times = DateDistance.getDistanceTimes(new Date().getTime() + "", listks.get(pos).getStartDate());
                                // If the start is reached within the timer's span, the row takes
                                // the sold-out look, not the in-progress one, until onFinish
                                // triggers a reload.
                                if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {//最后一秒
                                    alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                                    omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                                    time_ll.setVisibility(View.GONE);
                                    soldout_text.setVisibility(View.VISIBLE);
                                    state_img.setVisibility(View.VISIBLE);
                                    state_img.setBackgroundResource(R.drawable.icon_sold_out);
                                } else {
                                    time_ll.setVisibility(View.VISIBLE);
                                    soldout_text.setVisibility(View.GONE);
                                    alarm_img.setBackgroundResource(R.drawable.alarm);
                                    omprice_text.setTextColor(activity.getResources().getColor(R.color.orange));
                                    day_text.setText(times[0] + "");
                                    hour_text.setText(times[1] + ""); // 赋值
                                    minute_text.setText(times[2] + ""); // 赋值
                                    second_text.setText(times[3] + ""); // 赋值
                                }
                            }

                            // Reaching the start time greys the row and reloads the data, so the
                            // server's new state decides how the product shows next.
                            public void onFinish() {
                                alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                                omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                                time_ll.setVisibility(View.GONE);
                                soldout_text.setVisibility(View.VISIBLE);
                                state_img.setVisibility(View.VISIBLE);
                                state_img.setBackgroundResource(R.drawable.icon_sold_out);
                                this.cancel();
                                ((SeckillActivity) activity).getSeckillData(true);
                            }
                        }.start();
                        convertView.setTag(R.id.time_ll, cdt);
                        // Inside this branch type is 2, so this always adds to countdowntimerList_ks.
                        if (2 == type) {
                            countdowntimerList_ks.add(cdt);
                        } else {
                            countdowntimerList_jjks.add(cdt);
                        }
                    } else {
                        alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                        omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                        time_ll.setVisibility(View.GONE);
                        soldout_text.setVisibility(View.VISIBLE);
                        state_img.setVisibility(View.VISIBLE);
                        state_img.setBackgroundResource(R.drawable.icon_sold_out);
                    }
                }
            } else if ("3".equals(listks.get(position).getQgState())) {
                state_img.setVisibility(View.VISIBLE);
                state_img.setBackgroundResource(R.drawable.icon_sold_out);
                alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                time_ll.setVisibility(View.GONE);
                soldout_text.setVisibility(View.VISIBLE);
            } else if ("0".equals(listks.get(position).getPanicCount())) {
                state_img.setVisibility(View.VISIBLE);
                state_img.setBackgroundResource(R.drawable.icon_sold_out);
                alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                time_ll.setVisibility(View.GONE);
                soldout_text.setVisibility(View.VISIBLE);
            } else {
                // Any other state falls back to the started logic and counts down to the end date
                // only.
                times = DateDistance.getDistanceTimes(currentTimeMillis + "", listks.get(pos).getEndDate());
                if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {
                    alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                    omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                    time_ll.setVisibility(View.GONE);
                    soldout_text.setVisibility(View.VISIBLE);
                    state_img.setVisibility(View.VISIBLE);
                    state_img.setBackgroundResource(R.drawable.icon_sold_out);
                } else {
                    // A missing end date gives endTime 0, so the difference is negative and the
                    // row is greyed out with no timer.
                    if ((endTime - currentTimeMillis) > 0) {
                        CountDownTimer cdt = new CountDownTimer(endTime - currentTimeMillis, 1000) {

                            public void onTick(long millisUntilFinished) {
                                // This reads from the list through pos, captured at bind time,
                                // rather than from the endTime field, which later binds of other
                                // rows overwrite.
                                times = DateDistance.getDistanceTimes(new Date().getTime() + "", listks.get(pos).getEndDate());
                                if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {//最后一秒
                                    alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                                    omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                                    time_ll.setVisibility(View.GONE);
                                    soldout_text.setVisibility(View.VISIBLE);
                                    state_img.setVisibility(View.VISIBLE);
                                    state_img.setBackgroundResource(R.drawable.icon_sold_out);
                                } else {
                                    time_ll.setVisibility(View.VISIBLE);
                                    soldout_text.setVisibility(View.GONE);
                                    alarm_img.setBackgroundResource(R.drawable.alarm);
                                    omprice_text.setTextColor(activity.getResources().getColor(R.color.orange));
                                    day_text.setText(times[0] + "");
                                    hour_text.setText(times[1] + ""); // 赋值
                                    minute_text.setText(times[2] + ""); // 赋值
                                    second_text.setText(times[3] + ""); // 赋值
                                }
                            }

                            // The end is reached: the row is greyed and a reload is requested
                            // through getSeckillData(true).
                            public void onFinish() {
                                alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                                omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                                time_ll.setVisibility(View.GONE);
                                soldout_text.setVisibility(View.VISIBLE);
                                state_img.setVisibility(View.VISIBLE);
                                state_img.setBackgroundResource(R.drawable.icon_sold_out);
                                this.cancel();
                                ((SeckillActivity) activity).getSeckillData(true);
                            }
                        }.start();
                        convertView.setTag(R.id.time_ll, cdt);
                        // Inside this branch type is 2, so this always adds to countdowntimerList_ks.
                        if (2 == type) {
                            countdowntimerList_ks.add(cdt);
                        } else {
                            countdowntimerList_jjks.add(cdt);
                        }
                    } else {
                        alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                        omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                        time_ll.setVisibility(View.GONE);
                        soldout_text.setVisibility(View.VISIBLE);
                        state_img.setVisibility(View.VISIBLE);
                        state_img.setBackgroundResource(R.drawable.icon_sold_out);
                    }
                }
            }
        } else {
            // Here the struck-through price is the original price, not the solnonex price used for
            // type 2.
            if (SolnonexUtils.hasValue(listjjks.get(position).getPanicPic()))
                activity.bitmapUtils.display(product_img, listjjks.get(position).getPanicPic() + Constant.MIAO_QG_SIZE);
            prdname_text.setText(listjjks.get(position).getChildTitle());
            omprice_text.setText("\u00a5" + SolnonexUtils.numberFormat(listjjks.get(position).getActivityPrice()));//秒杀活动价
            // The struck-through price for this list is the original price.
            price_text.setText("\u00a5" + SolnonexUtils.numberFormat(listjjks.get(position).getOriginalPrice()));//原价
            price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // Both times reset to 0 before parsing. Then a missing start date fails the startTime
            // > now test below, and a missing end date leads to the grey outcome.
            currentTimeMillis = new Date().getTime();
            endTime = 0;
            startTime = 0;
            if (SolnonexUtils.hasValue(listjjks.get(position).getEndDate()))
                endTime = Long.parseLong(listjjks.get(position).getEndDate());//结束时间
            if (SolnonexUtils.hasValue(listjjks.get(position).getStartDate()))
                startTime = Long.parseLong(listjjks.get(position).getStartDate());//开始时间

            // Rows of this list show the start badge by default. It is hidden only when the start
            // has already passed.
            state_img.setVisibility(View.VISIBLE);
            state_img.setBackgroundResource(R.drawable.icon_qg_start);
            // For example, a start 5,000 ms ahead takes this branch and starts a 5-second timer;
            // with a start time equal to the current time, the next branch is used.
            if (startTime > currentTimeMillis) {
                CountDownTimer cdt = new CountDownTimer(startTime - currentTimeMillis, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Each tick reads the start date again from listjjks through pos and
                        // converts the remaining time into the four display fields.
                        times = DateDistance.getDistanceTimes(new Date().getTime() + "", listjjks.get(pos).getStartDate());
                        if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {//最后一秒
                            alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                            omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                            time_ll.setVisibility(View.GONE);
                            soldout_text.setVisibility(View.VISIBLE);
                            state_img.setVisibility(View.VISIBLE);
                            state_img.setBackgroundResource(R.drawable.icon_sold_out);
                        } else {
                            time_ll.setVisibility(View.VISIBLE);
                            soldout_text.setVisibility(View.GONE);
                            alarm_img.setBackgroundResource(R.drawable.alarm);
                            omprice_text.setTextColor(activity.getResources().getColor(R.color.orange));
                            day_text.setText(times[0] + "");
                            hour_text.setText(times[1] + ""); // 赋值
                            minute_text.setText(times[2] + ""); // 赋值
                            second_text.setText(times[3] + ""); // 赋值
                        }
                    }

                    // The start has been reached: the row is greyed and marked sold out until the
                    // reload called below brings new data.
                    public void onFinish() {
                        alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                        omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                        time_ll.setVisibility(View.GONE);
                        soldout_text.setVisibility(View.VISIBLE);
                        state_img.setVisibility(View.VISIBLE);
                        state_img.setBackgroundResource(R.drawable.icon_sold_out);
                        this.cancel();
                        ((SeckillActivity) activity).getSeckillData(true);
                    }
                }.start();
                convertView.setTag(R.id.time_ll, cdt);
                // Inside this branch type is not 2, so this always adds to countdowntimerList_jjks.
                if (2 == type) {
                    countdowntimerList_ks.add(cdt);
                } else {
                    countdowntimerList_jjks.add(cdt);
                }
            } else {
                // The start has passed, so the badge is hidden and the row counts down to the end
                // date.
                state_img.setVisibility(View.GONE);
                // A difference of zero or below, or a missing end date, skips the timer and greys
                // the row.
                if ((endTime - currentTimeMillis) > 0) {
                    CountDownTimer cdt = new CountDownTimer(endTime - currentTimeMillis, 1000) {

                        public void onTick(long millisUntilFinished) {
                            // This works the same way as the start countdown above, but it
                            // measures against the end date from listjjks.
                            times = DateDistance.getDistanceTimes(new Date().getTime() + "", listjjks.get(pos).getEndDate());
                            if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {//最后一秒
                                alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                                omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                                time_ll.setVisibility(View.GONE);
                                soldout_text.setVisibility(View.VISIBLE);
                                state_img.setVisibility(View.VISIBLE);
                                state_img.setBackgroundResource(R.drawable.icon_sold_out);
                            } else {
                                time_ll.setVisibility(View.VISIBLE);
                                soldout_text.setVisibility(View.GONE);
                                alarm_img.setBackgroundResource(R.drawable.alarm);
                                omprice_text.setTextColor(activity.getResources().getColor(R.color.orange));
                                day_text.setText(times[0] + "");
                                hour_text.setText(times[1] + ""); // 赋值
                                minute_text.setText(times[2] + ""); // 赋值
                                second_text.setText(times[3] + ""); // 赋值
                            }
                        }

                        // The end is reached: the row is greyed, marked sold out and reloaded, the
                        // same as when the start countdown finishes.
                        public void onFinish() {
                            alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                            omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                            time_ll.setVisibility(View.GONE);
                            soldout_text.setVisibility(View.VISIBLE);
                            state_img.setVisibility(View.VISIBLE);
                            state_img.setBackgroundResource(R.drawable.icon_sold_out);
                            this.cancel();
                            ((SeckillActivity) activity).getSeckillData(true);
                        }
                    }.start();
                    convertView.setTag(R.id.time_ll, cdt);
                    // Inside this branch type is not 2, so this always adds to
                    // countdowntimerList_jjks.
                    if (2 == type) {
                        countdowntimerList_ks.add(cdt);
                    } else {
                        countdowntimerList_jjks.add(cdt);
                    }
                } else {
                    // Unlike the matching type 2 path, this sets the sold-out badge because
                    // state_img was made visible above.
                    alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                    omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
                    time_ll.setVisibility(View.GONE);
                    soldout_text.setVisibility(View.VISIBLE);
                    state_img.setVisibility(View.VISIBLE);
                    state_img.setBackgroundResource(R.drawable.icon_sold_out);
                }
            }
        }
        // The row goes back with its timer, if any, already started and stored in its R.id.time_ll
        // tag.
        return convertView;
    }

    /**
     * Replacing the list does not cancel running timers; they read the new list at their captured
     * positions.
     */
    public void setListks(ArrayList<SeckillBean.List_ks> listks) {
        this.listks = listks;
    }

    public void setListjjks(ArrayList<SeckillBean.List_jjks> listjjks) {
        this.listjjks = listjjks;
    }

    /**
     * Rows already bound keep their timers and layout; only later getCount and getView calls use
     * the new type.
     */
    public void setType(int type) {
        this.type = type;
    }

}
