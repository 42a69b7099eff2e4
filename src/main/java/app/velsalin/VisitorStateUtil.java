package app.velsalin;

import java.io.Serializable;

/**
 * 口令图片的一个地址（本构建不识别口令）
 */
public class VisitorStateUtil implements Serializable {
}
