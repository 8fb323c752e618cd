/*
 * Holds a numeric code and a message, exposed through getters only.
 */
package projectdemo.smsf.com.projecttemplate.bean;

public class DtInitCoupon2Bean {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
