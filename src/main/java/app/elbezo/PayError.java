/*
 * A mutable result with chained setters for code, detail code and message, and plain setters for
 * pay mode and product. Only the state code decides success, so a zero code with a nonzero detail
 * code still counts as a success.
 */
package app.elbezo;

/**
 * Outcome of a pay step: the state code (0 = success, else the step that failed: 202 create order,
 * 203 store, 204 query order, 205 upload, 206 cancelled by the user, 207 consume, or an HTTP
 * status from the network client), the detail code of the failure and a message. The states add
 * the request's pay mode and product before the app is told.
 */
public class PayError {
    private int code;
    private int detailCode;
    private String msg;
    /**
     * UNKNOWN unless set; the product stays null until set and shows up only in toString.
     */
    private PayMode payMode = PayMode.UNKNOWN;
    private ProductInfo2 product;

    public PayError() {
    }

    /**
     * The argument order is state code, then detail code: new PayError(206, c, m) reports a user
     * cancel with store code c.
     */
    public PayError(int stateCode, int errorCode, String msg) {
        this.code = stateCode;
        this.detailCode = errorCode;
        this.msg = msg;
    }

    public PayError setCode(int code) {
        this.code = code;
        return this;
    }

    public PayError setDetailCode(int detailCode) {
        this.detailCode = detailCode;
        return this;
    }

    public PayError setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getStateCode() {
        return code;
    }

    public int getErrorCode() {
        return detailCode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public PayMode getPayMode() {
        return payMode;
    }

    public void setPayMode(PayMode payMode) {
        this.payMode = payMode;
    }

    public void setProduct(ProductInfo2 product) {
        this.product = product;
    }

    @Override
    public String toString() {
        return "PayError{code=" + code + ", detailCode=" + detailCode + ", msg=" + msg + ", payMode=" + payMode
                + ", product=" + product + "}";
    }
}
