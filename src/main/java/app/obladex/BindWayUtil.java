package app.obladex;

/**
 * The login-result helpers (bind way by user type) under the name the bind flows use.
 */
public class BindWayUtil extends LoginResultHandler {
}
