/*
 * Forwards to ErrorCodeMapper.getSwitchLoginErrorGCode, so both names give the same code for the
 * same input.
 */
package app.obladex;

/**
 * The error-code mapping under the name the switch flow uses.
 */
public final class ErrorCodeUtil {
    private ErrorCodeUtil() {
    }

    public static int getSwitchLoginErrorGCode(int thirdErrorCode) {
        return ErrorCodeMapper.getSwitchLoginErrorGCode(thirdErrorCode);
    }
}
