package com.solnonex.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shop.ShopServer;

/**
 * Starts the app as the home screen does (the manifest's MAIN/LAUNCHER activity) against the shop server stand-in,
 * follows it screen by screen as a user sees it and writes a PNG of each screen to target/screens/.
 * Not part of `mvn -B test`; run it with `mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h568dp-xhdpi")
public class Launcher {
    private final File dir = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        ShopServer.start();
        try {
            dir.mkdirs();
            // first start: splash with the version check, the guide, then the main tabs
            Activity screen = follow(launch(), "splash");
            ViewPager pager = screen.findViewById(R.id.viewpager_help);
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i, false);
                save(screen, "guide-" + (i + 1));
            }
            screen.findViewById(R.id.start_btn).performClick();
            screen = follow(screen, null);
            int[] tabs = {R.id.homeLin, R.id.classifyLin, R.id.shoppingBasketLin, R.id.myLin};
            String[] names = {"home", "classify", "cart", "my"};
            for (int i = 0; i < tabs.length; i++) {
                screen.findViewById(tabs[i]).performClick();
                settle(3000);
                save(screen, names[i]);
            }
            // second start: the welcome picture saved by the first one
            screen = follow(launch(), "splash-again");
            save(screen, "welcome");
            screen = follow(screen, null);
            settle(3000);
            save(screen, "home-again");
        } finally {
            ShopServer.stop();
        }
    }

    /** Resolves the launcher intent through the package manager and starts that activity. */
    private Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity", info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Saves the screen (when named), waits for the next screen it starts and starts that one. */
    private Activity follow(Activity screen, String name) throws Exception {
        if (name != null) {
            settle(500);
            save(screen, name);
        }
        long end = System.currentTimeMillis() + 20000;
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no next screen after " + screen.getClass().getSimpleName());
            }
            settle(50);
        }
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Lets the main looper run while the server's answers and pictures come in. */
    private static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void save(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
