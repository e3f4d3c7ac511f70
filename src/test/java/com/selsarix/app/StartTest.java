/*
 * Drives the app from the launcher to the guide screen, taps its start button, and checks that the
 * main screen's recommended pager fills with projects from the test backend, printing each
 * screen's texts through the base class's show.
 */
package com.selsarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.selsarix.app.activity.LaunchActivity;
import com.selsarix.app.activity.MainActivity;
import com.selsarix.app.activity.SplashActivity;

import org.junit.Test;

import java.util.List;

/**
 * The start job, and the README's start command: from the launcher through the guide to the home
 * tab filled from the backend stand-in, printing what each screen shows.
 */
public class StartTest extends AppTestBase {

    @Test
    public void launcherLeadsThroughGuideToHomeTabWithProjects() {
        start(LaunchActivity.class);
        Activity guide = next();
        assertEquals(SplashActivity.class, guide.getClass());
        show(guide);

        guide.findViewById(R.id.btn_start).performClick();
        Activity main = next();
        assertEquals(MainActivity.class, main.getClass());
        ViewPager recommend = (ViewPager) main.findViewById(R.id.vp_recommend);
        // The pager's adapter fills after the backend replies, so the screen is read only once it
        // holds at least one card.
        waitFor(() -> recommend.getAdapter().getCount() > 0);
        List<String> texts = show(main);
        // The recommended cards show the stand-in's seed projects by their sub-names.
        assertTrue(texts.toString(), texts.contains("新手专享") && texts.contains("车贷"));
    }
}
