/*
 * Receives WeChat SDK callbacks and forwards the login result to the rest of the app. onCreate
 * creates an IWXAPI and hands it the launching intent with this activity as the handler, so the
 * SDK reports back through onReq or onResp. onResp logs the response as JSON. When its type equals
 * WX_LOGIN, onResp casts it to SendAuth.Resp and, on success, posts the auth code on the default
 * EventBus; cancel and denial only show a toast. Every path through onResp ends in finish(), so
 * the activity lasts for one callback.
 */
package com.rennedor.liankazhaihui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private SendAuth.Resp resp;
    public  int WX_LOGIN = 1;//登陆请求
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Passing this as the event handler is what routes the SDK's result into onResp below.
        iwxapi.handleIntent(this.getIntent(), this);
    }

    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        Log.i("WXEntryActivity", "onGetMessageFromWXReq  " + wxMediaMessage.toString());

        Toast.makeText(WXEntryActivity.this,"onGetMessageFromWXReq", Toast.LENGTH_SHORT).show();


        //启动应用的主界面
        Intent launcherIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Brings up the app's main screen through the package's own launcher intent.
        startActivity(launcherIntent);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Gson gson= new Gson();
        String s = gson.toJson(baseResp);
        System.out.println("WXEntryActivity------------微信回调------------:"+s);
        //微信返回的信息
        if (baseResp.getType() == WX_LOGIN) {
            // The cast relies on responses of type WX_LOGIN being SendAuth.Resp objects; resp
            // keeps the last one.
            resp = (SendAuth.Resp) baseResp;
            // Error codes other than the three listed show nothing and go straight on to finish().
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = String.valueOf(resp.code);//微信第三方登录code
                    //通过EventBus发送获取的code
                    Log.i("WXEntryActivity:", "获取code:" + code);
                    // Subscribers on the default EventBus receive the code as a WeChat-login
                    // event.
                    EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_WECHAT_LOGIN, code));

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "用户取消登录", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            System.out.println("------------分享回调------------");
            int errCode = baseResp.errCode;

        }

        finish();
    }

}
