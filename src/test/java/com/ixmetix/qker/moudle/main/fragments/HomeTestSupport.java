package com.ixmetix.qker.moudle.main.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.course.pay.ApiPaths;
import stubs.server.BackendServer;

/** Shared steps of the home tests: the stand-in server, a host for fragments, waiting, list rows and gestures. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    public static BackendServer server() {
        BackendServer server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        return server;
    }

    /** Shows the fragment in an activity, as MainActivity shows the home tab. */
    public static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * This polls at most 400 times with 15 ms sleeps, about 6 s, so background threads get time
     * while the main looper runs their posted results. A final idle and check still count a
     * condition met on the last pass. A failure, or an interrupt, throws AssertionError.
     */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(15); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The row at this position, once the list is laid out. */
    public static View row(RecyclerView list, int position) {
        // A list not attached to a window is never laid out, so it is measured at 1080×6000 to
        // bind its rows. A row that still does not fit has no holder, and the next line then
        // throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows of the list's data, less the header and footer views a SwipeRecyclerView adds. */
    public static int count(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list instanceof SwipeRecyclerView
                ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter();
        // -1 means no adapter is set, as opposed to an empty list.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The user reaches the end of the list: the list asks its load-more listener for the next page. */
    public static void loadMore(SwipeRecyclerView list) throws Exception {
        // These helpers read private library fields by name, so a renamed field fails them through
        // reflection.
        Field f = SwipeRecyclerView.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((SwipeRecyclerView.LoadMoreListener) f.get(list)).onLoadMore();
    }

    /** True once the list was told that the last page asked for was empty. */
    public static boolean noMore(SwipeRecyclerView list) {
        try {
            Field f = SwipeRecyclerView.class.getDeclaredField("mDataEmpty");
            f.setAccessible(true);
            return f.getBoolean(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user pulls the list down: the layout tells its refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The refreshing state is set first, as a real pull does, before the listener runs.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    public static Intent nextStarted() {
        // Each call removes the intent it returns from the app-wide queue, and it returns null
        // when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
