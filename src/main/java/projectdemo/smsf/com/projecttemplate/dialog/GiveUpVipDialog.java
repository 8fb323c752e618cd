/*
 * Dialog on the dialog_give_up_vip layout: three setters put caller-supplied strings into its text
 * views and two attach caller-supplied click handlers to its buttons, while showDialog and
 * closeDialog only show and dismiss it.
 */
package projectdemo.smsf.com.projecttemplate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import projectdemo.smsf.com.projecttemplate.R;

public class GiveUpVipDialog extends Dialog {

    public GiveUpVipDialog(Context context) {
        super(context);
        // Setting the layout here lets the setters find their views before the dialog is first
        // shown.
        setContentView(R.layout.dialog_give_up_vip);
    }

    public void showDialog(Activity activity) {
        show();
    }

    public void closeDialog() {
        dismiss();
    }

    public void setDtcoupon_Money(String money) {
        ((TextView) findViewById(R.id.dtcoupon_money)).setText(money);
    }

    public void setDtcoupon_Time(String time) {
        ((TextView) findViewById(R.id.dtcoupon_time)).setText(time);
    }

    public void setDtcoupon_tickeMoney(String tickeMoney) {
        ((TextView) findViewById(R.id.dtcoupon_tickemoney)).setText(tickeMoney);
    }

    public void setbuy_vip(View.OnClickListener listener) {
        findViewById(R.id.buy_vip).setOnClickListener(listener);
    }

    public void setOnleave_btn(View.OnClickListener listener) {
        findViewById(R.id.leave_btn).setOnClickListener(listener);
    }
}
