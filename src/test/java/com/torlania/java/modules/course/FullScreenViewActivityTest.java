/*
 * Checks that FullScreenViewActivity sends an "imageUrl" extra to ivImage, or to gifView when
 * "isGif" is true, and that the close view finishes the activity. Images are a 40×30 PNG served by
 * StandInServer. start keeps no controller, so the activities are never torn down.
 */
package com.torlania.java.modules.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.torlania.java.TestImages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
        // Both tests use this PNG; the gif test only checks which view is visible, not whether the
        // bytes decode as a GIF.
        server.putFile("photo.png", TestImages.png(40, 30));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private FullScreenViewActivity start(Intent intent) {
        ActivityController<FullScreenViewActivity> controller =
                Robolectric.buildActivity(FullScreenViewActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void imageFromUrlShowsAndCloseFinishes() {
        Intent intent = new Intent().putExtra("imageUrl", server.baseUrl() + "files/photo.png");
        FullScreenViewActivity activity = start(intent);

        assertEquals(View.VISIBLE, activity.binding.ivImage.getVisibility());
        assertEquals(View.GONE, activity.binding.gifView.getVisibility());
        // The drawable is set asynchronously, so the test polls until the load completes.
        TestImages.waitFor(() -> activity.binding.ivImage.getDrawable() != null);

        activity.binding.ivClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gifGoesToGifViewAndNoExtrasLoadNothing() {
        Intent gif = new Intent().putExtra("imageUrl", server.baseUrl() + "files/photo.png")
                .putExtra("isGif", true);
        FullScreenViewActivity activity = start(gif);
        assertEquals(View.GONE, activity.binding.ivImage.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.gifView.getVisibility());

        // With no extras, ivImage stays visible but gets no drawable.
        FullScreenViewActivity empty = start(new Intent());
        assertNull(empty.binding.ivImage.getDrawable());
        assertEquals(View.VISIBLE, empty.binding.ivImage.getVisibility());
    }
}
