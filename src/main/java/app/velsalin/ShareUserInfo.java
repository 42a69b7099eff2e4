package app.velsalin;

import java.io.Serializable;

/**
 * 口令所属用户的信息（本构建不识别口令）
 */
public class ShareUserInfo implements Serializable {
}
