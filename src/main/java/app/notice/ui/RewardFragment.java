/*
 * Shows a vertical list of reward entries in a RecyclerView. initView creates an empty rewards
 * list, gives the RecyclerView a LinearLayoutManager and then calls setupRewardList. That method
 * adds five empty strings and attaches a RewardAdapter built from the activity and the list. The
 * RecyclerView is found through the cached findViewById, and the cache is emptied in
 * onDestroyView.
 */
package app.notice.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetix.qker.R;

import app.ui.base.BaseFragment;
import app.reward.adapter.RewardAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * A simple [Fragment] subclass.
 * Use the [RewardFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
public final class RewardFragment extends BaseFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     */
    public static final Companion companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return R.layout.qk_reward_fragment_layout;
    }

    /*-------------------------------------- 0.1 声明变量 --------------------------------------*/
    /** HashMap */
    public HashMap viewCache;
    /*-------------------------------------- 1.数据&声明变量  --------------------------------------*/
    /** 奖励适配器 */
    public RewardAdapter adapter;
    /** 奖励列表 */
    public ArrayList<String> rewards;

    /*-------------------------------------- 4.View体系 --------------------------------------*/
    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The list must exist before setupRewardList runs; otherwise its loop skips every entry
        // and the later null check throws. Because it is created anew here, a rebuilt view starts
        // again from zero entries.
        this.rewards = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reward_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "reward_list");
        // The activity serves as the layout manager's context, and the manager lays items out in a
        // single vertical column by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupRewardList();

    }

    /**
     * Looks up a view under the root view and keeps it in viewCache keyed by id. A null root view
     * yields null with nothing stored, and a null lookup result is searched again on the next
     * call.
     */
    public View findViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
    /*-------------------------------------- 4.View --------------------------------------*/

    /*-------------------------------------- 2.数据体系 --------------------------------------*/

    /** Clears the cached views. */
    @Override
    public void initData() {
        HashMap hashMap = this.viewCache;
        if (hashMap == null) {
            return;
        }
        hashMap.clear();
    }

    /** Fills the list with five empty placeholder entries and attaches the adapter. */
    public final void setupRewardList() {
        // Runs for i = 1 to 5 inclusive and appends one empty string each time; starting from the
        // empty list made in initView, the list ends with five entries.
        for (int i = 1; i <= 5; i++) {
            ArrayList<String> arrayList = this.rewards;
            if (arrayList == null) {
                continue;
            }
            arrayList.add("");
        }
        // A missing activity ends in a NullPointerException before the adapter is built, so this
        // method must run while the fragment is attached.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ArrayList<String> arrayList2 = this.rewards;
        if (arrayList2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Each call builds a new adapter, which replaces any adapter set on the list earlier.
        this.adapter = new RewardAdapter(activity, arrayList2);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reward_list);
        // Throws if the layout has no reward_list view, because the lookup result is checked as
        // non-null before use.
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "reward_list");
        recyclerView.setAdapter(this.adapter);
    }
    /*-------------------------------------- 2.数据体系 --------------------------------------*/

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initData();
    }

    public static final class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final RewardFragment newInstance(String param1) {
            RewardFragment fragment = new RewardFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
