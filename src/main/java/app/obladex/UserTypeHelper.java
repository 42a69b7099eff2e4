package app.obladex;

/**
 * The user-type and platform helpers under the name the login flows use.
 */
public class UserTypeHelper extends PlatformUtils {
}
