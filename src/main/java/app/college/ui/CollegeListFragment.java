/*
 * Shows a paged list of college courses, filtered by a latest/hot tab, a vertical type tab and the
 * activity's search key, together with a subscription notice and a QR popup. initView reads the
 * index, classType and code arguments, creates the presenter, and asks it for the type tabs and
 * the subscription state. The CollegeView callbacks (showTypes, showNotice, showLikes,
 * showSubscribeState and showSubscribed) then update the screen. Each tab change resets pageIndex,
 * and each load-more call advances it, before a new query is sent; showLikes appends each returned
 * page to likeList. Views are looked up through findCachedView, and that cache is cleared when the
 * view is destroyed.
 */
package app.college.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.OnLineCollegeActivity;
import com.ixmetix.qker.moudle.main.models.ClassRequest;
import com.ixmetix.qker.moudle.main.models.CollegeSubNoticeBean;
import com.ixmetix.qker.moudle.main.models.LikeBean;
import com.ixmetix.qker.moudle.main.models.SecondClassTypeBean;
import com.ixmetix.qker.moudle.main.precents.QkCollegesPrecent;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ui.base.BaseFragment;
import app.course.list.CourseListAdapter;
import app.ui.callback.CollegeView;
import app.tags.chip.TagChips;
import app.course.pay.CoursePayPopup;
import app.course.pay.ImageUtils;
import app.course.pay.ToastUtil;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

public final class CollegeListFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, TagChips.SelectionListener, CollegeView {

    /**
     * The qr view
     */
    public View qrView;

    /**
     * The popup window
     */
    public PopupWindow popupWindow;

    /**
     * The cancel button
     */
    public MaterialButton cancelButton;

    /**
     * The save button
     */
    public MaterialButton saveButton;

    /**
     * The qr bitmap
     */
    public Bitmap qrBitmap;

    /**
     * The touch start x
     */
    public float touchStartX;

    /**
     * Used by the tab listeners to empty the list before a reload; it is null until initView
     * creates it.
     */
    public final ArrayList<LikeBean> getLikeList() {
        return this.likeList;
    }

    /**
     * The course code {@link String}
     */
    public String courseCode;

    /**
     * The class type {@link String}
     */
    public String classType;

    /**
     * The notice id
     */
    public int noticeId = 0;

    /**
     * The like list
     */
    public ArrayList<LikeBean> likeList;

    /**
     * The like adapter
     */
    public CourseListAdapter likeAdapter;

    /**
     * The latest filter
     */
    public boolean latestFilter = true;

    /**
     * The hot filter
     */
    public boolean hotFilter;

    /**
     * The presenter
     */
    public QkCollegesPrecent presenter;

    /**
     * Type code sent with each query. It starts empty, and picking the first type tab, whose code
     * is empty, sets it back to empty.
     */
    public String keyword = "";

    /**
     * pageIndex counts from 1. Tab changes and a non-empty search key reset it to 1, and each
     * load-more call adds one before querying.
     */
    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The page index
     */
    public int pageIndex = 1;

    /**
     * The tab titles
     */
    public final ArrayList<String> tabTitles = CollectionsKt.arrayListOf(new String[]{"最新", "热门"});

    /**
     * The view created flag
     */
    public boolean viewCreated;

    /**
     * The view cache
     */
    public HashMap viewCache;

    /**
     * The load more listener
     */
    public final SwipeRecyclerView.LoadMoreListener loadMoreListener;

    public CollegeListFragment() {
        // Post and rank title lists; built but not kept
        CollectionsKt.arrayListOf(new String[]{"行政岗", "薪酬岗", "员工关系岗", "财物", "HRBP", "后勤岗", "OD", "运营岗", "其它", "绩效岗", "招聘岗", "生产", "培训岗"});
        CollectionsKt.arrayListOf(new String[]{"专员", "企业大学负责人", "总监", "经理", "小白", "其它"});
        loadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // The page is advanced before the query, so with pageIndex 1 the next request asks
                // for page 2. Later pages go through loadCollegeList, keyed by the activity's
                // college code rather than classType.
                CollegeListFragment.this.setPageIndex(CollegeListFragment.this.getPageIndex() + 1);
                CollegeListFragment.this.loadCollegeList();
            }
        };
    }

    /**
     * Looks up the view with the given id under the fragment's root and caches each lookup by id.
     * It returns null, without caching, while the fragment has no view. Callers cast and use the
     * result directly, so they need a live view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A missing id is stored as null, so a later call looks it up again.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Show qr dialog
     */
    public final void showQrDialog() {
        // The dialog view is built here but shown only later, by showSubscribeState. showSubscribeState requires
        // qrView to be non-null, so showNotice must run first.
        this.qrView = View.inflate(this.getActivity(), R.layout.qk_wx_public_code_dialog, null);
        View view = this.qrView;
        if (view != null) {
            view.findViewById(R.id.img_wx_qrcode);
        }

        view = this.qrView;
        this.cancelButton = view != null ? view.findViewById(R.id.btn_wx_cancel) : null;
        view = this.qrView;
        this.saveButton = view != null ? view.findViewById(R.id.btn_wx_save) : null;
        // Each call replaces qrView and gives its buttons new listeners, so the popup shows the
        // dialog from the latest showNotice.
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Cancel only dismisses the popup that showSubscribeState keeps. Before that
                    // popup exists, popupWindow is null and the click does nothing.
                    PopupWindow window = CollegeListFragment.this.popupWindow;
                    if (window != null) {
                        window.dismiss();
                    }
                }
            });
        }

        if (this.saveButton != null) {
            this.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Save decodes the bundled code image on every click and writes it out with
                    // ImageUtils.Helpers.saveBitmap. It shows a toast only when that call returns
                    // true, and dismisses the popup either way.
                    CollegeListFragment.this.qrBitmap = BitmapFactory.decodeResource(CollegeListFragment.this.getResources(), R.mipmap.icon_public_code_);
                    FragmentActivity activity = Objects.requireNonNull(CollegeListFragment.this.getActivity());
                    Bitmap bitmap = Objects.requireNonNull(CollegeListFragment.this.qrBitmap);
                    if (ImageUtils.Helpers.saveBitmap(activity, bitmap)) {
                        ToastUtil.instance.showToast(CollegeListFragment.this.getActivity(), "保存成功！");
                    }

                    PopupWindow window = CollegeListFragment.this.popupWindow;
                    if (window != null) {
                        window.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Load college list
     */
    public final void loadCollegeList() {
        // The request body is built from the activity's college code, the type keyword, the
        // activity's search key, both sort flags and pageIndex. requireNonNull throws if the
        // college code is null.
        HashMap<String, Object> body = ClassRequest.Companion.requestBodys(Objects.requireNonNull(OnLineCollegeActivity.Companion.getCollegeCode()), this.keyword, OnLineCollegeActivity.Companion.getSearchKey(), this.hotFilter, this.latestFilter, this.pageIndex);
        if (this.presenter != null) {
            this.presenter.queryClass(body);
        }

    }

    /**
     * Load class list
     */
    public final void loadClassList() {
        // Same query as loadCollegeList but keyed by this fragment's classType argument. lazyLoad
        // uses this one, while tab changes and load-more use loadCollegeList.
        HashMap<String, Object> body = ClassRequest.Companion.requestBodys(Objects.requireNonNull(this.classType), this.keyword, OnLineCollegeActivity.Companion.getSearchKey(), this.hotFilter, this.latestFilter, this.pageIndex);
        if (this.presenter != null) {
            this.presenter.queryClass(body);
        }

    }

    /**
     * On destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the last bitmap decoded by the save button; it is null if save was never
        // tapped.
        if (this.qrBitmap != null) {
            this.qrBitmap.recycle();
            this.qrBitmap = null;
        }

    }

    /**
     * On destroy view
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached entries point at views of the destroyed layout, so they are dropped;
        // otherwise a recreated view would be served stale views.
        this.initData();
    }

    /**
     * Show notice
     * @param bean {@link CollegeSubNoticeBean}
     */
    @Override
    public void showNotice(CollegeSubNoticeBean bean) {
        // noticeId is kept for showSubscribeState, which subscribes with it.
        this.noticeId = bean.getId();
        // For a subscribed user the notice is hidden. Otherwise the QR dialog is built and the
        // notice is shown with the type name followed by a fixed suffix.
        if (bean.getSubscribe()) {
            RelativeLayout noticeLayout = (RelativeLayout) this.findCachedView(R.id.rout_notice_);
            noticeLayout.setVisibility(View.GONE);
        } else {
            showQrDialog();
            TextView noticeName = (TextView) this.findCachedView(R.id.txt_notice_name);
            noticeName.setText(bean.getName() + "课程更新通知");
            RelativeLayout noticeLayout = (RelativeLayout) this.findCachedView(R.id.rout_notice_);
            noticeLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Show likes
     * @param likes {@link ArrayList}
     */
    @Override
    public void showLikes(ArrayList<LikeBean> likes) {
        // The load-more call follows the page size. An empty page passes (true, false), 1 to 19
        // items pass (false, false), and 20 or more pass (false, true). For example, 12 items give
        // (false, false), so with the (dataEmpty, hasMore) order only a full page of 20 or more
        // keeps paging.
        if (likes.size() == 0) {
            ((SwipeRecyclerView) this.findCachedView(R.id.r_list)).loadMoreFinish(true, false);
        } else {
            int size = likes.size();
            if (1 > size || 19 < size) {
                ((SwipeRecyclerView) this.findCachedView(R.id.r_list)).loadMoreFinish(false, true);
            } else {
                ((SwipeRecyclerView) this.findCachedView(R.id.r_list)).loadMoreFinish(false, false);
            }
        }

        if (this.likeList != null) {
            this.likeList.addAll(likes);
        }

        // The adapter is built on the first result after initView and wraps likeList itself, so
        // later pages only need notifyDataSetChanged.
        if (this.likeAdapter != null) {
            this.likeAdapter.notifyDataSetChanged();
        } else {
            FragmentActivity activity = Objects.requireNonNull(this.getActivity());
            this.likeAdapter = new CourseListAdapter(activity, this.likeList);
            SwipeRecyclerView listView = (SwipeRecyclerView) this.findCachedView(R.id.r_list);
            listView.setAdapter(this.likeAdapter);
        }

    }

    /**
     * On selection changed
     * @param list {@link ArrayList}
     * @param position the position
     */
    @Override
    public void onSelectionChanged(ArrayList<String> list, int position) {
        // An empty selection is ignored; otherwise only the last label and the position are
        // printed.
        if (list.size() == 0) {
            return;
        }

        String message = "------haoyou----------" + list.get(list.size() - 1) + "-----" + position;
        System.out.println(message);
    }

    /**
     * Show subscribe state
     * @param subscribe the subscribe state
     */
    @Override
    public void showSubscribeState(int subscribe) {
        (new AccountPreferences(this.getActivity())).saveSubscribe(subscribe);
        // A state of 1 means the subscription goes ahead straight away. Any other value shows the
        // QR popup built in showQrDialog.
        if (subscribe == 1) {
            if (this.presenter != null) {
                this.presenter.subscribeCollege(this.noticeId);
            }
        } else {
            CoursePayPopup popup = CoursePayPopup.INSTANCE;
            FragmentActivity activity = Objects.requireNonNull(this.getActivity());
            LinearLayout layout = (LinearLayout) this.findCachedView(R.id.layout_parent);
            View content = Objects.requireNonNull(this.qrView);
            // The popup is kept so the cancel and save buttons, and a rightward swipe in onTouch,
            // can dismiss it.
            this.popupWindow = popup.showCenterPopup(activity, layout, content);
        }

    }

    /**
     * Init view
     * @param view {@link View}
     */
    @Override
    public void initView(View view) {
        // A recreated view starts a new list, so the adapter over the old list is dropped and
        // showLikes builds one over this list.
        this.likeList = new ArrayList<>();
        this.likeAdapter = null;
        Bundle arguments = this.getArguments();
        // index is only checked for presence. getInt yields 0 for a missing key, so this throws
        // only when the fragment has no arguments at all.
        Integer index = arguments != null ? Integer.valueOf(arguments.getInt("index")) : null;
        Objects.requireNonNull(index);
        arguments = this.getArguments();
        this.classType = arguments != null ? arguments.getString("classType") : null;
        arguments = this.getArguments();
        this.courseCode = arguments != null ? arguments.getString("code") : null;
        // Both queries need the classType and code arguments, and requireNonNull throws if
        // newInstance was given null for either.
        this.presenter = new QkCollegesPrecent(this);
        if (this.presenter != null) {
            this.presenter.queryClassType(Objects.requireNonNull(this.classType));
        }

        if (this.presenter != null) {
            this.presenter.queryUserSubscribedCollege(Objects.requireNonNull(this.courseCode));
        }

        // The list gets a linear layout and the default load-more footer, wired to
        // loadMoreListener, before any data arrives.
        SwipeRecyclerView listView = (SwipeRecyclerView) this.findCachedView(R.id.r_list);
        listView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        ((SwipeRecyclerView) this.findCachedView(R.id.r_list)).useDefaultLoadMore();
        ((SwipeRecyclerView) this.findCachedView(R.id.r_list)).setLoadMoreListener(this.loadMoreListener);
        this.setupTabLayout();
        // viewCreated must be set before lazyLoad, which does nothing until it is true.
        this.viewCreated = true;
        this.lazyLoad();
    }

    /**
     * Setup tab layout
     */
    public final void setupTabLayout() {
        // Adds one tab per entry in tabTitles. Tab 0 selects the latest flag, and any other tab
        // selects the hot flag.
        for (String title : this.tabTitles) {
            TabLayout tabLayout = (TabLayout) this.findCachedView(R.id.tablayout_nh);
            TabLayout.Tab tab = ((TabLayout) this.findCachedView(R.id.tablayout_nh)).newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }

        ((TabLayout) this.findCachedView(R.id.tablayout_nh)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A null tab falls into the hot branch.
                if (tab != null && tab.getPosition() == 0) {
                    latestFilter = true;
                    hotFilter = false;
                } else {
                    latestFilter = false;
                    hotFilter = true;
                }

                // Going back to page 1 and emptying likeList makes the next showLikes fill the
                // list from scratch instead of appending to it.
                setPageIndex(1);
                if (getLikeList() != null) {
                    getLikeList().clear();
                }

                loadCollegeList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Show types
     * @param types {@link ArrayList}
     */
    @Override
    public void showTypes(ArrayList<SecondClassTypeBean> types) {
        this.setupTabs(types);
    }

    /**
     * Setup tabs
     * @param types {@link ArrayList}
     */
    public final void setupTabs(final ArrayList<SecondClassTypeBean> types) {
        // Inserts an entry with an empty code at index 0 of the caller's list, so tab positions
        // match list indices and picking that tab clears the keyword. The list is changed in
        // place, and TabAdapter reads the same list.
        SecondClassTypeBean bean = new SecondClassTypeBean();
        bean.setCode("");
        bean.setName("全部");
        types.add(0, bean);
        ((VerticalTabLayout) this.findCachedView(R.id.tab)).setTabAdapter(new TabAdapter(types));
        ((VerticalTabLayout) this.findCachedView(R.id.tab)).addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, int position) {
                // requireNonNull throws if the picked type has no code.
                keyword = Objects.requireNonNull(types.get(position).getCode());
                setPageIndex(1);
                if (getLikeList() != null) {
                    getLikeList().clear();
                }

                // keyword = 类型表中的code参数
                loadCollegeList();
            }

            @Override
            public void onTabReselected(TabView tabView, int position) {
            }
        });
    }

    /**
     * Clears the view cache
     */
    @Override
    public void initData() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Gets layout id
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.qk_golleges_fragment_layout;
    }

    /**
     * Init listeners
     */
    @Override
    public void initListeners() {
        super.initListeners();
        ((TextView) this.findCachedView(R.id.txt_notice_submit)).setOnClickListener(this);
        ((TextView) this.findCachedView(R.id.txt_screen)).setOnClickListener(this);
        TagChips.INSTANCE.setListener(this);
    }

    /**
     * Lazy load
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Loads only when visible and after initView. A list that already holds items is left as
        // it is when the search key is empty. A non-empty key restarts at page 1 with an empty
        // list, and an empty list with no key simply loads the current page.
        if (this.isVisibleToUser() && this.viewCreated) {
            Integer size = this.likeList != null ? Integer.valueOf(this.likeList.size()) : null;
            Objects.requireNonNull(size);

            if (size > 0 && Objects.equals(OnLineCollegeActivity.Companion.getSearchKey(), "")) {
                return;
            }

            if (!Objects.equals(OnLineCollegeActivity.Companion.getSearchKey(), "")) {
                this.pageIndex = 1;
                if (this.likeList != null) {
                    this.likeList.clear();
                }
            }

            this.loadClassList();
        }

    }

    /**
     * Subscription succeeded
     */
    @Override
    public void showSubscribed() {
        // Hides the notice after a successful subscription, the same as showNotice does for a
        // subscribed user.
        ToastUtil.instance.showToast(this.getActivity(), "订阅成功！");
        RelativeLayout noticeLayout = (RelativeLayout) this.findCachedView(R.id.rout_notice_);
        noticeLayout.setVisibility(View.GONE);
    }

    /**
     * On click
     * @param view the view
     */
    @Override
    public void onClick(View view) {
        // Only the notice submit button starts a query. Clicks on txt_screen, also registered in
        // initListeners, do nothing here.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id == R.id.txt_notice_submit) {
            if (this.presenter != null) {
                this.presenter.queryUserInfo();
            }

        }
    }

    /**
     * On touch
     * @param view the view
     * @param event {@link MotionEvent}
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A press records x, and a move more than 150 pixels to the right of it dismisses the
        // popup. For example, a press at 100 then a move to 260 gives 160 and closes it. Every
        // event returns true, so every event is consumed.
        Integer action = event != null ? Integer.valueOf(event.getAction()) : null;
        if (action == null || action != MotionEvent.ACTION_DOWN) {
            if (action != null) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (event.getX() - this.touchStartX > 150) {
                        if (this.popupWindow != null) {
                            this.popupWindow.dismiss();
                        }
                    }
                }
            }
        } else {
            this.touchStartX = event.getX();
        }

        return true;
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        public Factory() {
        }

        /**
         * Packs the three values as arguments under the keys initView reads. classType and code
         * must be non-null there.
         */
        public final CollegeListFragment newInstance(int index, String classType, String code) {
            CollegeListFragment fragment = new CollegeListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            bundle.putString("classType", classType);
            bundle.putString("code", code);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
