/*
 * Names the eight steps; StateFactory chooses both the node to build and its successor from these
 * values alone.
 */
package app.elbezo;

/**
 * The states a request passes. A purchase: CreateOrder, Purchase, UploadToken, QueryOrder, Consume.
 * A purchase replayed on coming to the foreground: ExtraUploadToken, ExtraQueryOrder, ExtraConsume.
 */
public enum StateType {
    CreateOrder, Purchase, UploadToken, QueryOrder, Consume, ExtraUploadToken, ExtraQueryOrder, ExtraConsume
}
