// Stand-in for the maker's account (passport) SDK (not served by any registry): VK sign-in scopes.
package app.telvivel;

/** VK permissions a sign-in asks for. */
public enum Scope {
    WALL
}
