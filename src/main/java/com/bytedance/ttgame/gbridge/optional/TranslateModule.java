/*
 * Exposes text translation and a translation-need check to the bridge. Each entry point takes a
 * JSON array of strings and hands the parsed list to the translate service obtained from
 * ComponentsHelper. It answers asynchronously by sending a JSON event on this module's tunnel.
 * Every entry point registers its result event before parsing, so both the early parse-error reply
 * and the later service reply go out on a registered event. Replies always carry a code and a
 * message: code 0 with message success also carries a result array, code -1 marks input that could
 * not be parsed, and a failure code from the service is passed through unchanged.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.translate.api.DetectTranslateCallback;
import com.bytedance.ttgame.module.translate.api.ITranslateService;
import com.bytedance.ttgame.module.translate.api.TranslateCallback;
import com.bytedance.ttgame.module.translate.api.TranslateModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateModule implements BaseModule {

    /**
     * Bridge tunnel name; every event of this module is registered and sent on it, and
     * getBridgeTunnel returns it.
     */
    private String mTunnel;
    private IApplicationProvider app;

    /**
     * Event name shared by both translate entry points, so a reply does not show which of the two
     * calls produced it.
     */
    public static final String TRANSLATE_RESULT = "requestTranslateTextResult";
    /**
     * Event name used only by needTranslateText.
     */
    public static final String NEED_TRANSLATE_RESULT = "requestCheckNeedTranslateTextResult";

    public TranslateModule(String tunnel, IApplicationProvider app) {
        this.mTunnel = tunnel;
        this.app = app;
    }

    /**
     * Translates a JSON array string such as ["hola","bonjour"], which becomes a two-element list.
     * On success the reply is {code:0, message:success, translateResult:[...]}, holding one target
     * text per returned model in the order of the service's list.
     */
    @GBridgeMethod(callName = "requestTranslateText")
    public void translateText(@GBridgeParam("translateStrings") String translateString) {

        SdkLog.i("SdkInteraction", "translateText.");

        // Registered before parsing so that the parse-error reply below is sent on an already
        // registered event.
        GBridgeManager.registerEvent(mTunnel, TRANSLATE_RESULT);

        ITranslateService service = ComponentsHelper.getComponent(ITranslateService.class);

        ArrayList<String> textList = new ArrayList<>();
        // Input that is not a JSON array, such as a bare word or malformed text, makes the
        // JSONArray constructor throw. An empty array "[]" parses and passes an empty list on to
        // the service.
        try {
            JSONArray array = new JSONArray(translateString);
            for (int i = 0; i < array.length(); i++) {
                textList.add((String) array.get(i));
            }
        } catch (JSONException e) {
            SdkLog.e("SdkInteraction", e.getLocalizedMessage());
            // The reply carries code -1 and the parser's message, and the method returns without
            // calling the service.
            JSONObject jsonResult = new JSONObject();
            BaseModule.add(jsonResult, "code", -1);
            BaseModule.add(jsonResult, "message", e.getLocalizedMessage());
            GBridgeManager.sendEvent(mTunnel, TRANSLATE_RESULT, jsonResult);
            return;
        }

        // The result reaches the caller only through the event, never as a return value; the
        // service decides when the callback fires.
        service.translate(textList, new TranslateCallback() {
            @Override
            public void onSuccess(@NotNull List<TranslateModel> list) {
                SdkLog.d("SdkInteraction", "translate success, result:" + list);
                JSONArray array = new JSONArray();
                // Only each model's target text goes into the reply array, in the order of the
                // service's list.
                for (TranslateModel model : list) {
                    array.put(model.getTargetText());
                }
                JSONObject jsonResult = new JSONObject();
                BaseModule.add(jsonResult, "code", 0);
                BaseModule.add(jsonResult, "message", "success");
                BaseModule.add(jsonResult, "translateResult", array);
                GBridgeManager.sendEvent(mTunnel, TRANSLATE_RESULT, jsonResult);
            }

            @Override
            public void onFail(int i, @NotNull String s) {
                // The service's failure code and message become the reply's code and message, with
                // no result array.
                SdkLog.i("SdkInteraction", "translate failed, result:" + i + "-->" + s);
                JSONObject jsonResult = new JSONObject();
                BaseModule.add(jsonResult, "code", i);
                BaseModule.add(jsonResult, "message", s);
                GBridgeManager.sendEvent(mTunnel, TRANSLATE_RESULT, jsonResult);
            }
        });
    }

    /**
     * Same flow as translateText, except that translateMimeType is handed to the service as given;
     * the reply still goes out on TRANSLATE_RESULT.
     */
    @GBridgeMethod(callName = "requestTranslateTextWithMimeType")
    public void translateWithMimeType(@GBridgeParam("translateStrings") String translateString,
                                      @GBridgeParam("translateMimeType") String translateMimeType) {

        SdkLog.i("SdkInteraction", "translateText.");

        GBridgeManager.registerEvent(mTunnel, TRANSLATE_RESULT);

        ITranslateService service = ComponentsHelper.getComponent(ITranslateService.class);

        ArrayList<String> textList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(translateString);
            for (int i = 0; i < array.length(); i++) {
                textList.add((String) array.get(i));
            }
        } catch (JSONException e) {
            SdkLog.e("SdkInteraction", e.getLocalizedMessage());
            JSONObject jsonResult = new JSONObject();
            BaseModule.add(jsonResult, "code", -1);
            BaseModule.add(jsonResult, "message", e.getLocalizedMessage());
            GBridgeManager.sendEvent(mTunnel, TRANSLATE_RESULT, jsonResult);
            return;
        }

        service.translateWithMimeType(textList, translateMimeType, new TranslateCallback() {
            @Override
            public void onSuccess(@NotNull List<TranslateModel> list) {
                SdkLog.d("SdkInteraction", "translate success, result:" + list);
                JSONArray array = new JSONArray();
                for (TranslateModel model : list) {
                    array.put(model.getTargetText());
                }
                JSONObject jsonResult = new JSONObject();
                BaseModule.add(jsonResult, "code", 0);
                BaseModule.add(jsonResult, "message", "success");
                BaseModule.add(jsonResult, "translateResult", array);
                GBridgeManager.sendEvent(mTunnel, TRANSLATE_RESULT, jsonResult);
            }

            @Override
            public void onFail(int i, @NotNull String s) {
                SdkLog.i("SdkInteraction", "translate failed, result:" + i + "-->" + s);
                JSONObject jsonResult = new JSONObject();
                BaseModule.add(jsonResult, "code", i);
                BaseModule.add(jsonResult, "message", s);
                GBridgeManager.sendEvent(mTunnel, TRANSLATE_RESULT, jsonResult);
            }
        });
    }

    /**
     * Asks the service whether each text needs translating. The reply on NEED_TRANSLATE_RESULT
     * carries the service's Boolean list under checkNeedTranslateTextResult; for example, a
     * service answer of true, false becomes [true,false].
     */
    @GBridgeMethod(callName = "requestCheckNeedTranslateText")
    public void needTranslateText(@GBridgeParam("translateStrings") String translateString) {
        SdkLog.i("SdkInteraction", "needTranslateText.");

        GBridgeManager.registerEvent(mTunnel, NEED_TRANSLATE_RESULT);

        ITranslateService service = ComponentsHelper.getComponent(ITranslateService.class);

        ArrayList<String> textList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(translateString);
            for (int i = 0; i < array.length(); i++) {
                textList.add((String) array.get(i));
            }
        } catch (JSONException e) {
            SdkLog.e("SdkInteraction", e.getLocalizedMessage());
            JSONObject jsonResult = new JSONObject();
            BaseModule.add(jsonResult, "code", -1);
            BaseModule.add(jsonResult, "message", e.getLocalizedMessage());
            GBridgeManager.sendEvent(mTunnel, NEED_TRANSLATE_RESULT, jsonResult);
            return;
        }

        service.needTranslate(textList, new DetectTranslateCallback() {
            @Override
            public void onSuccess(@NotNull List<Boolean> list) {
                SdkLog.d("SdkInteraction", "translate success, result:" + list);
                JSONArray array = new JSONArray();
                // Each Boolean is put into the array as a JSON true or false, keeping the
                // service's order.
                for (Boolean result : list) {
                    array.put(result);
                }
                JSONObject jsonResult = new JSONObject();
                BaseModule.add(jsonResult, "code", 0);
                BaseModule.add(jsonResult, "message", "success");
                BaseModule.add(jsonResult, "checkNeedTranslateTextResult", array);
                GBridgeManager.sendEvent(mTunnel, NEED_TRANSLATE_RESULT, jsonResult);
            }

            @Override
            public void onFail(int i, @NotNull String s) {
                // Failure replies use the same code and message pass-through as the translate
                // calls, but on NEED_TRANSLATE_RESULT.
                SdkLog.i("SdkInteraction", "translate failed, result:" + i + "-->" + s);
                JSONObject jsonResult = new JSONObject();
                BaseModule.add(jsonResult, "code", i);
                BaseModule.add(jsonResult, "message", s);
                GBridgeManager.sendEvent(mTunnel, NEED_TRANSLATE_RESULT, jsonResult);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
