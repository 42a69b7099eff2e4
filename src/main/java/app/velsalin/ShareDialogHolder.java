/*
 * Plain data holder with a getter and setter per field. Nothing is checked, and icon is 0 until
 * set.
 */
package app.velsalin;

/**
 * 分享弹窗上一个按钮的标题、图标和动作
 */
public class ShareDialogHolder {
    private String title;
    private int icon;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
