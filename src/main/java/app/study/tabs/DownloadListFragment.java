/*
 * Shows the user's downloads as up to two groups, in progress and finished, read from VideoDao
 * into a grouped RecyclerView. initView registers a receiver for the "downLoad" broadcast, creates
 * the group list and the DAO, and then calls loadList. The broadcast, pull-to-refresh and a result
 * from the detail screens each clear groups and call loadList again. loadList appends fresh group
 * entries on every call, so groups must be emptied before it runs or the groups would repeat.
 * Tapping an album opens the in-progress or finished screen for a result, and that result triggers
 * the next reload.
 */
package app.study.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.study.activitys.DownLoadedActivity;
import com.ixmetix.qker.moudle.study.activitys.DownLoadingActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.download.adapter.DownloadGroupAdapter;
import app.ui.base.BaseFragment;
import app.video.db.VideoAlbum;
import app.video.db.VideoCategory;
import app.video.db.VideoDao;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import ui.holder.BaseViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadListFragment extends BaseFragment {

    /**
     * Maps view ids to views found under the root view. findCachedView fills it and initData
     * empties it.
     */
    public HashMap viewCache;

    /**
     * Index 0 is the in-progress group and index 1 the finished group. loadList removes entries by
     * these indexes, so the order must not change.
     */
    public ArrayList<String> tabTitles = CollectionsKt.arrayListOf("正在下载","已下载");

    /**
     * Rebuilt by loadList and shared with the adapter and the child click listener, which index
     * into it by group position.
     */
    public ArrayList<VideoCategory> groups;

    public VideoDao repository;

    /**
     * Registered in initView and unregistered in onDestroyView. The two calls must stay paired so the
     * receiver is not leaked or unregistered twice.
     */
    public DownloadReceiver receiver;
    /**
     * 收到下载广播后刷新列表
     * */
    public final  class DownloadReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The comparison is case-sensitive and null-safe, so a null intent or action does not
            // match. The list is cleared first because loadList appends to it.
            if(StringsKt.equals(intent != null? intent.getAction(): null, "downLoad", false)){
                ArrayList<VideoCategory> groupList = DownloadListFragment.this.groups;
                if (groupList != null){
                    groupList.clear();
                }
                refresh(DownloadListFragment.this);
            }
        }

    }

    /**
     * Static helpers used by the inner listener and receiver classes to reach the fragment's list
     * and reload.
     */
    public static final void refresh(DownloadListFragment fragment) {
        fragment.loadList();
    }

    public static final ArrayList getGroups(DownloadListFragment fragment) {
        return fragment.groups;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver reloads the list into the view, so it goes with the view; initView registers
        // a new one when the view is made again.
        Context context = this.getContext();
        if(context != null){
            context.unregisterReceiver(this.receiver);}
        // Drops the cached views so that a view created later is never served views from the old
        // one.
        this.initData();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 matches the startActivityForResult call in loadList. A result of 21, or
        // 41 when rows were removed after a download error, from that screen makes the list reload.
        if (requestCode == 20 && (resultCode == 21 || resultCode == 41)) {
            ArrayList<VideoCategory> groups = this.groups;
            if (groups != null) {
                groups.clear();
            }

            this.loadList();
            // loadList runs synchronously, so by this point the list is rebuilt and the refresh
            // indicator, if shown, can be turned off.
            SwipeRefreshLayout layout = (SwipeRefreshLayout)this.findCachedView(R.id.swipe_downlist);
            Intrinsics.checkExpressionValueIsNotNull(layout, "swipe_downlist");
            if (layout.isRefreshing()) {
                layout = (SwipeRefreshLayout)this.findCachedView(R.id.swipe_downlist);
                Intrinsics.checkExpressionValueIsNotNull(layout, "swipe_downlist");
                layout.setRefreshing(false);
            }
        }
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        //注冊广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downLoad");
        this.receiver = new DownloadReceiver();
        //动态的注册广播
        Context context = getContext();
        // RECEIVER_NOT_EXPORTED delivers only broadcasts sent by this app, and the sender must use
        // the same action string. With no context at this point, the receiver is not registered.
        if (context != null)
            context.registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // Both fields are set before loadList runs. loadList skips the DAO when it is null and
        // throws if groups is null.
        this.groups = new ArrayList<>();
        this.repository = new VideoDao(getActivity());
        SwipeRecyclerView recyclerView = (SwipeRecyclerView)this.findCachedView(R.id.class_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "class_list");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SwipeRecyclerView)this.findCachedView(R.id.class_list)).setHasFixedSize(true);
        recyclerView = (SwipeRecyclerView)this.findCachedView(R.id.class_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "class_list");
        // Nested scrolling is turned off so the list does not hand its scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        loadList();
        //下拉刷新
        ((SwipeRefreshLayout)this.findCachedView(R.id.swipe_downlist)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Clears and reloads the same way the broadcast does. The spinner is stopped right
                // after because the load does not run in the background.
                ArrayList list = DownloadListFragment.getGroups(DownloadListFragment.this);
                if (list != null) {
                    list.clear();
                }

                DownloadListFragment.refresh(DownloadListFragment.this);
                SwipeRefreshLayout layout = (SwipeRefreshLayout)DownloadListFragment.this.findCachedView(R.id.swipe_downlist);
                Intrinsics.checkExpressionValueIsNotNull(layout, "swipe_downlist");
                if (layout.isRefreshing()) {
                    layout = (SwipeRefreshLayout)DownloadListFragment.this.findCachedView(R.id.swipe_downlist);
                    Intrinsics.checkExpressionValueIsNotNull(layout, "swipe_downlist");
                    layout.setRefreshing(false);
                }

            }
        });
    }

    public static final DownloadListFragment.Companion Companion = new DownloadListFragment.Companion(null);

    public View findCachedView(int id) {

        // The cache is created on first use. An id that is missing, or that maps to null, is
        // looked up again under the current root view. With no root view the method returns null
        // and caches nothing.
        if (viewCache == null) {
            this.viewCache = new HashMap();

        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.qk_class_list_fragment;
    }

    @Override
    public void initData() {

        if (viewCache != null){
            viewCache.clear();
        }
    }

    /**
     * Reads in-progress albums (flag 0), finished albums (flag 1) and a count of in-progress
     * items, then appends one group per title and removes or fills groups depending on which lists
     * are empty. With no repository all three values are null and both groups are kept with null
     * items.
     */
    public final void loadList() {
        VideoDao dao = this.repository;
        ArrayList<VideoAlbum> downloading;
        if (dao != null) {
            downloading = dao.getAlbumsByDown(0);
        } else {
            downloading = null;
        }

        dao = this.repository;
        ArrayList<VideoAlbum> downloaded;
        if (dao != null) {
            downloaded = dao.getAlbumsByDown(1);
        } else {
            downloaded = null;
        }

        dao = this.repository;
        Integer downloadingCount;
        if (dao != null) {
            downloadingCount = dao.countItemsByDown("0");
        } else {
            downloadingCount = null;
        }

        // Appends rather than replaces, so a second call without clearing groups would leave four
        // entries.
        int i = 0;
        for(int size = this.tabTitles.size(); i < size; ++i) {
            VideoCategory tabEntity = new VideoCategory();
            tabEntity.setName(this.tabTitles.get(i));
            ArrayList<VideoCategory> groups = this.groups;
            if (groups != null) {
                groups.add(tabEntity);
            }
        }

        ArrayList<VideoCategory> groupList;
        // Only the finished list has albums, or its result is null. The in-progress group at index
        // 0 is removed, so the finished group moves to index 0. Example: 0 albums in progress and
        // 3 finished leave one group holding the 3.
        if(downloading != null && downloading.size() == 0 && (downloaded == null || downloaded.size() != 0)) {
            groupList = this.groups;
            if(groupList != null) {
                groupList.remove(0);
            }

            groupList = this.groups;
            if(groupList == null) {
                Intrinsics.throwNpe();
            }

            groupList.get(0).setItems(downloaded);
        } else if((downloading == null || downloading.size() != 0) && downloaded != null && downloaded.size() == 0) {
            groupList = this.groups;
            if(groupList != null) {
                groupList.remove(1);
            }

            groupList = this.groups;
            if(groupList == null) {
                Intrinsics.throwNpe();
            }
            groupList.get(0).setItems(downloading);
        } else if(downloading != null && downloading.size() == 0 && downloaded != null && downloaded.size() == 0) {
            groupList = this.groups;
            if(groupList != null) {
                groupList.clear();
            }
        } else {
            // Otherwise both groups stay and each is given its own list, which may be null.
            groupList = this.groups;
            if(groupList == null) {
                Intrinsics.throwNpe();
            }
            groupList.get(0).setItems(downloading);
            groupList = this.groups;
            if(groupList == null) {
                Intrinsics.throwNpe();
            }

            groupList.get(1).setItems(downloaded);
        }


        FragmentActivity activity = this.getActivity();
        // This throws if the fragment is detached. The receiver goes with the view, so no broadcast
        // reaches this line after onDestroyView.
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        // A new adapter is built on every load, so the child click listener below is attached
        // again each time. The in-progress item count goes to the adapter.
        GroupedRecyclerViewAdapter adapter = new DownloadGroupAdapter(downloadingCount, activity, this.groups);
        SwipeRecyclerView recyclerView = (SwipeRecyclerView)this.findCachedView(R.id.class_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "class_list");
        recyclerView.setAdapter(adapter);
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public final void onChildClick(GroupedRecyclerViewAdapter groupAdapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                ArrayList groupItems = DownloadListFragment.getGroups(DownloadListFragment.this);
                if (groupItems == null) {
                    Intrinsics.throwNpe();
                }

                ArrayList<VideoAlbum> items = ((VideoCategory) groupItems.get(groupPosition)).getItems();
                if (items == null) {
                    Intrinsics.throwNpe();
                }

                Intent intent;
                // An album with downloaded equal to 0 opens the in-progress screen, and any other
                // value opens the finished one. The album is read from groups at tap time, so it
                // reflects the latest load.
                if (items.get(childPosition).getDownloaded() == 0) {
                    intent = new Intent(DownloadListFragment.this.getActivity(), DownLoadingActivity.class);
                } else {
                    intent = new Intent(DownloadListFragment.this.getActivity(), DownLoadedActivity.class);
                }

                ArrayList currentGroups = DownloadListFragment.getGroups(DownloadListFragment.this);
                if (currentGroups == null) {
                    Intrinsics.throwNpe();
                }

                ArrayList<VideoAlbum> currentItems = ((VideoCategory) currentGroups.get(groupPosition)).getItems();
                if (currentItems == null) {
                    Intrinsics.throwNpe();
                }

                intent.putExtra("lid", currentItems.get(childPosition).getCategoryId());
                DownloadListFragment.this.startActivityForResult(intent, 20);
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DownloadListFragment newInstance(String index) {
            DownloadListFragment fragment = new DownloadListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
