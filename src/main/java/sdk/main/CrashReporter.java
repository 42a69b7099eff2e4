/*
 * Only a namespace for CrashListener: the outer class has no state or methods, so each implementer
 * alone decides which portraits and version bounds apply.
 */
package sdk.main;

import java.util.List;

/**
 * The crash protection's reporting contract: a listener is told of each crash caught that matches
 * a crash portrait, and supplies the portraits, the SDK version and the minimum version.
 */
public class CrashReporter {

    public interface CrashListener {
        void onCrashCatchSucceed(LoginViewModel crashPortrait);

        String getSdkVersion();

        List<LoginViewModel> getCrashPortraits();

        int getMinVersion();
    }
}
