/*
 * Shows a dialog of three linked wheels for choosing a province, a city and an area, and writes
 * the choice into a WheelBean. Each show loads all three levels from the AddressResolver, starting
 * at the positions saved in the bean. Change listeners on the left and center wheels reload the
 * levels below them. The AddressBean lists keep full names and ids, while parallel string lists
 * hold the shortened labels the wheels display. The confirm button reads both the lists and the
 * wheel positions at click time, fills the bean and passes it to the callback.
 */
package com.solnonex.android.db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.AddressBean;
import com.solnonex.android.view.AddressDialog;
import com.solnonex.android.view.OnWheelChangedListener;
import com.solnonex.android.view.WheelView;

import java.util.ArrayList;
import java.util.List;

// 显示省、市、区三级 WheelView 的地址选择对话框
public class AddressDialogUtils {
    /**
     * Callback run after the confirm button; it receives the same WheelBean instance that was
     * passed in, updated in place.
     */
    public interface AddressResult {
        public void result(WheelBean bean);
    }

    private WheelView left, center, right;
    private AddressResolver addressResolver;
    private AddressDialog dialog;
    /**
     * Full rows for each level, reused across shows; an index here matches the same index in the
     * label list, so one wheel position selects both a label and a row, except when the area level
     * is empty and its label list holds a single blank placeholder.
     */
    private List<AddressBean> leftList, centerList, rightList;
    private List<String> strLeft, strCenter, strRight;
    public static AddressDialogUtils addressDialog;

    /**
     * Lazily creates the single instance; only the first caller's activity reaches the
     * AddressResolver, and later calls ignore their argument.
     */
    public static AddressDialogUtils getInstance(SolnonexBaseActivity context) {
        if (addressDialog == null) {
            addressDialog = new AddressDialogUtils(context);
        }
        return addressDialog;
    }

    private AddressDialogUtils(SolnonexBaseActivity context) {
        addressResolver = AddressResolver.getInstance(context);
        leftList = new ArrayList<AddressBean>();
        centerList = new ArrayList<AddressBean>();
        rightList = new ArrayList<AddressBean>();
        strLeft = new ArrayList<String>();
        strCenter = new ArrayList<String>();
        strRight = new ArrayList<String>();

    }

    /**
     * Precondition: bean.leftPos must index an existing province and bean.centerPos an existing
     * city of that province, because the initial load uses them unchecked; an empty city list here
     * throws. A new WheelBean starts at the first province and its first city.
     */
    public void showDateTimePicker(final AddressResult result,
                                   final WheelBean bean, SolnonexBaseActivity context) {

        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.address_dialog_layout, null);

        left = view.findViewById(R.id.year);
        center = view.findViewById(R.id.month);
        right = view.findViewById(R.id.day);
        // Label size steps with screen width in pixels: 720 gives 35, 500 gives 25, 360 gives 15,
        // 240 gives 10, and widths under 200 keep the default of 15.
        int text = 15;
        if (context.mDisplayMetrics.widthPixels >= 640) {
            text = 35;
        } else if (context.mDisplayMetrics.widthPixels >= 480) {
            text = 25;
        } else if (context.mDisplayMetrics.widthPixels >= 320) {
            text = 15;
        } else if (context.mDisplayMetrics.widthPixels >= 200) {
            text = 10;
        }
        left.TEXT_SIZE = text;
        center.TEXT_SIZE = text;
        right.TEXT_SIZE = text;

        leftList.clear();
        leftList.addAll(addressResolver.getProvince());
        strLeft.clear();
        for (int i = 0; i < leftList.size(); i++) {
            // Names longer than five characters are cut to their first four plus two dots, so a
            // six-character name shows as four characters and ".."; a five-character name is shown
            // whole. The row keeps the full name used on confirm.
            if (leftList.get(i).getName().length() > 5) {
                strLeft.add(leftList.get(i).getName().substring(0, 4) + "..");
            } else {
                strLeft.add(leftList.get(i).getName());
            }
        }
        centerList.clear();
        centerList
                .addAll(addressResolver.getCity(leftList.get(bean.leftPos)
                        .getId()));
        strCenter.clear();
        for (int i = 0; i < centerList.size(); i++) {
            if (centerList.get(i).getName().length() > 5) {
                strCenter.add(centerList.get(i).getName().substring(0, 4)
                        + "..");
            } else {
                strCenter.add(centerList.get(i).getName());
            }
        }
        rightList.clear();
        rightList.addAll(addressResolver.getAreaList(centerList.get(
                bean.centerPos).getId()));
        strRight.clear();
        for (int i = 0; i < rightList.size(); i++) {
            if (rightList.get(i).getName().length() > 5) {
                strRight.add(rightList.get(i).getName().substring(0, 4) + "..");
            } else {
                strRight.add(rightList.get(i).getName());
            }
        }
        // Each StringAdapter holds the list itself, not a copy, so later clear-and-refill of these
        // lists changes what it reports. Saved positions are restored before the change listeners
        // are attached, so this restore cannot reach them.
        left.setAdapter(new StringAdapter(strLeft));
        left.setCyclic(false);
        left.setCurrentItem(bean.leftPos);
        center.setAdapter(new StringAdapter(strCenter));
        center.setCyclic(false);
        center.setCurrentItem(bean.centerPos);
        right.setAdapter(new StringAdapter(strRight));
        right.setCyclic(false);
        right.setCurrentItem(bean.rightPos);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // On a province change, reloads its cities, then the areas of the first city, and
                // resets both lower wheels to 0 so their positions match the freshly loaded lists.
                centerList.clear();
                centerList.addAll(addressResolver.getCity(leftList.get(
                        left.getCurrentItem()).getId()));
                strCenter.clear();
                for (int i = 0; i < centerList.size(); i++) {
                    if (centerList.get(i).getName().length() > 5) {
                        strCenter.add(centerList.get(i).getName()
                                .substring(0, 4) + "..");
                    } else {
                        strCenter.add(centerList.get(i).getName());
                    }
                }
                rightList.clear();
                // A province with no cities leaves both the city and area rows empty, and the
                // center wheel gets an empty adapter.
                if (centerList.size() > 0) {
                    rightList
                            .addAll(addressResolver.getAreaList(centerList.get(
                                    0).getId()));
                }
                strRight.clear();
                if (rightList.size() > 0) {
                    for (int i = 0; i < rightList.size(); i++) {
                        if (rightList.get(i).getName().length() > 5) {
                            strRight.add(rightList.get(i).getName().substring(0, 4) + "..");
                        } else {
                            strRight.add(rightList.get(i).getName());
                        }
                    }
                } else {
                    // The wheel still gets one blank label while rightList stays empty, so the
                    // confirm handler sees zero areas and takes its no-area branch.
                    strRight.add("");
                }

                center.setAdapter(new StringAdapter(strCenter));
                right.setAdapter(new StringAdapter(strRight));

                center.setCurrentItem(0);
                right.setCurrentItem(0);
            }
        };

        OnWheelChangedListener centerListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // On a city change, reloads the selected city's areas and resets the area wheel to
                // 0; the selected city index must exist in centerList.
                rightList.clear();
                rightList.addAll(addressResolver.getAreaList(centerList.get(
                        center.getCurrentItem()).getId()));
                strRight.clear();
                if (rightList.size() > 0) {
                    for (int i = 0; i < rightList.size(); i++) {
                        if (rightList.get(i).getName().length() > 5) {
                            strRight.add(rightList.get(i).getName().substring(
                                    0, 4)
                                    + "..");
                        } else {
                            strRight.add(rightList.get(i).getName());
                        }
                    }
                } else {
                    strRight.add("");
                }
                right.setAdapter(new StringAdapter(strRight));
                right.setCurrentItem(0);
            }
        };

        // The area wheel has no level below it, so its listener does nothing.
        OnWheelChangedListener rightListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        };

        left.addChangingListener(listener);
        center.addChangingListener(centerListener);
        right.addChangingListener(rightListener);

        // Density is truncated to an int before multiplying, so 1.5 gives 210 pixels, while 2.0
        // and 2.75 both give 420.
        int height = 210 * ((int) context.mDisplayMetrics.density);
        dialog = new AddressDialog(context, view, R.style.address_dialog,
                height);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // Cancel only dismisses: the bean is left as it was and the callback is not called.
        dialog.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // The branch depends on which row lists are non-empty. With all three filled, the
                // address joins the full names with no separator, so province A, city B and area C
                // give "ABC". Any combination not handled below, such as an empty province list,
                // leaves the bean untouched but still passes it on.
                if (leftList.size() > 0 && centerList.size() > 0
                        && rightList.size() > 0) {
                    bean.address = leftList.get(left.getCurrentItem())
                            .getName()
                            + centerList.get(center.getCurrentItem()).getName()
                            + rightList.get(right.getCurrentItem()).getName();
                    bean.provinceId = leftList.get(left.getCurrentItem())
                            .getId();
                    bean.cityId = centerList.get(center.getCurrentItem())
                            .getId();
                    bean.areaId = rightList.get(right.getCurrentItem()).getId();

                    bean.provinceName = leftList.get(left.getCurrentItem())
                            .getName();
                    bean.cityName = centerList.get(center.getCurrentItem())
                            .getName();
                    bean.areaName = rightList.get(right.getCurrentItem())
                            .getName();

                    bean.leftPos = left.getCurrentItem();
                    bean.centerPos = center.getCurrentItem();
                    bean.rightPos = right.getCurrentItem();
                } else if (leftList.size() > 0 && centerList.size() > 0
                        && rightList.size() == 0) {
                    // No areas for the chosen city: the area id and name become empty strings and
                    // rightPos returns to 0.
                    bean.address = leftList.get(left.getCurrentItem())
                            .getName()
                            + centerList.get(center.getCurrentItem()).getName();
                    bean.provinceId = leftList.get(left.getCurrentItem())
                            .getId();
                    bean.cityId = centerList.get(center.getCurrentItem())
                            .getId();
                    bean.areaId = "";

                    bean.provinceName = leftList.get(left.getCurrentItem())
                            .getName();
                    bean.cityName = centerList.get(center.getCurrentItem())
                            .getName();
                    bean.areaName = "";

                    bean.leftPos = left.getCurrentItem();
                    bean.centerPos = center.getCurrentItem();
                    bean.rightPos = 0;
                } else if (leftList.size() > 0 && centerList.size() == 0
                        && rightList.size() > 0) {
                    // No cities but some areas: the city fields are cleared, centerPos goes to 0
                    // and the address joins only province and area names.
                    bean.address = leftList.get(left.getCurrentItem())
                            .getName()
                            + rightList.get(right.getCurrentItem()).getName();
                    bean.provinceId = leftList.get(left.getCurrentItem())
                            .getId();
                    bean.cityId = "";
                    bean.areaId = rightList.get(right.getCurrentItem())
                            .getId();

                    bean.provinceName = leftList.get(left.getCurrentItem())
                            .getName();
                    bean.cityName = "";
                    bean.areaName = rightList.get(right.getCurrentItem())
                            .getName();

                    bean.leftPos = left.getCurrentItem();
                    bean.centerPos = 0;
                    bean.rightPos = right.getCurrentItem();
                }

                // The callback is optional; with null the bean is still updated in place.
                if (result != null) {
                    result.result(bean);
                }
            }
        });
    }
}
