/*
 * Creates the WeChat API with the app id and hands it the launching intent, so the SDK calls
 * onResp. A successful pay response becomes a broadcast limited to this package. Any other or
 * failed response closes the screen with no broadcast.
 */
package com.ixmetix.qker.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.AppConfig;

/**
 * WeChat pay's result callback: WeChat starts it with the pay result, and a paid result is passed
 * on to the open screens as the app-local "WX_PAY" broadcast.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.appId);
        // When the intent is not one the SDK handles, no callback will arrive to close this
        // screen, so it finishes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A result delivered to an existing instance is handled too. setIntent keeps getIntent in
        // step with it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("WX_PAY");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
