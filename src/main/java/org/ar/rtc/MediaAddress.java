/*
 * Declares an empty public class with no fields or methods.
 */
package org.ar.rtc;

public class MediaAddress {
}
