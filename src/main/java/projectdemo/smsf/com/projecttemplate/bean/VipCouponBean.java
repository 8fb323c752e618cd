/*
 * A plain mutable pair of method and other strings, read and written only through its getters and
 * setters.
 */
package projectdemo.smsf.com.projecttemplate.bean;

public class VipCouponBean {

    private String  method;

    private String other;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
