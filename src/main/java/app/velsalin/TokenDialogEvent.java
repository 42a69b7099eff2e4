package app.velsalin;

/**
 * 口令弹窗事件（本构建不弹口令弹窗）
 */
public enum TokenDialogEvent {
}
