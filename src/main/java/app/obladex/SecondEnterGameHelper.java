package app.obladex;

/**
 * The enter-game repository (auto login with a stored account) under the name the login flows use.
 */
public class SecondEnterGameHelper extends EnterGameRepositoryImpl {
}
