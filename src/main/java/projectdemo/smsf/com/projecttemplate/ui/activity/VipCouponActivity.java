/*
 * Shows a give-up-VIP dialog that offers a coupon and reports the user's choice to a uni-app mini
 * program as a "getCoupon" event: "1" when the coupon is claimed and "0" otherwise. initData reads
 * the coupon JSON and the user, method and other extras from the Intent, then fires a report
 * request and fills the dialog from the parsed coupon. The buy button calls insertTicketUser, and
 * the leave button declines right away. Every path that ends the flow closes the dialog, stores
 * COUPONISOPEN as false and finishes the activity, so the same teardown appears in each branch.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.snmi.login.ui.bean.DtCouponBean;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import projectdemo.smsf.com.projecttemplate.R;
import projectdemo.smsf.com.projecttemplate.base.BaseActivity;
import projectdemo.smsf.com.projecttemplate.bean.DtInitCoupon2Bean;
import projectdemo.smsf.com.projecttemplate.dialog.GiveUpVipDialog;
import projectdemo.smsf.com.projecttemplate.utils.AppUtils;

public class VipCouponActivity extends BaseActivity {
    private GiveUpVipDialog giveUpVipDialog;
    /**
     * Parsed once in initData and read later by the dialog's click listener, so it must be set
     * before any button can be pressed.
     */
    private DtCouponBean.DtCoupon showDtCoupon;
    private String userId;
    private String method;
    private String other;

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The extras "DTCOUPONSTR", "USERID", "METHOD" and "OTHER" come from the caller, and
        // userId, method and other are read again by the network methods below.
        String coupon = getIntent().getStringExtra("DTCOUPONSTR");
        userId = getIntent().getStringExtra("USERID");
        method = getIntent().getStringExtra("METHOD");
        other = getIntent().getStringExtra("OTHER");

        Log.i("mrs",coupon);
       // Gson maps the JSON onto DtCoupon, and the fields read below (ticket value, end date,
       // trigger money, ticket id) come from this object.
       showDtCoupon = GsonUtils.fromJson(coupon, DtCouponBean.DtCoupon.class);

        // Called after method, userId and other are assigned, because it copies those fields into
        // its request.
        miniprogramnew();



        giveUpVipDialog = new GiveUpVipDialog(this);
        giveUpVipDialog.showDialog(this);
        giveUpVipDialog.setDtcoupon_Money(showDtCoupon.getTicketValue() + "");
        // The expiry line is set only when the end date is present and parses; otherwise the
        // dialog keeps whatever time text it already has.
        if (!TextUtils.isEmpty(showDtCoupon.getValidEnd())) {
            Date date = null;
            try {
                // The end date must match the "yyyyMMdd HH:mm:ss" pattern; anything else throws
                // ParseException, date stays null, and no expiry is shown.
                date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(showDtCoupon.getValidEnd());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                // Only the calendar day is shown, reformatted as year-month-day with hyphens.
                String valid= new SimpleDateFormat("yyyy-MM-dd").format(date);
                giveUpVipDialog.setDtcoupon_Time(valid + "到期");
            }
        }
        // The int cast truncates the threshold rather than rounding it, so a trigger money of 99.9
        // is shown as 99.
        giveUpVipDialog.setDtcoupon_tickeMoney("满" + ((int) showDtCoupon.getTrigerMoney()) + "可用");


        giveUpVipDialog.setbuy_vip(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check stops the claim request from being sent offline, and the
                // dialog stays open so the user can try again.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("当前网络不可用~");
                } else {
                    insertTicketUser(userId, showDtCoupon.getTicketId(), showDtCoupon.getTicketValue());

                }
            }
        });

        giveUpVipDialog.setOnleave_btn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("残忍拒绝");
                Log.i("mrs","传了失败呀-5");
                try {
                    // Declining sends "0", the same value the mini program receives for any failed
                    // claim.
                    DCUniMPSDK.getInstance().sendUniMPEvent("getCoupon", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                giveUpVipDialog.closeDialog();
                // Clearing this flag is part of the teardown shared by every exit path.
                SPStaticUtils.put("COUPONISOPEN",false);
                finish();
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_coupon;
    }

    // 领取优惠券
    public void insertTicketUser(String userid, String ticketId, double money) {
        Log.d("mrs", "===========InsertUserTicket======== userID:" + userid);
        String url = "http://coupon.example/ticket/InsertUserTicket";

        // Sent as GET query parameters, with isused fixed at "0" for a newly claimed ticket.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("ticketId", ticketId);
        params.put("isused", "0");
        // A double turned into a string keeps its decimal part, so a value of 5 is sent as "5.0".
        params.put("money", money + "");

        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DCUniMPSDK.getInstance().sendUniMPEvent("getCoupon", "0");
                giveUpVipDialog.closeDialog();
                SPStaticUtils.put("COUPONISOPEN",false);
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("mrs", "===========InsertUserTicket=========" + response);
                try {
                    if (!TextUtils.isEmpty(response)) {
                        DtInitCoupon2Bean dtInitCoupon2Bean = GsonUtils.fromJson(response, DtInitCoupon2Bean.class);
                        // Only a code of 200 counts as success; any other code shows the server's
                        // msg and reports "0".
                        if (dtInitCoupon2Bean.getCode()==200){
                            Toast.makeText(VipCouponActivity.this,"领取成功",Toast.LENGTH_SHORT).show();
                            DCUniMPSDK.getInstance().sendUniMPEvent("getCoupon", "1");
                        }else{
                            Toast.makeText(VipCouponActivity.this,dtInitCoupon2Bean.getMsg(),Toast.LENGTH_SHORT).show();
                            Log.i("mrs","传了失败呀-2");
                            DCUniMPSDK.getInstance().sendUniMPEvent("getCoupon", "0");
                        }
                        // The teardown runs whether or not the claim succeeded, so the dialog
                        // never stays open after a response arrives.
                        giveUpVipDialog.closeDialog();
                        SPStaticUtils.put("COUPONISOPEN",false);
                        finish();

                    } else {
                        Log.i("mrs","传了失败呀-3");
                        DCUniMPSDK.getInstance().sendUniMPEvent("getCoupon", "0");
                        giveUpVipDialog.closeDialog();
                        SPStaticUtils.put("COUPONISOPEN",false);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("mrs","传了失败呀-4");
                    try {
                        DCUniMPSDK.getInstance().sendUniMPEvent("getCoupon", "0");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    giveUpVipDialog.closeDialog();
                    SPStaticUtils.put("COUPONISOPEN",false);
                    finish();
                }
            }
        });

    }


    public void miniprogramnew() {
        String url = "http://pay.example/te/tk/miniprogramnew";
        HashMap<String, String> params = new HashMap<>();
        // The devicedId parameter carries the package name, the same value sent as packageName
        // below.
        params.put("devicedId", AppUtils.getPackageName(this));
        params.put("method", method);
        params.put("userId", userId);

        // The miniprogram and carrier parameters are sent empty, while method and other are
        // forwarded unchanged from the launching Intent.
        params.put("miniprogram", "");

        params.put("other", other);

        params.put("devchannelName", AnalyticsConfig.getChannel(this));
        params.put("carrier", "");
        params.put("packageName", AppUtils.getPackageName(VipCouponActivity.this));
        // The report is sent without waiting for a reply: both callbacks only log, and nothing in
        // the dialog flow depends on the result.
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("mrs", "============onError===========");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("mrs", "============onResponse===========" + response);
            }
        });
    }
}
