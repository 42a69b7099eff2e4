package app.velsalin;

/**
 * 口令弹窗的结果（本构建不弹口令弹窗）
 */
public enum TokenDialogResult {
}
