/*
 * Loads AboutFragment into Framework's main view with loadFragmentInMainView and checks the exact
 * version text it puts in the VersionNumber view.
 */
package com.zenneria.sport.framework.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void showsVersionNameBuildAndCode() throws Exception {
        Host.serve();
        Framework activity = Robolectric.buildActivity(Framework.class).setup().get();
        // Casting through the raw Class lets AboutFragment.class fit the Class<Fragment>
        // parameter; the unchecked and rawtypes warnings this raises are suppressed above.
        activity.loadFragmentInMainView((Class<Fragment>) (Class) AboutFragment.class, false, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1.0 build: 45.1", ((TextView) activity.findViewById(R.id.VersionNumber)).getText().toString());
    }
}
