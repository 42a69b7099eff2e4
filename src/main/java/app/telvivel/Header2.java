/*
 * Immutable name/value pair whose equality, hash and text form all handle a null name or value.
 */
package app.telvivel;

/**
 * The header that is sent and received with request and response.
 */
public final class Header2 {

    private final String name;

    private final String value;

    public Header2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Header2 header = (Header2) o;

        // Comparison that allows nulls: two null names match, but a null and a non-null name do
        // not.
        if (this.name != null ? !this.name.equals(header.name)
                : header.name != null)
            return false;
        return this.value != null ? this.value.equals(header.value)
                : header.value == null;

    }

    @Override
    public int hashCode() {
        // A null part adds 0, so a header with a null name and a null value hashes to 0.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Nulls print as empty text, so a null name with value "x" gives ": x".
        return (this.name != null ? this.name : "") + ": "
                + (this.value != null ? this.value : "");
    }
}
