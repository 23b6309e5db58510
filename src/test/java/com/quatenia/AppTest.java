/*
 * Drives the launcher and frames screens under Robolectric: which category each launcher button
 * passes, which thumbnail urls each fragment list binds, that tapping a portrait thumbnail opens
 * its large image, and that empty landscape entries stay blank while fab1 returns the list to the
 * top.
 */
package com.quatenia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import module.base.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// the frames tests need the frames server stand-in
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Base url that every expected thumbnail and large-image url in these tests starts with.
     */
    private static final String FRAMES = "http://www.photoframes.example/";

    private static FramesActivity open(String category) {
        // setup runs create, start and resume, so the fragments and their lists exist on return.
        return Robolectric.buildActivity(FramesActivity.class, new Intent().putExtra("category", category)).setup().get();
    }

    // the fragment's list, once its entries have arrived and been laid out
    private static RecyclerView list(FramesActivity activity, int fragmentId) throws Exception {
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(fragmentId).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    // runs the main looper, where Volley answers, until the condition holds or ten seconds pass
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 tries of 50 ms give the ten seconds; sleeping lets Volley's worker threads finish in
        // real time, and idling the shadowed main looper then runs the responses they posted.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails the test if the condition never held.
        assertTrue(condition.call());
    }

    // the url that each entry's row is bound to
    private static List<Object> urls(RecyclerView list) {
        List<Object> urls = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A fresh holder per entry reads every position, not just the rows laid out on screen,
            // from the tag that onBindViewHolder sets before any empty-url return.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            urls.add(holder.itemView.getTag());
        }
        return urls;
    }

    @Test
    public void launcherOpensTheFramesOfTheTappedCategory() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.quatenia");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("single", tap(activity, R.id.single));
        assertEquals("double", tap(activity, R.id.double_frames));
    }

    // the category of the frames activity that a tap on the button starts
    private static String tap(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Robolectric records started intents instead of launching them; the next one is the
        // intent this tap sent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FramesActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("category");
    }

    @Test
    public void singlePortraitGridOpensTheTappedFrameLarge() throws Exception {
        FramesActivity activity = open("single");
        RecyclerView grid = list(activity, R.id.portrait);
        assertEquals(Arrays.asList(FRAMES + "singlepotrait/thumb1.png", FRAMES + "singlepotrait/thumb2.png"), urls(grid));

        View second = grid.getChildAt(1);
        // One pixel inside the second child's top-left corner, so findChildViewUnder finds that
        // child and not the first.
        float x = second.getLeft() + 1, y = second.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up 50 ms later is a single tap to the GestureDetector, so
        // RecyclerTouchListener calls onClick for position 1.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PotraitTouch.class.getName(), started.getComponent().getClassName());
        // PotraitTouch reads Session once in onCreate, so the tap must have stored the second
        // large image before the activity starts.
        assertEquals(FRAMES + "singlepotrait/large2.png", Session.getInstance().getImageUrl());
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(PotraitTouch.class, started).setup().get().findViewById(android.R.id.content);
        // The ImageView is the content view's only child; it gets a drawable once Volley delivers
        // the large image.
        waitFor(() -> ((ImageView) content.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void doubleTakesDoubleFramesAndLeavesEveryFourthLandscapeRowEmpty() throws Exception {
        FramesActivity activity = open("double");
        assertEquals(Arrays.asList(FRAMES + "doublepotrait/thumb1.png", FRAMES + "doublepotrait/thumb2.png",
                FRAMES + "doublepotrait/thumb3.png"), urls(list(activity, R.id.portrait)));

        RecyclerView rows = list(activity, R.id.landscape);
        String thumb = FRAMES + "doublelandscape/thumb";
        // Empty entries sit at positions 0 and 4, four apart; binding tags them with the empty
        // string and sends no request.
        assertEquals(Arrays.asList("", thumb + "1.png", thumb + "2.png", thumb + "3.png", "", thumb + "4.png",
                thumb + "5.png"), urls(rows));
        waitFor(() -> ((ImageView) rows.getChildAt(1)).getDrawable() != null);
        // Checked only after row 1 has drawn, so row 0's null drawable means its empty url sent
        // nothing, not that a load is still pending.
        assertNull(((ImageView) rows.getChildAt(0)).getDrawable());

        LinearLayoutManager layout = (LinearLayoutManager) rows.getLayoutManager();
        rows.scrollToPosition(6);
        // A second of looper time lets the jump to position 6 settle before the first visible row
        // is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(0, layout.findFirstVisibleItemPosition());
        ((View) rows.getParent()).findViewById(R.id.fab1).performClick();
        // fab1 is found through the list's parent; three seconds of looper time must be enough for
        // it to bring row 0 back into view.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }
}
