/*
 * String constants naming bridge methods and events, grouped by feature in nested interfaces.
 * Interface fields are implicitly public static final, so each value is a compile-time constant
 * that can be used inside annotation attributes, as PageBridge and GalleryBridge do with
 * BridgeMethod and BridgeParam.
 */
package sdk.main;

public interface BridgeNames {
    /**
     * Key given to BridgeParam so that a handler receives the whole JSON argument object rather
     * than one field; the open and gallery handlers then read keys such as url and title from it
     * themselves.
     */
    String ALL_PARAMS_KEY = "__all_params__";

    interface ReservedNames {

    }

    interface AppNames {



        String GET_APP_INFO = "getAppInfo";

        String SEND_LOG_V3 = "sendLogV3";

        String REGISTER_EXPERIMENTS = "registerExperiments";

        String GET_EXPERIMENT_VALUE = "getExperimentValue";

        String TRACK_HEADER = "trackHeader";

        String SHARE = "share";

        String GALLERY = "gallery";

        String EXECUTE_CUSTOM_CALLBACK = "executeCustomCallback";

        String LOGOUT = "logout";

    }

    interface MediaNames {


        String PLAY_VIDEO = "playVideo";

        String PLAY_NATIVE_VIDEO = "playNativeVideo";

        String TAKE_PHOTO = "takePhoto";

        String CONFIRM_UPLOAD_PHOTO = "confirmUploadPhoto";

        String SAVE_IMAGE = "saveImage";

        String ASR_INIT = "ASRInit";

        String ASR_START = "ASRStart";

        String ASR_STOP = "ASRStop";

        String ASR_UN_INIT = "ASRUnInit";

        String START_PLAY_AUDIO = "StartPlayAudio";

        String STOP_PLAY_AUDIO = "StopPlayAudio";

        String CUT_SAME = "cutsame";

    }

    interface DeviceNames {


        String SET_CLIPBOARD_DATA = "setClipboardData";

        String GET_STATUS_BAR_INFO = "getStatusBarInfo";

        String GET_GPU_INFO = "getGpuInfo";

    }

    /**
     * Mixes names with and without a view. prefix; the prefix is part of the string, so a page
     * must send it verbatim, e.g. view.setOrientation rather than setOrientation.
     */
    interface ViewNames {



        String ON_ASR_FINAL_RESULT = "view.onASRFinalResult";

        String ON_START_PLAY_AUDIO = "view.onStartPlayAudio";

        String ON_COMPLETE_PLAY_AUDIO = "view.onCompletePlayAudio";

        String ON_ERROR_PLAY_AUDIO = "view.onErrorPlayAudio";

        /**
         * OPEN, CLOSE and OPEN_URL_SCHEME are bound by PageBridge; close is its only handler with
         * public privilege.
         */
        String OPEN = "open";

        String OPEN_URL_SCHEME = "openUrlScheme";

        String CLOSE = "close";

        String SET_BACK_BUTTON_STYLE = "setBackButtonStyle";

        String SET_STATUS_BAR_STYLE = "setStatusBarStyle";

        String SET_TITLE = "setTitle";

        String SET_SWIPE_ENABLED = "setSwipeEnabled";

        String SET_SWIPE_DISABLED = "setSwipeDisabled";

        String DISABLE_HISTORY = "disableHistory";

        String HIDE_STATUS_BAR = "hideStatusBar";

        String HIDE_NAVIGATION_BAR = "hideNavigationBar";

        // H5的前后台监听

        String ON_PAGE_VISIBLE = "onPageVisible";

        String ON_PAGE_INVISIBLE = "onPageInvisible";

        // H5 设置改变后回调

        String ON_PAGE_STATE_CHANGE = "onPageStateChange";



        /**
         * SET_NAV_BAR_VISIBLE and SET_NAV_BAR_INVISIBLE below are bound by PageBridge.showNavBar
         * and hideNavBar.
         */
        String ON_NAV_BAR_VISIBLE = "view.onNavBarVisible";

        String SET_NAV_BAR_VISIBLE = "view.setNavBarVisible";

        String SET_NAV_BAR_INVISIBLE = "view.setNavBarInvisible";

        String SHOW_EDITOR = "view.showEditor";

        String ENABLE_TITLE_BAR = "view.enableTitleBar";

        String ENABLE_NAV_BAR = "view.enableNavBar";

        String SET_ORIENTATION = "view.setOrientation";

        String OPEN_BY_OUT_BROWSER = "view.openByOutBrowser";

        String ON_ASR_START = "view.onASRStart";

        String ON_ASR_STOP = "view.onASRStop";

        String ON_ASR_ERROR = "view.onASRError";

        String ON_ASR_PARTIAL_RESULT = "view.onASRPartialResult";

    }

    /**
     * The first four names are plain; the last three carry a network. prefix inside the string
     * itself, like the view. names.
     */
    interface NetworkNames {



        String GET_INFO = "getInfo";

        String RESOLVE_HOST_NAME = "resolveHostName";

        String PING_METHOD = "pingMethod";

        String DOWNLOAD_SPEED = "downloadSpeed";

        String ON_PING_RESULT = "network.onPingResult";

        String ON_DOWNLOAD_SPEED_RESULT = "network.onDownloadSpeedResult";

        String ON_RESOLVE_HOST_NAME_RESULT = "network.onResolveHostNameResult";

    }

    /**
     * These values mix underscores and camel case, e.g. ASR_status, Engine_Start and
     * FinalResultSuccess, and must be copied exactly as written.
     */
    interface SpeechNames {

        String ASR_STATUS = "ASR_status";

        String ENGINE_START = "Engine_Start";

        String ENGINE_STOP = "Engine_Stop";

        String ENGINE_ERROR = "Engine_Error";

        String ERROR = "Error";

        String PARTIAL_RESULT = "PartialResult";

        String ASR_RESULT = "ASR_Result";

        String FINAL_RESULT_SUCCESS = "FinalResultSuccess";

        String FINAL_RESULT_FAILED = "FinalResultFailed";

        String VOICE_ID = "Voice_Id";

    }
}
