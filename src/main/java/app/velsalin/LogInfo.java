package app.velsalin;

import java.io.Serializable;

/**
 * 口令的埋点信息（本构建不识别口令）
 */
public class LogInfo implements Serializable {
}
