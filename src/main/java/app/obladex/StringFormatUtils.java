package app.obladex;

/**
 * The password format checks under the name the succession-code flow uses.
 */
public class StringFormatUtils extends PasswordValidator {
}
