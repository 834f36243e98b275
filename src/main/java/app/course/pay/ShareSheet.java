/*
 * Builds a bottom-sheet dialog that previews a shared image and offers sharing targets. show
 * inflates the layout and caches its views in static fields. It then fills a three-column grid
 * with one WeChat entry, loads the image URL into the preview, and wraps the view in a new
 * BottomSheetDialog stored in dialog. Tapping the entry passes the same URL to ShareHelper as an
 * image share, and tapping the title view dismisses the current dialog. Because every field is
 * static, each call to show replaces the views, adapter and dialog left by the previous call.
 */
package app.course.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.models.ShareItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.course.list.ShareAdapter;
import app.share.ShareHelper;

import java.util.ArrayList;

/**
 * 分享底部弹层（课程详情分享）
 */
@SuppressLint("StaticFieldLeak")
public final class ShareSheet {

    public static final ShareSheet instance = new ShareSheet();

    /**
     * Each show call overwrites these static fields, and they keep references to views built for
     * the last activity passed in.
     */
    public static ShareAdapter adapter;
    public static BottomSheetDialog dialog;
    public static ImageView shareImageView;
    public static RecyclerView recyclerView;
    public static TextView titleView;

    public final BottomSheetDialog getDialog() {
        return dialog;
    }

    private ShareSheet() {
    }

    /**
     * The listener is stateless, so one shared instance serves every sheet. It looks up the
     * current dialog at click time instead of capturing it.
     */
    private static final class CancelClickListener implements View.OnClickListener {

        public static final CancelClickListener instance = new CancelClickListener();

        private CancelClickListener() {
        }

        @Override
        public final void onClick(View view) {
            BottomSheetDialog sheetDialog = ShareSheet.instance.getDialog();
            if (sheetDialog != null) {
                sheetDialog.dismiss();
            }

        }
    }

    private static final class WechatShareClickListener implements ShareAdapter.OnShareClickListener {
        private final Activity activity;
        private final String url;

        WechatShareClickListener(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        /**
         * The position is ignored because the list holds a single entry. shareType 0 makes
         * ShareHelper use the URL as a network image rather than a Bitmap.
         */
        @Override
        public void onItemClick(int position) {
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            ShareHelper.instance.shareImage(activity, this.url, null, platform, 0);
        }
    }

    public final void show(Activity activity, String url) {
        ArrayList<ShareItem> list = new ArrayList<>();
        View view = View.inflate(activity, R.layout.bottom_sheet_classdetail_layout, null);
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.sheet_list);
        shareImageView = view.findViewById(R.id.img_share);
        ImageView imageView = shareImageView;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }

        RecyclerView listView = recyclerView;
        if (listView != null) {
            listView.setHasFixedSize(true);
        }

        listView = recyclerView;
        if (listView != null) {
            listView.setLayoutManager(new GridLayoutManager(activity, 3));
        }

        listView = recyclerView;
        if (listView != null) {
            listView.setItemAnimator(new DefaultItemAnimator());
        }

        TextView cancelView = titleView;
        if (cancelView != null) {
            cancelView.setOnClickListener(CancelClickListener.instance);
        }

        // The loop runs once, so the grid gets exactly one item.
        int count = 1;

        for (int i = 1; i <= count; ++i) {
            ShareItem shareItem = new ShareItem();
            shareItem.setName("微信");
            shareItem.setImg(R.mipmap.icon_wechart);
            list.add(shareItem);
        }

        Glide.with(activity).load(url).into(shareImageView);
        adapter = new ShareAdapter(activity, list);
        listView = recyclerView;
        if (listView != null) {
            listView.setAdapter(adapter);
        }

        ShareAdapter shareAdapter = adapter;
        if (shareAdapter != null) {
            shareAdapter.setListener(new WechatShareClickListener(activity, url));
        }

        // The dialog is created last, once the view is wired. It is kept in the static field for
        // getDialog() and the cancel listener.
        dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        BottomSheetDialog sheetDialog = dialog;
        if (sheetDialog != null) {
            sheetDialog.setContentView(view);
        }

    }
}
