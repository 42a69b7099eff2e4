/*
 * Mutable wrapper holding one token string in a public field.
 */
package push.wrapper_push;

public class TokenHolder {
    public String value;

    public TokenHolder(String value) {
        this.value = value;
    }
}
