/*
 * Drives a course detail screen: it loads a course's details, free lessons, coupons and open
 * group-buy teams, then lets the user buy the course, join or start a group buy, collect it, share
 * it, or open the player. ClassDetailPrecent does the network work and calls back through the
 * ClassDetailView methods (showClassDetail, showGroupList, setLoading and others), which fill the
 * views and keep state such as classDetail, tradeNo and the coupon choice. Every popup view is
 * bound into the shared CoursePayPopup singleton, and at most one PopupWindow is kept in
 * popupWindow. Payment goes through the WeChat client, and its outcome comes back as a "WX_PAY"
 * broadcast handled by WxPayReceiver, which chooses what to refresh from the pay type and
 * selection flag that CoursePayPopup still holds.
 */
package com.ixmetix.qker.moudle.main.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.adapters.PinTuanListAdapter;
import com.ixmetix.qker.moudle.main.fragments.ClassListFragment;
import com.ixmetix.qker.moudle.main.models.ClassCListBean;
import com.ixmetix.qker.moudle.main.models.ClassDetailBean;
import com.ixmetix.qker.moudle.main.models.ClassPinTuanBean;
import com.ixmetix.qker.moudle.main.models.LanunchGroupBean;
import com.ixmetix.qker.moudle.main.models.PinTuanBean;
import com.ixmetix.qker.moudle.main.models.ShareItem;
import com.ixmetix.qker.moudle.main.models.YHJbean;
import com.ixmetix.qker.moudle.main.precents.ClassDetailPrecent;
import com.ixmetix.qker.moudle.my.activitys.CouponActiviy;
import com.ixmetix.qker.moudle.vip.models.OrderDetailBean;
import com.ixmetix.qker.moudle.vip.models.PayItemBean;
import com.ixmetix.qker.views.LoadingBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.core.AppConfig;
import app.main.adapter.StringTabAdapter;
import app.course.list.PriceAdapter;
import app.course.list.ShareAdapter;
import app.ui.callback.ClassDetailView;
import app.college.ui.ClassDetailFragment;
import app.common.core.pay.OrderHandler;
import app.share.ShareHelper;
import app.course.pay.ActivityHelper;
import app.course.pay.ApiPaths;
import app.course.pay.CoursePayPopup;
import app.course.pay.GroupBuyCountdownTimer;
import app.course.pay.ShareSheet;
import app.course.pay.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.Arrays;

/*课程详情*/
public final class ClassDetailActivity extends FragmentActivity implements View.OnClickListener,
        ShareAdapter.OnShareClickListener, ClassDetailView, PriceAdapter.OnPriceClickListener,
        PinTuanListAdapter.OnActionListener, PinTuanListAdapter.OnItemClickListener {

    /**
     * Lesson-list tab, rebuilt by each setupTabs call; it is null until the access check has
     * produced tabs, which is why openPlayer and the purchase paths guard it.
     */
    private ClassListFragment classListFragment;

    /**
     * Share bottom sheet, built once in initShareSheet and reused by each tap on the share button.
     */
    private BottomSheetDialog sheetDialog;

    private View readyPayView;            //支付弹窗
    private View exchangeTipsView;        //兑换券弹窗
    private View pintuanPopView;          //拼团列表弹窗
    private View pintuanPeoplePopView;    //拼团详情弹窗

    private ShareAdapter shareAdapter;

    /**
     * Created in onCreate after initBaseViews, and null-checked everywhere else, so callbacks that
     * arrive early do nothing.
     */
    private ClassDetailPrecent presenter;
    /**
     * WeChat API client built with AppConfig.appId; onPriceClick registers the app on it, and
     * showOrderDetail hands it to OrderHandler to start payment.
     */
    private IWXAPI payClient;

    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered.
     */
    private ClassDetailActivity.WxPayReceiver wxPayReceiver;
    private LoadingBarView loadingView;

    /**
     * Read from the "lid" intent extra in initBaseViews; it is -1 when the extra is missing, and
     * that value is then sent to every query.
     */
    private int courseId;
    /**
     * Trade number of the group-buy team last tapped; used to join that team and to build its
     * share poster.
     */
    private String tradeNo;

    /**
     * Last detail received; stays null until showClassDetail runs, so each reader checks it first.
     */
    private ClassDetailBean classDetail;
    /**
     * Price label picked in onPriceClick; onActivityResult computes coupon prices from it, so a
     * coupon result needs it to be set.
     */
    private ClassDetailBean.PriceLab mCurrentPriceLab;
    /**
     * Accumulates every page of the full group list shown in the popup; cleared when the list is
     * opened again.
     */
    private ArrayList<PinTuanBean.PinTuan> pinTuans = new ArrayList<>();

    /**
     * Page of the full group list last requested; the load-more listener raises it by one before
     * each query.
     */
    private int pageNum = 1;
    /**
     * Becomes true once the user owns the course (setLoading with true, or hideLoading), and
     * openPlayer forwards it as the "isBuy" extra.
     */
    private boolean isLoading;
    /**
     * Coupon chosen on the coupon screen; reset to null whenever a price is tapped or a team is
     * joined, and sent with createOrder.
     */
    private String ticketId;
    /**
     * Coupon data from showCoupon; the pay dialog counts its available list, and the coupon row
     * opens the coupon screen only when that list exists.
     */
    private YHJbean couponBean;
    /**
     * Fixed titles of the two tabs, matched by position to the two fragments that setupTabs adds.
     */
    private final ArrayList<String> tabTitles = new ArrayList<>(Arrays.asList("课程详情", "课程列表"));


    /*当前显示的弹窗*/
    private PopupWindow popupWindow;
    /**
     * Adapter over pinTuans for the full group list; made anew for page 1 and only notified for
     * later pages.
     */
    private PinTuanListAdapter pinTuanAdapter;
    private RecyclerView sheetRecycler;
    private TextView sheetCloseView;
    private ArrayList<Fragment> fragments;
    private ArrayList<ShareItem> shareItems;
    /**
     * Countdown to the displayed team's deadline; onDestroy cancels it so it stops ticking after
     * the screen is gone.
     */
    private GroupBuyCountdownTimer groupCountdown;

    /**
     * Order matters here: the receiver and WeChat client are set up before any payment can start,
     * and initBaseViews must run before the presenter queries because it is where courseId is read
     * from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.qk_class_detail_activity);
        loadingView=new LoadingBarView(this, R.style.CustomDialogs);
        fragments = new ArrayList<>();
        shareItems = new ArrayList<>();
        // The receiver listens only for the "WX_PAY" action and is registered as not exported, so
        // only broadcasts from this app reach it.
        IntentFilter filter=new IntentFilter();
        filter.addAction("WX_PAY");
        wxPayReceiver=new ClassDetailActivity.WxPayReceiver();
        registerReceiver(wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);   //初始化微信支付广播
        payClient = WXAPIFactory.createWXAPI(this, AppConfig.appId);  //初始化微信支付客户端
        // Reads courseId; if the queries below ran first they would all be sent with 0.
        initBaseViews();                     //初始化基础视图
        presenter = new ClassDetailPrecent(this);
        // The detail result arrives in showClassDetail, which then triggers the access check.
        presenter.queryClassDetail(this, String.valueOf(courseId),loadingView);    //请求课程详情
        // The result arrives in showCoupon and is only stored; it is used when the pay dialog
        // opens.
        presenter.queryYHQ(this,courseId, "SERIAL_COURSE");                                   //请求可用的优惠券
        // Action 0 means the small preview list on the page itself: page 1, four teams, shown
        // through showGroupList case 0.
        presenter.queryPinTuan(0, this, courseId, "COURSE", 1,4);     //请求拼团列表
        // The result arrives in showClassList, which hides the trial button when no lesson is
        // free.
        presenter.queryClassList(String.valueOf(courseId));            //请求课程列表
        initShareSheet();                    //转发弹窗
        bindClickListeners();
    }

    /**
     * The countdown is cancelled before the base teardown, and the receiver is unregistered to
     * match its registration in onCreate.
     */
    @Override
    public void onDestroy() {
        if (groupCountdown!=null){
            groupCountdown.cancel();
        }
        super.onDestroy();
        unregisterReceiver(wxPayReceiver);
    }

    /**
     * Accessors for pageNum, used by the load-more listener to step to the next page.
     */
    public final int getPageNum() {
        return pageNum;
    }

    public final void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Prepares views that do not depend on server data and reads the course id that every later
     * query uses.
     */
    public final void initBaseViews() {
        exchangeTipsView=View.inflate(this,R.layout.qk_class_exchange_tips_dialog_layout,null);
        // Keep this before any presenter call; the launch intent is replaced later in openPlayer,
        // so it cannot be read again afterwards.
        courseId = getIntent().getIntExtra("lid",-1);
        ((RecyclerView) findViewById(R.id.pt_list)).setLayoutManager(new LinearLayoutManager(this));
        // Draws the original-price label struck through, so it reads as the old price beside the
        // current one.
        TextPaint paint= ((TextView) findViewById(R.id.txt_cs_money_)).getPaint();
        paint.setFlags(TextPaint.ANTI_ALIAS_FLAG|TextPaint.STRIKE_THRU_TEXT_FLAG);
        findViewById(R.id.txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*初始化 支付课程弹窗中的视图*/

    public final void initReadyPayDialog(){
        // A fresh layout is inflated on each call and rebound into CoursePayPopup, so the
        // listeners below always attach to the views currently shown.
        readyPayView=View.inflate(this, R.layout.qk_ready_pay_dialog_layout,null);
        CoursePayPopup.INSTANCE.bindPayViews(readyPayView);
        if (CoursePayPopup.INSTANCE.getCancelIcon() != null){CoursePayPopup.INSTANCE.getCancelIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow!=null){popupWindow.dismiss();}
            }
        });}

        if (CoursePayPopup.INSTANCE.getShopCoupon() != null){CoursePayPopup.INSTANCE.getShopCoupon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon screen opens only when coupon data with an available list has
                // arrived; otherwise the tap does nothing.
                if (couponBean != null && couponBean.getAvailable() != null){
                    Intent intent = new Intent(ClassDetailActivity.this, CouponActiviy.class);
                    intent.putExtra("toIntent", 1);
                    intent.putExtra("xlk_id", courseId);
                    // Request code 102 is the one onActivityResult checks before reading the
                    // chosen coupon.
                    startActivityForResult(intent, 102);
                }
            }
        });}

        if (CoursePayPopup.INSTANCE.getPayText() != null){CoursePayPopup.INSTANCE.getPayText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay button has three paths: a group buy with no team selected starts a new
                // team, a group buy with a team selected joins the team in tradeNo, and anything
                // else orders the course directly.
                if ("GROUP_BUY".equals(CoursePayPopup.INSTANCE.getPayType()) && !CoursePayPopup.INSTANCE.isSelected() ){
                    // Starting a team sends the course's group-buying project id; showLaunchGroup
                    // then decides whether an order is needed.
                    if (presenter != null){presenter.launchGroupPurchase(String.valueOf(classDetail != null ? classDetail.getGroupBuyingProjectId() : null));}
                }else if ("GROUP_BUY".equals(CoursePayPopup.INSTANCE.getPayType()) && CoursePayPopup.INSTANCE.isSelected()){
                    // Uses tradeNo saved when the team was tapped in onAction.
                    if (presenter != null){presenter.join_LanunchGp(tradeNo);}
                }else {
                    // Direct purchase: the item id is the course id and the amount is the price
                    // CoursePayPopup currently holds.
                    createOrder(courseId);
                }
            }
        });}
    }
    /*初始化 拼团列表弹窗*/
    public final void initPinTuanDialog(){
        // Builds the popup that lists every open team, with paging through loadMoreListener; it is
        // shown from showGroupList when page 1 arrives.
        pintuanPopView=View.inflate(this, R.layout.qk_all_pintuan_popwindow_layout,null);
        CoursePayPopup.INSTANCE.bindGroupListViews(pintuanPopView);
        // Each setup call on the list is guarded separately because the binding may leave the list
        // null.
        if (CoursePayPopup.INSTANCE.getGroupList() != null){CoursePayPopup.INSTANCE.getGroupList().setLayoutManager(new LinearLayoutManager(this));}
        if(CoursePayPopup.INSTANCE.getGroupList() != null){CoursePayPopup.INSTANCE.getGroupList().useDefaultLoadMore();}
        if (CoursePayPopup.INSTANCE.getGroupList() != null){CoursePayPopup.INSTANCE.getGroupList().setLoadMoreListener(loadMoreListener);}
        if (CoursePayPopup.INSTANCE.getGroupCloseIcon() != null){CoursePayPopup.INSTANCE.getGroupCloseIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null){popupWindow.dismiss();}
            }
        });}
    }

    //加载更多
    private final SwipeRecyclerView.LoadMoreListener loadMoreListener=new SwipeRecyclerView.LoadMoreListener(){

        // Moves to the next page and queries ten teams with action 1, so the answer is appended to
        // the popup list in showGroupList.
        @Override
        public void onLoadMore(){
            setPageNum(getPageNum()+1);
            if (presenter != null){presenter.queryPinTuan(1,ClassDetailActivity.this,courseId, "COURSE",getPageNum(),10);}
        }
    };

    /*初始化 拼团成员弹窗*/
    public final void initPinTuanPeopleDialog(){
        // Rebuilt on each team tap so the member popup starts with its default views, for example
        // the third avatar visible again.
        pintuanPeoplePopView=View.inflate(this, R.layout.qk_all_pintuan_people_popwindow_layout, null);
        CoursePayPopup.INSTANCE.bindGroupDetailViews(pintuanPeoplePopView);
        if (CoursePayPopup.INSTANCE.getGroupCancelIcon() != null){CoursePayPopup.INSTANCE.getGroupCancelIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {popupWindow.dismiss();}
            }
        });}
    }

    /**
     * Every control wired here is dispatched in onClick by its view id.
     */
    public final void bindClickListeners(){
        findViewById(R.id.license_).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.txt_start).setOnClickListener(this);
        findViewById(R.id.txt_pt_all).setOnClickListener(this);
        findViewById(R.id.txt_collect).setOnClickListener(this);
    }

    /**
     * Stores the detail first, because setLoading, setupTabs, the pay dialog and openPlayer all
     * read classDetail.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showClassDetail(ClassDetailBean bean) {
        classDetail = bean;
        ((RecyclerView) findViewById(R.id.list_price)).setLayoutManager(new GridLayoutManager(this,Math.max(1,bean.getPriceLabels() != null ? bean.getPriceLabels().size() : 0)));
        // Access is checked only once the detail is known; the result decides between showing
        // prices and showing the start button.
        if(presenter != null){presenter.checkAccess(this,String.valueOf(courseId));}
        // Cover image fades in over 300 ms; enabling cross-fade also fades out any placeholder.
        DrawableCrossFadeFactory.Builder factoryBuilder = new DrawableCrossFadeFactory.Builder(300);
        factoryBuilder.setCrossFadeEnabled(true);
        DrawableCrossFadeFactory crossFadeFactory = factoryBuilder.build();
        Glide.with(this).load(bean.getCover())
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .into((ImageView) findViewById(R.id.img_cover));
        ((TextView) findViewById(R.id.txt_cs_title)).setText(bean.getName());
        ((TextView) findViewById(R.id.txt_cs_describe)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.txt_cs_money)).setText("￥"+bean.getPrice());
        ((TextView) findViewById(R.id.txt_cs_money_)).setText("￥"+bean.getOriginalPrice());
        // A null collected flag leaves the collect button's colour as it is; true shows red, false
        // shows grey.
        if(bean.getCollected() != null){
            if (bean.getCollected()){
                ((TextView) findViewById(R.id.txt_collect)).setTextColor(Color.parseColor("#ff4141"));
            }else {
                ((TextView) findViewById(R.id.txt_collect)).setTextColor(Color.parseColor("#707070"));
            }
        }
        ((TextView) findViewById(R.id.txt_cs_time)).setText(bean.getStudentNumber()+"人学过 | 时长: "+ApiPaths.formatDuration(bean.getDuration(),0));
    }

    @Override
    public void showClassList(ArrayList<ClassCListBean> bean) {
        // Counts free lessons; for example, three lessons with one free gives 1 and the trial
        // button stays, while an empty list gives 0 and hides it.
        int total=0;
        for (int i = 0; i <bean.size() ; i++) {
            if (bean.get(i).getFree()){total=total +1;}
        }
        if (total == 0) {findViewById(R.id.license_).setVisibility(View.GONE);}
    }

    /**
     * Only stored; onPriceClick reads it when building the coupon label.
     */
    @Override
    public void showCoupon(YHJbean bean) {
        couponBean = bean;
    }

    /**
     * The action number says which list the result belongs to: 0 is the preview on the page, 1 is
     * a page of the full popup list.
     */
    @Override
    public void showGroupList(int action, ArrayList<PinTuanBean.PinTuan> groups) {
        switch (action){
            // The preview gets its own adapter each time, and a null result leaves the section
            // unchanged.
            case 0:
                if (groups != null){
                if (groups.size() > 0) {
                    findViewById(R.id.linout_pt).setVisibility(View.VISIBLE);
                    findViewById(R.id.pt_list).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt_pt_num)).setText(groups.size()+"人正在拼团，可直接参与");
                    PinTuanListAdapter adapter = new PinTuanListAdapter(this, groups);
                    ((RecyclerView) findViewById(R.id.pt_list)).setAdapter(adapter);
                    adapter.setOnActionListener(this);
                    adapter.setOnItemClickListener(this);
                }else {
                    findViewById(R.id.linout_pt).setVisibility(View.GONE);
                    findViewById(R.id.pt_list).setVisibility(View.GONE);
                }
                }
                break;
            case 1:
                // The SwipeRecyclerView footer state: an empty page reports no data and no more; 1
                // to 9 teams means a short page, so no more; 10 or more means another page may
                // exist.
                if (groups == null || groups.size() == 0){
                    if(CoursePayPopup.INSTANCE.getGroupList() != null){CoursePayPopup.INSTANCE.getGroupList().loadMoreFinish(true,false);}
                }else {
                    int size = groups.size();
                    // Ten is the page size used by every action 1 query, so a page of, say, 7
                    // teams must be the last one.
                    if (1 <= size && 9 >= size) {
                        if(CoursePayPopup.INSTANCE.getGroupList() != null){CoursePayPopup.INSTANCE.getGroupList().loadMoreFinish(false,false);}
                    } else {
                        if (CoursePayPopup.INSTANCE.getGroupList() != null){CoursePayPopup.INSTANCE.getGroupList().loadMoreFinish(false,true);}
                    }
                }
                if (groups != null){
                // Each page is appended to the same list, so page 2 adds to page 1 and does not
                // replace it.
                pinTuans.addAll(groups);
                // A new adapter is set only on the first page; later pages just notify the
                // existing one, which already holds pinTuans.
                if (pageNum == 1){
                    pinTuanAdapter = new PinTuanListAdapter(this,pinTuans);
                    if (CoursePayPopup.INSTANCE.getGroupList()!=null){CoursePayPopup.INSTANCE.getGroupList().setAdapter(pinTuanAdapter);}
                }else if (pinTuanAdapter != null){pinTuanAdapter.notifyDataSetChanged();}
                if (pinTuanAdapter != null){pinTuanAdapter.setOnActionListener(this);}
                if (pinTuanAdapter != null){pinTuanAdapter.setOnItemClickListener(this);}
                // The popup opens only with the first page; later pages load into the popup that
                // is already showing.
                if (pageNum == 1){
                    popupWindow=CoursePayPopup.INSTANCE.showCenterPopup(this,(ConstraintLayout) findViewById(R.id.rout_parent),pintuanPopView);
                }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any open popup is closed first so the poster share sheet is not shown beneath it.
     */
    @Override
    public void showPoster(String img) {
        if (popupWindow != null){popupWindow.dismiss();}
        ShareSheet.instance.show(this,img);
        Dialog dialog = ShareSheet.instance.getDialog();
        if (dialog != null){dialog.show();}
    }

    @Override
    public void showCollectToggled() {
        // The toast and the colour follow the state before the toggle, a missing detail or flag
        // counting as not collected. The flag is only flipped afterwards, to the new collected state.
        if (classDetail != null && Boolean.TRUE.equals(classDetail.getCollected())){
            ToastUtil.instance.showToast(this, "已取消");
            ((TextView) findViewById(R.id.txt_collect)).setTextColor(Color.parseColor("#707070"));
        }else {
            ToastUtil.instance.showToast(this,"已收藏");
            ((TextView) findViewById(R.id.txt_collect)).setTextColor(Color.parseColor("#ff4141"));
        }
        if (classDetail != null){classDetail.setCollected(!Boolean.TRUE.equals(classDetail.getCollected()));}
    }

    /**
     * When payment is needed, the order uses the group-buying order id from the response, not the
     * course id.
     */
    @Override
    public void showLaunchGroup(LanunchGroupBean bean) {
        if (bean.getNeedToPay()){
            createOrder(bean.getGroupBuyingOrderId());
        }else {
            ToastUtil.instance.showToast(this,"拼团失败！");
        }
    }

    /**
     * Shows a team's members, remaining places and time left, replacing the popup that is
     * currently visible.
     */
    @Override
    public void showClassGroup(ClassPinTuanBean bean) {
        if (popupWindow != null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        if (CoursePayPopup.INSTANCE.getGroupForm() != null){CoursePayPopup.INSTANCE.getGroupForm().setText("参与" + bean.getApplyName() + "的拼团");}
        // Remaining places are team size minus members already in; for example, 3 and 1 give
        // "仅剩2个名额".
        if (CoursePayPopup.INSTANCE.getGroupNumTime() != null){CoursePayPopup.INSTANCE.getGroupNumTime().setText("仅剩" + (bean.getPeople() - bean.getAlreayNum()) + "个名额，");}
        // Milliseconds left until the deadline, counted down once a second by
        // GroupBuyCountdownTimer into the popup's countdown view.
        long times = bean.getDeadline() - System.currentTimeMillis();
        groupCountdown = new GroupBuyCountdownTimer(times, 1000, CoursePayPopup.INSTANCE.getGroupDownTime());
        if (groupCountdown != null){groupCountdown.start();}

        // There are only three avatar slots, so only the first three members are drawn, each
        // cropped to a circle.
        for (int i = 0; i < bean.getParticipators().size(); i++) {
            if (i == 0){
                RequestOptions options = new RequestOptions();
                options.circleCrop();
                Glide.with(this).load(bean.getParticipators().get(0).getHeadImg()).apply(options).into(CoursePayPopup.INSTANCE.getPeopleOne());
            }

            if (i == 1){
                RequestOptions options = new RequestOptions();
                options.circleCrop();
                Glide.with(this).load(bean.getParticipators().get(i).getHeadImg()).apply(options).into(CoursePayPopup.INSTANCE.getPeopleSecond());
            }

            if (i == 2){
                RequestOptions options = new RequestOptions();
                options.circleCrop();
                Glide.with(this).load(bean.getParticipators().get(i).getHeadImg()).apply(options).into(CoursePayPopup.INSTANCE.getPeopleThird());
            }
        }
        // The member popup was built in onItemClick or onAction before the status query, so its
        // views are already bound.
        popupWindow=CoursePayPopup.INSTANCE.showCenterPopup(this,(ConstraintLayout) findViewById(R.id.rout_parent),pintuanPeoplePopView);
        if (CoursePayPopup.INSTANCE.getShareButton() != null){CoursePayPopup.INSTANCE.getShareButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a poster for the team in tradeNo; the result comes back in showPoster.
                if (presenter != null){presenter.makePosterPinTuan(ClassDetailActivity.this, tradeNo);}
            }
        });}
    }

    /**
     * OrderHandler starts payment with the order result and the WeChat client; the outcome returns
     * later as a "WX_PAY" broadcast to WxPayReceiver.
     */
    @Override
    public void showOrderDetail(OrderDetailBean bean) {
        OrderHandler.INSTANCE.handleOrder(bean.getResult(),payClient);
        if (popupWindow != null){popupWindow.dismiss();}
    }

    /**
     * The flag says whether the user owns the course: owned swaps the price list for the start
     * button, otherwise a price adapter is built from the detail's labels.
     */
    @Override
    public void setLoading(boolean isOwn) {
        isLoading=isOwn;
        if (isOwn){
            findViewById(R.id.license_).setVisibility(View.GONE);
            findViewById(R.id.list_price).setVisibility(View.GONE);
            findViewById(R.id.txt_start).setVisibility(View.VISIBLE);
        }else {
            // With no detail or no labels the list gets a null adapter and shows nothing.
            PriceAdapter adapter = classDetail != null && classDetail.getPriceLabels() != null ? new PriceAdapter(this,classDetail.getPriceLabels()) : null;
            ((RecyclerView) findViewById(R.id.list_price)).setAdapter(adapter);
            if (adapter != null){adapter.setOnPriceClickListener(this);}
        }
        // The tabs are built only when the detail has content, and the lesson tab learns whether
        // the course is owned.
        if (classDetail != null && classDetail.getContent() != null){
            setupTabs(classDetail.getContent(), courseId, isOwn);
        }
    }

    /**
     * Switches the page into the owned state after a purchase, unlocks the lesson tab, reloads its
     * lessons and closes any popup.
     */
    @Override
    public void hideLoading() {
        findViewById(R.id.license_).setVisibility(View.GONE);
        findViewById(R.id.list_price).setVisibility(View.GONE);
        findViewById(R.id.txt_start).setVisibility(View.VISIBLE);
        isLoading=true;
        if (classListFragment != null){classListFragment.setBuy(true);}
        if (classListFragment != null){classListFragment.addData(courseId);}
        if (popupWindow != null){popupWindow.dismiss();}
    }

    /**
     * Applies the coupon picked on the coupon screen to the price in the pay popup.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Double reduce;
        Double discount;
        // Only the coupon screen's request code 102 with result code 1 is handled; other results
        // are ignored.
        if (requestCode == 102 && resultCode == 1){
            ticketId = data != null ? data.getStringExtra("ticketId") : null;
            reduce = data != null ? data.getDoubleExtra("reduce", 0.0) : null;
            discount = data != null ? data.getDoubleExtra("discount", 0.0) : null;
            // With no data the ticket type is null and nothing below runs, so the null reduce and
            // discount values are never unboxed.
            Integer it = data != null ? Integer.valueOf(data.getIntExtra("ticketType", -1)) : null;
            if (it != null){
                // Types 0 and 2 subtract a fixed amount; for example, a price of 99 with reduce 20
                // gives a total of 79 and the label "-￥20.0 >".
                if(it == 0){
                    CoursePayPopup.INSTANCE.setPrice(mCurrentPriceLab.getPrice() - reduce);
                    if (CoursePayPopup.INSTANCE.getShopCoupon() != null){CoursePayPopup.INSTANCE.getShopCoupon().setText("-￥" + reduce + " >");}
                    if (CoursePayPopup.INSTANCE.getTotalPrice() != null){CoursePayPopup.INSTANCE.getTotalPrice().setText("￥" + CoursePayPopup.INSTANCE.getPrice());}
                }else if (it == 1){
                    // Type 1 is a percentage of the price to pay; for example, 99 with discount 80
                    // gives a total near 79.2 and a saving near 19.8 shown in the label.
                    if (CoursePayPopup.INSTANCE.getShopCoupon() != null){CoursePayPopup.INSTANCE.getShopCoupon().setText("-￥" + mCurrentPriceLab.getPrice() * (1 - discount / 100)  + " >");}
                    CoursePayPopup.INSTANCE.setPrice(mCurrentPriceLab.getPrice() * (discount / 100));
                    if (CoursePayPopup.INSTANCE.getTotalPrice() != null){CoursePayPopup.INSTANCE.getTotalPrice().setText("￥" + CoursePayPopup.INSTANCE.getPrice());}
                }else if (it == 2){
                    CoursePayPopup.INSTANCE.setPrice(mCurrentPriceLab.getPrice() - reduce);
                    if (CoursePayPopup.INSTANCE.getShopCoupon() != null){CoursePayPopup.INSTANCE.getShopCoupon().setText("-￥" + reduce + " >");}
                    if (CoursePayPopup.INSTANCE.getTotalPrice() != null){CoursePayPopup.INSTANCE.getTotalPrice().setText("￥" + CoursePayPopup.INSTANCE.getPrice());}
                }
            }
        }
    }

    /**
     * Tapping a team row remembers its trade number and asks for its status, which arrives in
     * showClassGroup.
     */
    @Override
    public void onItemClick(int act, PinTuanBean.PinTuan bean) {
        tradeNo=bean.getTradeNo();
        initPinTuanPeopleDialog();
        // A two-person team has only two avatars, so the third slot is hidden.
        if (bean.getPeople() == 2){if (CoursePayPopup.INSTANCE.getPeopleThird() != null){CoursePayPopup.INSTANCE.getPeopleThird().setVisibility(View.GONE);}}
        if (presenter != null){presenter.queryPinTuanStatus(this, bean.getTradeNo());}
    }

    /**
     * Opens the pay popup for the tapped price label, clearing any coupon chosen for a previous
     * price.
     */
    @Override
    public void onPriceClick(ClassDetailBean.PriceLab type) {
        // Registers the app with WeChat before a payment can start.
        if (payClient != null){payClient.registerApp(AppConfig.appId);}   //向支付客户端注册应用
        initReadyPayDialog();
        mCurrentPriceLab=type;
        // A coupon applied to another price no longer holds, so the order starts with none.
        ticketId = null;
        if (couponBean != null && couponBean.getAvailable() != null){
            if (couponBean.getAvailable().size() >= 1){
                if (CoursePayPopup.INSTANCE.getShopCoupon() != null){CoursePayPopup.INSTANCE.getShopCoupon().setText(couponBean.getAvailable().size() + "张可用 >");}
            }else {
                if (CoursePayPopup.INSTANCE.getShopCoupon() != null){CoursePayPopup.INSTANCE.getShopCoupon().setText("无可用优惠券");}
            }
        }else {
            if (CoursePayPopup.INSTANCE.getShopCoupon() != null){CoursePayPopup.INSTANCE.getShopCoupon().setText("无可用优惠券");}
        }
        // Mode 1 with the exchange tips view attached; the returned window is kept so the other
        // handlers can dismiss it.
        popupWindow = CoursePayPopup.INSTANCE.createPayPopup(1 , classDetail , type , this, (ConstraintLayout) findViewById(R.id.rout_parent),readyPayView,exchangeTipsView);
    }

    /**
     * Action 0 joins the tapped team through the pay popup; any other action shows the team's
     * members, as onItemClick does.
     */
    @Override
    public void onAction(int action, PinTuanBean.PinTuan bean) {
        tradeNo = bean.getTradeNo();
        if (action == 0){
            // The popup's views are bound before its texts are set; the join orders as a group purchase.
            if (readyPayView == null){initReadyPayDialog();}
            // The static pay type and the selected flag set below are what the pay button and
            // WxPayReceiver read to treat this as joining a team.
            CoursePayPopup.payType = "GROUP_BUY";
            ticketId = null;
            double price = 0.0;
            // The price is that of the last label whose type is "GROUP"; with no such label the
            // total stays 0.0.
            for (ClassDetailBean.PriceLab priceLab : classDetail != null && classDetail.getPriceLabels() != null ? classDetail.getPriceLabels() : new ArrayList<ClassDetailBean.PriceLab>()) {
                if ("GROUP".equals(priceLab.getType())){
                    price = priceLab.getPrice();
                }
            }
            CoursePayPopup.INSTANCE.setPrice(price);
            if (CoursePayPopup.INSTANCE.getShopPrice() != null){CoursePayPopup.INSTANCE.getShopPrice().setText("￥" + price);}
            if (CoursePayPopup.INSTANCE.getTotalPrice() != null){CoursePayPopup.INSTANCE.getTotalPrice().setText("￥" + price);}
            LinearLayout vipDiscountLayout = CoursePayPopup.INSTANCE.getVipDiscountLayout();
            if (vipDiscountLayout != null){vipDiscountLayout.setVisibility(View.GONE);}
            LinearLayout couponLayout = CoursePayPopup.INSTANCE.getCouponLayout();
            if (couponLayout != null){couponLayout.setVisibility(View.GONE);}
            // Marks the pay flow as joining an existing team, so the pay button calls
            // join_LanunchGp instead of starting a new team.
            CoursePayPopup.INSTANCE.setSelected(true);
            if (popupWindow != null){
                if (popupWindow.isShowing()){popupWindow.dismiss();
                    popupWindow = null;
                }
            }
            // A visible popup was dismissed above, so only the bottom pay popup is left on screen.
            popupWindow = CoursePayPopup.INSTANCE.showBottomPopup(this,(ConstraintLayout) findViewById(R.id.rout_parent),readyPayView);
        }else {
            // Same path as onItemClick: a fresh member popup, then a status query for the team.
            initPinTuanPeopleDialog();
            if (bean.getPeople() == 2){if (CoursePayPopup.INSTANCE.getPeopleThird() != null){CoursePayPopup.INSTANCE.getPeopleThird().setVisibility(View.GONE);}}
            if (presenter != null){presenter.queryPinTuanStatus(this, bean.getTradeNo());}
        }

    }

    /**
     * Sends a one-item order list as JSON, built from the current pay type, the given id and the
     * price held in CoursePayPopup.
     */
    public final void createOrder(int googId){
        PayItemBean payData = new PayItemBean();
        payData.setItemType(CoursePayPopup.INSTANCE.getPayType());
        payData.setItemId(googId);
        payData.setName(classDetail != null ? classDetail.getName() : null);
        payData.setPrice(CoursePayPopup.INSTANCE.getPrice());
        ArrayList<PayItemBean> list = new ArrayList<>();
        list.add(payData);
        // ticketId is null when no coupon was chosen; the order result comes back in
        // showOrderDetail.
        if (presenter != null){presenter.createClassOrder(new Gson().toJson(list),ticketId,String.valueOf(googId));}
    }

    /**
     * Opens the player for the lesson returned by findFreeItem and passes along the course, prices
     * and owned flag.
     */
    public final void openPlayer(){
        Intent intent;
        ClassCListBean selectedClass = classListFragment != null ? classListFragment.findFreeItem() : null;
        // Only a "VIDEO" lesson opens ClassPlayActivitys; any other type, or no lesson found,
        // opens MedioPlayActivity.
        if ("VIDEO".equals(selectedClass != null ? selectedClass.getSubjectType() : null)){
            intent = new Intent(ClassDetailActivity.this, ClassPlayActivitys.class);
        }else {
            intent = new Intent(ClassDetailActivity.this, MedioPlayActivity.class);
        }
        // Replaces this activity's own intent, so every later getIntent call returns the player
        // intent and not the launch intent that held "lid".
        setIntent(intent);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cModel", classDetail);
        ClassCListBean currentClass = classListFragment != null ? classListFragment.findFreeItem() : null;
        getIntent().putExtra("index", currentClass != null ? currentClass.getId() : null);
        getIntent().putExtra("price", classDetail != null ? classDetail.getPrice() : null);
        getIntent().putExtra("orPrice", classDetail != null ? classDetail.getOriginalPrice() : null);
        // isLoading carries whether the course is owned, as set by setLoading, hideLoading or the
        // purchase receiver.
        getIntent().putExtra("isBuy", isLoading);
        getIntent().putExtra("bd_model", bundle);
        startActivity(getIntent());
    }

    /*初始化转发弹窗界面*/
    public final void initShareSheet(){
        // Built once at start-up; the sheet has a three-column grid and a close button that only
        // dismisses it.
        final View view = View.inflate(this, R.layout.bottom_sheet_classdetail_layout, null);
        sheetCloseView = view.findViewById(R.id.close);
        sheetRecycler = view.findViewById(R.id.sheet_list);
        if (sheetRecycler != null){
        sheetRecycler.setHasFixedSize(true);
        }
        if (sheetRecycler != null){sheetRecycler.setLayoutManager(new GridLayoutManager(this,3));}
        if (sheetRecycler != null){sheetRecycler.setItemAnimator(new DefaultItemAnimator());}
        if (sheetCloseView != null){sheetCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sheetDialog != null){sheetDialog.dismiss();}
            }
        });}
        // The share sheet holds WeChat at position 0 and the share templates at position 1.
        for (int i = 0; i < 2; i++) {
            ShareItem shareItem = new ShareItem();
            shareItem.setName(i == 0 ? "微信" : "分享模板");
            shareItem.setImg(i == 0 ? R.mipmap.icon_wechart : R.mipmap.icon_class_background_default);
            if (shareItems != null){shareItems.add(shareItem);}
        }
        shareAdapter = new ShareAdapter(this,shareItems);
        if (sheetRecycler != null){sheetRecycler.setAdapter(shareAdapter);}
        if (shareAdapter != null){shareAdapter.setListener(this);}
        // The dialog is kept and shown again by each tap on the share button.
        sheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        if (sheetDialog != null){sheetDialog.setContentView(view);}
    }

    /*初始化tab*/
    public final void setupTabs(String content, int course, boolean isOwn){
        // The list is cleared first because this runs on each access result, which would otherwise
        // keep adding tabs.
        if (fragments != null){fragments.clear();}
        if (fragments != null){fragments.add(ClassDetailFragment.Companion.newInstance(content));}
        // The lesson tab gets the course id, the owned flag, both prices and the detail.
        classListFragment = ClassListFragment.Companion.newInstance(null,0,course,isOwn,classDetail != null ? classDetail.getPrice() : null,classDetail != null ? classDetail.getOriginalPrice() : null,classDetail);
        // Both pages stay alive while the other is shown, and the tabs take their titles from
        // tabTitles in the same order.
        if (fragments != null){fragments.add(classListFragment);}
        ((ViewPager) findViewById(R.id.viewpager)).setOffscreenPageLimit(1);
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(new StringTabAdapter(getSupportFragmentManager(),this,fragments,tabTitles));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(findViewById(R.id.viewpager));
    }

    /**
     * Called by ShareAdapter: position 0 shares the course link to WeChat, position 1 opens the
     * share template screen; the sheet closes after either.
     */
    @Override
    public void onItemClick(int position) {
        if (position == 0){
            // Title, description, link and cover come from the detail and are null if it has not
            // loaded.
            final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            ShareHelper.instance.shareLink(this,classDetail != null ? classDetail.getName() : null,classDetail != null ? classDetail.getTitle() : null,classDetail != null ? classDetail.getShareLink() : null, classDetail != null ? classDetail.getCover() : null,platform);
        }
        if (position == 1){
            // The template screen receives the course id under "coursesId".
            startActivity(new Intent(this, ClassDetailShareActivity.class).putExtra("coursesId", courseId));
        }
        if (sheetDialog != null){sheetDialog.dismiss();}
    }

    /**
     * Both the start button and the trial button open the player; collecting goes to the
     * presenter, and its result returns in showCollectToggled.
     */
    @Override
    public void onClick(View v) {
        if (v != null){
            switch (v.getId()){
                case R.id.txt_collect:
                    if (presenter != null){presenter.collect(courseId);}
                    break;
                case R.id.btn_share:
                    if (sheetDialog != null){
                        if (sheetDialog != null){sheetDialog.show();}
                    }
                    break;
                case R.id.txt_start:
                    openPlayer();
                    break;
                case R.id.license_:
                    openPlayer();
                    break;
                case R.id.txt_pt_all:
                    // Opening the full list resets paging: page 1, an empty pinTuans, then a query
                    // for ten teams with action 1.
                    initPinTuanDialog();
                    pageNum = 1;
                    pinTuans.clear();
                    if (presenter != null){presenter.queryPinTuan(1,this,courseId,"COURSE",1,10);}
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds the exchange tips popup for the given type; confirming sends the exchange request for
     * this course.
     */
    public final void bindExchangeDialog(int type){
        CoursePayPopup.INSTANCE.bindExchangeViews(exchangeTipsView,type);
        if (CoursePayPopup.INSTANCE.getDialogCancel() != null){CoursePayPopup.INSTANCE.getDialogCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null){popupWindow.dismiss();}
            }
        });}
        if (CoursePayPopup.INSTANCE.getDialogOk() != null){CoursePayPopup.INSTANCE.getDialogOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exchanges a voucher for this course through the presenter.
                if (presenter != null){presenter.exchangeJuan(ClassDetailActivity.this, String.valueOf(courseId));}
            }
        });}
    }

    /**
     * Receives the payment result broadcast; launching a team refreshes the preview list, joining
     * one reloads the detail and the preview list, and a direct purchase unlocks the course.
     */
    public final class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            // A null intent or any other action is ignored.
            if ("WX_PAY".equals(data != null ? data.getAction() : null)){
                String message;
                // Group buy with no team selected means a new team was started.
                if ("GROUP_BUY".equals(CoursePayPopup.INSTANCE.getPayType()) && !CoursePayPopup.INSTANCE.isSelected()){
                    if (presenter != null){presenter.queryPinTuan(0,ClassDetailActivity.this,courseId,"COURSE",1,4);}
                    message = "开团成功！";
                }else if ("GROUP_BUY".equals(CoursePayPopup.INSTANCE.getPayType()) && CoursePayPopup.INSTANCE.isSelected()){
                    // After joining, the detail is fetched again, which runs the access check
                    // anew.
                    if (presenter != null){presenter.queryClassDetail(ClassDetailActivity.this,String.valueOf(courseId),loadingView);}
                    if (presenter != null){presenter.queryPinTuan(0,ClassDetailActivity.this,courseId,"COURSE",1,4);}
                    message = "参团成功！";
                }else {
                    // Direct purchase: the same owned-state changes as hideLoading, without
                    // closing a popup.
                    findViewById(R.id.license_).setVisibility(View.GONE);
                    findViewById(R.id.list_price).setVisibility(View.GONE);
                    findViewById(R.id.txt_start).setVisibility(View.VISIBLE);
                    if (classListFragment != null){classListFragment.setBuy(true);}
                    if (classListFragment != null){classListFragment.addData(courseId);}
                    // Returns early, so the direct purchase shows no toast.
                    return;
                }
                ToastUtil.instance.showToast(ClassDetailActivity.this, message);
            }
        }
    }
}
