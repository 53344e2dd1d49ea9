/*
 * Drives the timeline end to end. Alice names Bob trustee of 21 messages, Bob signs in and opens
 * the timeline from the main screen. The test then pages the feed, opens the first entry's details
 * and follows its button to Bob's pending requests. The setup steps and the row text helper are
 * shared with TrusteeDutiesTest.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.start;
import static com.rallalor.app.jobs.TrusteeDutiesTest.ALICE;
import static com.rallalor.app.jobs.TrusteeDutiesTest.bobSignsIn;
import static com.rallalor.app.jobs.TrusteeDutiesTest.bobSignsUp;
import static com.rallalor.app.jobs.TrusteeDutiesTest.namesBob;
import static com.rallalor.app.jobs.TrusteeDutiesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalor.app.R;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.fragments.EntrustedMessagesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timeline feed, a page at a time, an entry's details and the screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @Test
    public void feedPagesToItsEndAndAnEntryLeadsToItsScreen() {
        bobSignsUp();
        // 21 letters make 21 entries, one more than the first page of 20, so exactly one further
        // page has to be fetched.
        namesBob("Alice Truster", ALICE, "+15550000001", 21);
        bobSignsIn();
        MainActivity main = start(MainActivity.class);
        // Laid out at full size before the click so that the main screen's menu row with this id
        // is bound.
        layout(main);
        main.findViewById(R.id.menu_main_item_timeline).performClick();
        MainFragmentActivity screen = next(main, MainFragmentActivity.class);

        RecyclerView feed = screen.findViewById(R.id.recycler_timeline);
        View bottom = screen.findViewById(R.id.bottom_view);
        idleUntil(() -> feed.getChildCount() > 0);
        assertEquals(20, feed.getAdapter().getItemCount());
        // a drag to the end of the list asks for the next page
        feed.scrollBy(0, 100_000);
        // Checked before any idle: the bottom view shows as soon as the next page is asked for,
        // and the next line waits for it to hide once the page has arrived.
        assertEquals(View.VISIBLE, bottom.getVisibility());
        idleUntil(() -> feed.getAdapter().getItemCount() == 21 && bottom.getVisibility() == View.GONE);
        // it was the last page: back at the end of the list no more is asked for
        feed.scrollBy(0, -100_000);
        feed.scrollBy(0, 100_000);
        assertEquals(View.GONE, bottom.getVisibility());

        feed.scrollBy(0, -100_000);
        // Scrolled back to the top, child 0 is the newest bound row, and its title is the trustee
        // request text.
        assertEquals(screen.getString(R.string.timeline_item_title_trustee_request), text(feed.getChildAt(0), R.id.tx_title));
        feed.getChildAt(0).performClick();
        idleUntil(() -> screen.findViewById(R.id.button_view) != null);
        // The details open in the same activity, and their content names the truster by her email.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tx_content).contains(ALICE));
        screen.findViewById(R.id.button_view).performClick();
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof EntrustedMessagesFragment);
        RecyclerView requests = screen.findViewById(R.id.recycler_pending);
        idleUntil(() -> requests.getAdapter() != null);
        // Each of the 21 letters is its own pending request, so the list holds all of them.
        assertEquals(21, requests.getAdapter().getItemCount());
    }
}
