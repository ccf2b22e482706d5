/*
 * Walks the address book through its screens against the shop server. Starting from one seeded
 * address, it adds a second one through the form's checks and the region wheels. It then marks
 * that address as default, edits it and deletes it, reopening the list after each change to check
 * the rows and which one carries the default mark.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.view.WheelView;

import org.junit.Test;

/** J18 Addresses: list with the default marked, add with its checks and the region wheels, detail, edit, default, delete. */
public class AddressJobTest extends JobTest {

    @Test
    public void addressBook() {
        logIn();
        AddressListActivity list = start(AddressListActivity.class);
        // The seeded user starts with exactly one address.
        waitFor(() -> rows(list).getCount() == 1);
        click(list, R.id.add_address_btn);
        Intent add = next(list);
        // Type 1 opens the form in add mode.
        assertEquals(1, add.getIntExtra("type", -1));

        AddaddressActivity form = start(AddaddressActivity.class, add);
        assertEquals("新加收货地址", text(form, R.id.title_text));
        // Each pair holds the toast expected on save and the value typed into the matching edit
        // just before it, so the checks run name, phone, zip code, region. For example, with only
        // the name typed, saving asks for the phone number.
        String[][] fields = {{"请输入收货人", null}, {"请输入手机号码", "李四"}, {"请输入邮政编码", "13900139000"}, {"请选择所在地区", "215000"}};
        int[] edits = {0, R.id.name_edit, R.id.phone_edit, R.id.zipcode_edit};
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                type(form, edits[i], fields[i][1]);
            }
            click(form, R.id.right_btn);
            assertEquals(fields[i][0], toast());
        }
        click(form, R.id.area_btn);
        Dialog picker = dialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2);
        assertEquals("南京市", ((WheelView) picker.findViewById(R.id.month)).getAdapter().getItem(0));
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(3);
        picker.findViewById(R.id.rightBtn).performClick();
        assertEquals("江苏省  苏州市  姑苏区", text(form, R.id.add_area_text));
        click(form, R.id.right_btn);
        assertEquals("请输入详细地址", toast());
        type(form, R.id.address_edit, "人民路1号");
        click(form, R.id.right_btn);
        waitFor(form::isFinishing);
        assertEquals("添加成功", toast());
        // 1001 is the result code the form reports after a successful save.
        assertEquals(1001, shadowOf(form).getResultCode());

        AddressListActivity two = start(AddressListActivity.class);
        waitFor(() -> rows(two).getCount() == 2);
        // The seeded address stays first and default; the new one is appended after it.
        assertEquals(View.VISIBLE, row(two, 0).findViewById(R.id.default_text).getVisibility());
        assertEquals(View.GONE, row(two, 1).findViewById(R.id.default_text).getVisibility());
        assertEquals("江苏省  苏州市  姑苏区  人民路1号", text(row(two, 1), R.id.province_text));
        // Opens the new address; the detail screen is started from the intent the list asked for.
        rows(two).performItemClick(row(two, 1), 1, 1);

        AddaddressActivity detail = start(AddaddressActivity.class, next(two));
        assertEquals("李四", text(detail, R.id.name_text));
        assertEquals("13900139000", text(detail, R.id.phone_text));
        assertEquals("江苏省  苏州市  姑苏区", text(detail, R.id.province_text));
        assertEquals("215000", text(detail, R.id.zipcode_text));
        click(detail, R.id.default_btn);
        waitFor(() -> "设置默认地址成功".equals(toast()));
        AddressListActivity marked = start(AddressListActivity.class);
        waitFor(() -> rows(marked).getCount() == 2);
        // Setting a new default clears the mark on the old one.
        assertEquals(View.GONE, row(marked, 0).findViewById(R.id.default_text).getVisibility());
        assertEquals(View.VISIBLE, row(marked, 1).findViewById(R.id.default_text).getVisibility());

        // Edit mode prefills the form with the stored values.
        click(detail, R.id.edit_btn);
        assertEquals("编辑收货地址", text(detail, R.id.title_text));
        assertEquals("人民路1号", text(detail, R.id.address_edit));
        type(detail, R.id.name_edit, "李小四");
        click(detail, R.id.right_btn);
        waitFor(() -> "李小四".equals(text(detail, R.id.name_text)));
        assertEquals("编辑成功", toast());
        click(detail, R.id.edit_btn); // a second edit starts from the values just saved
        assertEquals("李小四", text(detail, R.id.name_edit));
        click(detail, R.id.left_btn);
        click(detail, R.id.delete_btn);
        waitFor(detail::isFinishing);
        assertEquals("刪除成功", toast());

        AddressListActivity one = start(AddressListActivity.class);
        waitFor(() -> rows(one).getCount() == 1);
        // With the default address deleted, the remaining seeded one shows the default mark again.
        assertEquals("张三", text(row(one, 0), R.id.name_text));
        assertEquals(View.VISIBLE, row(one, 0).findViewById(R.id.default_text).getVisibility());
    }

    private static ListView rows(AddressListActivity screen) {
        ListView list = screen.findViewById(R.id.address_listview);
        return list;
    }

    /**
     * Builds a fresh view from the adapter with no view to reuse, so it shows the current data
     * without being laid out in the list.
     */
    private static View row(AddressListActivity screen, int i) {
        return rows(screen).getAdapter().getView(i, null, rows(screen));
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(AddaddressActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }
}
