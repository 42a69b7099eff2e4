package app.obladex;

/**
 * The account event reporter under the name the account service and login flows use.
 */
public class AccountEventLogger extends LoginReporter {
}
