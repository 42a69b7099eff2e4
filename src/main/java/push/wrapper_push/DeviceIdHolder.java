/*
 * Mutable wrapper holding one device id string in a public field.
 */
package push.wrapper_push;

public class DeviceIdHolder {
    public String value;

    public DeviceIdHolder(String value) {
        this.value = value;
    }
}
