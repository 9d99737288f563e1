package com.quaverio.shops.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quaverio.shops.R;
import com.quaverio.shops.ShopTest;
import com.quaverio.shops.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** temporary: draws a screen's whole scroll content (helper 12's look at layouts). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpShotTest extends ShopTest {
    @Test
    public void shot() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String which = System.getProperty("shot", "home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "start")).setup().get();
        ViewGroup modules = main.findViewById(R.id.ll_data);
        waitUntil(() -> modules.getChildCount() > 0);
        long settle = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < settle) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        View v = ((ViewGroup) main.findViewById(R.id.scrollView)).getChildAt(0);
        if (which.equals("classify")) {
            main.findViewById(R.id.rb_classify).performClick();
            settle = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < settle) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
            v = main.getWindow().getDecorView();
        }
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = which.equals("classify") ? 1280 : v.getMeasuredHeight();
        v.layout(0, 0, 720, h);
        for (int part = 0; part * 1600 < h; part++) {
            Bitmap b = Bitmap.createBitmap(720, Math.min(1600, h - part * 1600), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.translate(0, -part * 1600);
            v.draw(c);
            try (FileOutputStream o = new FileOutputStream("/tmp/b12/shot-" + which + part + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
        System.out.println("height " + h);
    }
}
