package com.zenneria.sport.framework.schedule;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.sport.framework.networkservices.RequestBoxScore;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpScreensEShot {
    static void shot(Framework a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/e/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void shots() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Host.serve();
        Framework a = Robolectric.buildActivity(Framework.class).setup().get();
        Host.until(() -> CachedRequestManager.getSchedules() != null, 10000);
        a.loadFragmentInMainView((Class<Fragment>) (Class) CalendarFragment.class, false, null);
        Host.until(() -> false, 2000);
        CalendarFragment f = (CalendarFragment) a.getSupportFragmentManager().findFragmentByTag(CalendarFragment.class.getName());
        int cur = ((ViewPager) a.findViewById(R.id.calendar_pager)).getCurrentItem();
        f.Months.get(cur).mCalendar.setSelectedDay(11);
        Host.until(() -> { if (CachedRequestManager.getBoxScore("1007") != null) return true; RequestBoxScore.start(a, CachedRequestManager.getSchedule("1007")); return false; }, 5000);
        ((ViewFlipper) a.findViewById(R.id.GameDayFlipper)).getCurrentView().performClick();
        Host.until(() -> false, 3000);
        shot(a, "boxscore");
    }
}
