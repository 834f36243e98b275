/*
 * Common base for portrait activities. onCreate runs a fixed template of hooks around
 * setContentView and registers the activity with Qkapplication; subclasses supply the layout id
 * and their data setup. The class also offers shortcuts for starting activities and for forwarding
 * live-video list extras. It turns RxHttp and network exceptions into an integer code or a
 * user-facing message.
 */
package com.ixmetix.qker.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixmetix.qker.Qkapplication;
import com.ixmetix.qker.moudle.main.activitys.LiveListVideoActivity;
import com.ixmetix.qker.moudle.webviews.WebActivity;
import com.ixmetix.qker.views.LoadingBarView;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import kotlinx.coroutines.TimeoutCancellationException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public abstract class BaseActivity extends AppCompatActivity {

       /**
        * Stays null unless a subclass assigns it or calls setLoadingBar.
        */
       public LoadingBarView loadingBar;
       public abstract int getLayoutId();

       public void preSetContent() {
       }

       public void postSetContent() {
       }

       public abstract void initData();

       public void onLateInit() {
       }

       /**
        * Order of the hooks: preSetContent runs before any layout exists, while postSetContent and
        * initData run after it, so initData can look up views. The activity joins the activity
        * list only after initData, and onLateInit runs last.
        */
       @Override
       public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
           this.preSetContent();
           this.setContentView(this.getLayoutId());
           this.postSetContent();
           this.initData();
           Qkapplication.companion.addActivity(this);
           this.onLateInit();
       }

       public  final LoadingBarView getLoadingBar() {
           return this.loadingBar;
       }

       public final void setLoadingBar(LoadingBarView loadingBar) {
           this.loadingBar = loadingBar;
       }

       public final void openActivity(Class<?> activity) {
           Intent intent = new Intent(this, activity);
           this.startActivity(intent);
       }

       public final void openWebPage(String url) {
           Intent intent = new Intent(this, WebActivity.class);
           // The url is passed under the "web_url" extra key.
           intent.putExtra("web_url", url);
           this.startActivity(intent);
       }

       /**
        * Copies this activity's launch extras into a new intent for LiveListVideoActivity. The
        * indexes default to 0 and fatherName may be null. The "bd_LiveVideo" bundle must be
        * present, because getBundleExtra's result is dereferenced directly. The child list is
        * rewrapped in a fresh bundle under the same keys.
        */
       public final void openLiveListVideo() {
           int groupIndex = this.getIntent().getIntExtra("groupIndex",0);

           int childIndex = this.getIntent().getIntExtra("childIndex",0);

           String fatherName = this.getIntent().getStringExtra("fatherName");

           ArrayList childList = (ArrayList)this.getIntent().getBundleExtra("bd_LiveVideo").getSerializable("childList");

           Intent intent = new Intent(this, LiveListVideoActivity.class);
           Bundle bundle = new Bundle();
           bundle.putSerializable("childList", childList);
           intent.putExtra("bd_LiveVideo", bundle);
           intent.putExtra("groupIndex",groupIndex);
           intent.putExtra("childIndex", childIndex);
           intent.putExtra("fatherName", fatherName);
           this.startActivity(intent);
       }

       public final void launchActivity(Class<?> activity) {
           Intent intent = new Intent(this, activity);
           this.startActivity(intent);
       }

       /**
        * Returns the HTTP status or parse error code as an int, or -1 for any other exception. The
        * code string goes through Integer.parseInt, and any failure, including a null or
        * non-numeric code, is caught and yields -1. Example: "404" gives 404, while "abc" gives
        * -1.
        */
       public final int parseErrorCode(Throwable throwable) {
           String errorCode;
           if (throwable instanceof HttpStatusCodeException) {               // Http 状态码异常
               errorCode = ((HttpStatusCodeException)throwable).getStatusCode();
           } else if (throwable instanceof ParseException) {                  //解析异常
               errorCode = ((ParseException)throwable).getErrorCode();
           } else {
               errorCode = "-1";
           }

           int code;
           try {
               code = Integer.parseInt(errorCode);
           } catch (Exception e) {
               code = -1;
           }

           return code;
       }

       public final String getErrorMessage(Throwable throwable) {
           // Checks the types in order and returns the first match. Unknown host gives the
           // no-network message, and socket, coroutine and plain timeouts share one timeout
           // message. Connection failure, JSON syntax and HTTP status errors each have their own
           // message. A ParseException returns its own message, or its error code when the message
           // is null; anything else gets the generic request-failed text. A subclass of an earlier
           // type is caught by that earlier branch.
           return throwable instanceof UnknownHostException ? "当前无网络，请检查你的网络设置" : (throwable instanceof SocketTimeoutException ? "连接超时,请稍后再试" : (throwable instanceof TimeoutCancellationException ? "连接超时,请稍后再试" : (throwable instanceof TimeoutException ? "连接超时,请稍后再试" : (throwable instanceof ConnectException ? "网络不给力，请稍候重试！" : (throwable instanceof JsonSyntaxException ? "数据解析失败,请检查数据是否正确" : (throwable instanceof HttpStatusCodeException ? "Http状态码异常" : (!(throwable instanceof ParseException) ? "请求失败，请稍后再试" : (((ParseException)throwable).getMessage() != null ? ((ParseException)throwable).getMessage() : ((ParseException)throwable).getErrorCode()
       ))))))));

       }

}
