package app.velsalin;

import java.io.Serializable;

/**
 * 口令作者的信息（本构建不识别口令）
 */
public class StatisticsReporter implements Serializable {
}
