// Stand-in for the maker's account (passport) SDK (not served by any registry): a platform sign-in error.
package app.telvivel;

/** Error of a platform sign-in: the platform's code and message, and whether the user cancelled. */
public class AuthError {
    public String platformErrorCode;
    public String platformErrorMsg;
    public boolean isCancel;

    public AuthError() {
    }

    public AuthError(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public AuthError(String platformErrorMsg) {
        this.platformErrorMsg = platformErrorMsg;
    }

    public AuthError(String platformErrorCode, String platformErrorMsg) {
        this.platformErrorCode = platformErrorCode;
        this.platformErrorMsg = platformErrorMsg;
    }
}
