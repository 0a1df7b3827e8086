/*
 * An immutable key and value pair, readable only through its two getters.
 */
package org.ar.rtm;

public class RtmAttribute {
    private String key;
    private String value;

    /**
     * Leaves key and value null, and no setter exists to fill them later.
     */
    public RtmAttribute() {
    }

    public RtmAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
