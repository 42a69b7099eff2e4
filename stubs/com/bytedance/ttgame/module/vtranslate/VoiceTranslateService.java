// Stand-in for the maker's voice translate module (its server is not part of this project): the voice id goes
// to the server stand-in's translate endpoint, whose answer is handed on.
package com.bytedance.ttgame.module.vtranslate;

import com.bytedance.ttgame.module.ServerCalls;
import com.bytedance.ttgame.module.voice.VoiceClips;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;
import com.bytedance.ttgame.module.vtranslate.api.common.VTranslateErrorCode;

public class VoiceTranslateService implements IVoiceTranslateService {
    @Override
    public void translate(String vid, IVoiceTranslateListener listener) {
        ServerCalls.json(ServerCalls.api(VoiceClips.Api.class).translate(vid), VTranslateErrorCode.NETWORK_ERROR,
                answer -> {
                    if (answer.optInt("code", -1) == 0) {
                        listener.onSuccess(answer.optJSONObject("data").optString("text"));
                    } else {
                        listener.onFail(answer.optInt("code"), answer.optString("message"));
                    }
                });
    }
}
