/*
 * Base for fragments that inflate their layout once and reuse it: onCreateView caches the inflated
 * root in rootView and returns the same view on later calls. onViewCreated then runs beforeInit,
 * initView and initListeners in that order. setUserVisibleHint records visibility and calls
 * lazyLoad each time the fragment becomes visible. errorMessage maps request failures to
 * user-facing text and passes through a ParseException's own message, such as the ones
 * ResponseParser throws.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixmetix.qker.views.LoadingBarView;
import com.google.gson.JsonSyntaxException;

import kotlin.jvm.internal.Intrinsics;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import kotlinx.coroutines.TimeoutCancellationException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public abstract class BaseFragment extends Fragment {

    /**
     * Mirrors the last visibility hint; read back through isVisibleToUser.
     */
    public boolean visible;
    public LoadingBarView loadingBar;
    /**
     * Once set, onCreateView returns this view instead of inflating again, so the same view object
     * and its state are reused when the view is recreated.
     */
    public View rootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    /**
     * Checks run in order and the first match wins. Socket, concurrent and coroutine timeouts
     * share one message. Any type not listed here falls through to the generic failure text.
     */
    public final String errorMessage(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "$this$msg");
        String message;
        if ((throwable instanceof UnknownHostException)) {
            message = "当前无网络，请检查你的网络设置";
        } else if ((throwable instanceof SocketTimeoutException) || (throwable instanceof TimeoutException)
                || (throwable instanceof TimeoutCancellationException)) {
            message = "连接超时,请稍后再试";
        } else if ((throwable instanceof ConnectException)) {
            message = "网络不给力，请稍候重试！";
        } else if ((throwable instanceof HttpStatusCodeException)) {
            message = "Http状态码异常";
        } else if ((throwable instanceof JsonSyntaxException)) {
            message = "数据解析失败,请检查数据是否正确";
        } else if ((throwable instanceof ParseException)) {
            // Shows the exception's own message, and when that is null its error code string, such
            // as "40001" from ResponseParser.
            message = throwable.getMessage();
            if (message == null) {
                message = ((ParseException) throwable).getErrorCode();
            }
        } else {
            message = "请求失败，请稍后再试";
        }
        Intrinsics.checkExpressionValueIsNotNull(message, "if (\n                thi…请求失败，请稍后再试\"\n            }");
        return message;
    }

    /**
     * First hook in onViewCreated, running before initView; it does nothing by default.
     */
    public void beforeInit() {

    }

    /**
     * Only the runtime class of the given activity instance is used to build the intent; the
     * instance itself is not passed on.
     */
    public final void startActivity(Context context, Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.startActivity(new Intent(context, activity.getClass()));
    }

    public final void startActivityForResult(Context context, Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Uses the fixed request code 101, so onActivityResult has to check for 101 to match
        // results from this call.
        this.startActivityForResult(new Intent(context, activity.getClass()), 101);
    }

    public final void startActivityWithIndex(Context context, Activity activity, int index) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        Intent intent = new Intent(context, activity.getClass());
        intent.putExtra("index", index);
        this.startActivity(intent);
    }

    public abstract void initView(View view);

    public void initListeners() {}

    public abstract void initData();

    /**
     * Called through onVisible each time the visibility hint turns true, so it can run many times
     * over the fragment's life.
     */
    public void lazyLoad() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        beforeInit();
        initView(view);
        initListeners();
    }

    public abstract int getLayoutId();

    /**
     * Reads back getUserVisibleHint rather than the argument, so visible follows the value the
     * superclass stored.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    public final void onVisible() {
        lazyLoad();
    }

    public final void onInvisible() {

    }

    public final boolean isVisibleToUser() {
        return visible;
    }

    public final LoadingBarView getLoadingBar() {
        return loadingBar;
    }
}
