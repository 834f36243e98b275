/*
 * Hosts the shop fragment in a bare FragmentActivity under Robolectric, gathers the text of every
 * TextView in its view tree, and checks that the shop title "商城" is among them.
 */
package app.market.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shop tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    /**
     * Walks the tree depth-first in child order: a TextView adds its text, and a ViewGroup
     * recurses into each child. Any other view adds nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void shopPageOpens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MarketFragment page = MarketFragment.Companion.newInstance();
        // commitNow attaches the fragment at once, so requireView below already has a view instead
        // of throwing.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        List<String> shown = new ArrayList<>();
        texts(page.requireView(), shown);
        // The collected list is the failure message, so a failing run shows what the page did
        // display.
        assertTrue(shown.toString(), shown.contains("商城"));
    }
}
