package app.velsalin;

/**
 * 口令弹窗的回调（本构建不弹口令弹窗）
 */
public interface TokenDialogCallback {
}
