/*
 * Hosts the notice fragment and checks its four tab titles and the type of its first child page.
 * It then selects the reward tab and the comment tab and reads what each page shows. After each
 * step the main looper is idled for 20 ms, so that posted page switches and layout finish before
 * views are read.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixmetix.qker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The notice tab: its four pages and the rows the reward page sets. */
@RunWith(RobolectricTestRunner.class)
public class NoticePageFragmentTest {

    @Test
    public void tabsOpenTheirPagesAndRewardsShowFiveRows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoticePageFragment page = NoticePageFragment.companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        TabLayout tabs = page.requireView().findViewById(R.id.tablayout);
        String[] titles = {"通知", "评论", "点赞", "奖励"};
        // Titles are compared by position, so both the order and the text of the tabs are checked.
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        assertEquals(NoticeChildFragment.class, page.fragments.get(0).getClass());

        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // page.fragments holds the child pages by tab index, so index 3 is the reward page just
        // selected.
        View reward = page.fragments.get(3).requireView();
        RecyclerView rows = reward.findViewById(R.id.reward_list);
        // The adapter reports five rows, but only the first laid-out child is read; this needs the
        // idle above to have run layout.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("奖励", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The comment page's first child view is its empty-state text.
        assertEquals("暂无评论", ((TextView) ((ViewGroup) page.fragments.get(1).requireView()).getChildAt(0)).getText().toString());
    }
}
