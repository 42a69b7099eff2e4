package app.obladex;

/**
 * ConfirmDialogListener, 弹窗回调接口
 */
public interface ConfirmDialogListener {
    /**
     * 取消回调
     */
    void onCancel();

    /**
     * 确认回调
     */
    void onConfirm();
}
