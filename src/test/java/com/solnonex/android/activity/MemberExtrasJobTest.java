/*
 * Drives three member screens under Robolectric against the shop server: a paged business-circle
 * member list, the hope tree with a simulated shake, and the user's shares. Each test logs in,
 * starts a screen through the JobTest helpers and polls with waitFor until asynchronous loads land
 * before asserting text and visibility. The shake is two readings sent to a shadow accelerometer.
 * The tree screen is expected to drop its sensor listener and vibrate while it handles a shake, to
 * listen again once a second has been idled, and to stay unregistered if it is destroyed during
 * that second.
 */
package com.solnonex.android.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import shop.ShopServer;

/** J23: business circle (paged), hope tree (shake for the prize), my shares. */
public class MemberExtrasJobTest extends JobTest {

    @Test
    public void businessCircle() {
        logIn();
        ShopServer.joinCircle("13800138000", 20);
        BusinessAreaActivity screen = start(BusinessAreaActivity.class);
        ListView list = list(screen, R.id.listView);
        // The adapter holds one entry more than the member rows, and member rows start at position
        // 1. The first page brings 20 members.
        assertEquals(1 + 20, list.getAdapter().getCount());
        // 23 fans against the 20 joined here means three more members wait on the server, which is
        // why paging ends at 1 + 23 entries.
        assertEquals("商圈粉丝 : 23", text(screen, R.id.fensi_text));
        assertEquals("今日新增 : 1", text(screen, R.id.newfensi_text));
        assertEquals("共获得贡献肥料 : 70", text(screen, R.id.feiliao_text));
        assertEquals("今日获得贡献肥料 : 12", text(screen, R.id.newfeiliao_text));
        View first = row(list, 1);
        assertEquals("小雨", text(first, R.id.nick_text));
        assertEquals("贡献 : 12肥料", text(first, R.id.contrCoins_text));
        // The join date must equal today's date in yyyy-MM-dd, so the members count as joined
        // during this run.
        assertEquals("加入时间 : " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(first, R.id.joinTime_text));
        assertEquals("阿青", text(row(list, 2), R.id.nick_text));

        // Selecting the last loaded row and idling 100 ms lets the list's scroll handling ask for
        // the next page. waitFor then polls until the three remaining members arrive.
        list.setSelection(20);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> list.getAdapter().getCount() == 1 + 23);
        assertEquals("会员20", text(row(list, 23), R.id.nick_text));
    }

    @Test
    public void hopeTreeShake() {
        logIn();
        // The accelerometer is added before the activity starts, so the screen finds a sensor to
        // register with when it is created.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        HopeTreeActivity screen = start(HopeTreeActivity.class);
        // The tree level text appearing marks the end of the tree load. Only after that are the
        // counters checked.
        waitFor(() -> "小树".equals(text(screen, R.id.treeLevel_text)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seeds_ll).getVisibility());
        assertEquals("12", text(screen, R.id.shuiyuan_text));
        assertEquals("3", text(screen, R.id.qudao_text));
        assertEquals("260", text(screen, R.id.feiliao_text));

        ShadowSensorManager shadow = shadowOf(sensors);
        shake(shadow, accelerometer);
        // Right after the shake the screen has unregistered, so a second shake cannot start while
        // the first is handled. The vibration pattern alternates 500 ms on and 200 ms off, twice.
        assertTrue(shadow.getListeners().isEmpty());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{500, 200, 500, 200}, shadowOf(vibrator).getPattern());

        // One idled second later the vibration is cancelled and a listener is registered again,
        // and the prize dialog follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(vibrator).isCancelled());
        assertFalse(shadow.getListeners().isEmpty());
        waitFor(() -> "恭喜您获得5个瑶金币".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void leavingTheTreeRightAfterAShakeStopsListening() {
        logIn();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadow = shadowOf(sensors);
        shadow.addSensor(accelerometer);
        // buildActivity keeps the controller, so the test can pause, stop and destroy the screen
        // itself.
        ActivityController<HopeTreeActivity> tree = Robolectric.buildActivity(HopeTreeActivity.class).setup();
        shake(shadow, accelerometer);
        // The screen is destroyed inside the one-second pause that follows a shake. Idling past
        // that pause must not bring a listener back.
        tree.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadow.getListeners().isEmpty());
    }

    /**
     * Sends a zero reading, idles 100 ms, then sends 200 on each axis. The jump between the two
     * readings, spaced in time, is what the tree screen reacts to as a shake.
     */
    private static void shake(ShadowSensorManager shadow, Sensor accelerometer) {
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).build());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{200, 200, 200}).build());
    }

    @Test
    public void myShares() {
        logIn();
        // Two shares come back. With rows present, the empty-list message stays GONE.
        ShareListActivity screen = start(ShareListActivity.class);
        ListView list = list(screen, R.id.collect_listview);
        assertEquals("我的分享", text(screen, R.id.title_text));
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("花颜 保湿精华液 30ml", text(first, R.id.productname_text));
        assertEquals("¥159.00", text(first, R.id.price_text));
        assertEquals("¥259.00", text(first, R.id.marketprice_text));
        assertEquals("水源 : 5", text(first, R.id.shuiyuan_text));
        assertEquals("粉丝 : 2", text(first, R.id.fensi_text));
        assertEquals("轻羽 女款轻薄羽绒服 黑色 S", text(row(list, 1), R.id.productname_text));
        assertEquals(View.GONE, screen.findViewById(R.id.nullMsg_text).getVisibility());
    }
}
