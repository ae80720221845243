package com.zenneria.gshots;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.databases.CachedRequestManager;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GShotsTest {
    static void shot(Framework a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/build-g/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        Host.serve();
        Framework a = Robolectric.buildActivity(Framework.class).setup().get();
        a.findViewById(R.id.team).performClick();
        Host.until(() -> a.findViewById(R.id.team_roster_list_view) != null && ((ListView) a.findViewById(R.id.team_roster_list_view)).getAdapter().getCount() > 0, 10000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot(a, "roster");
        ListView l = (ListView) a.findViewById(R.id.team_roster_list_view);
        l.performItemClick(null, 1, 1);
        Host.until(() -> false, 3000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot(a, "card_front");
        View pager = a.findViewById(R.id.team_card_master_view_pager);
        for (int i = 0; i < ((android.view.ViewGroup) pager).getChildCount(); i++) ((android.view.ViewGroup) pager).getChildAt(i).findViewById(R.id.team_card_front_flip_card_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.until(() -> false, 2000);
        shot(a, "card_back");
        for (int i = 0; i < ((android.view.ViewGroup) pager).getChildCount(); i++) ((android.view.ViewGroup) pager).getChildAt(i).findViewById(R.id.team_card_stats_tab_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot(a, "card_stats");
        a.findViewById(R.id.statistics).performClick();
        Host.until(() -> false, 4000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot(a, "stats");
        a.findViewById(R.id.standings).performClick();
        Host.until(() -> false, 4000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot(a, "standings");
    }
}
