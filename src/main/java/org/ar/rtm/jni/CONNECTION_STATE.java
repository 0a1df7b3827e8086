/*
 * Connection states as five named constants with ints 0 to 4 in declaration order. They exist only
 * as the static instances built at class load, and swigToEnum maps an int back to one of them or
 * to null.
 */
package org.ar.rtm.jni;

public final class CONNECTION_STATE {
  /**
   * Values: DISCONNECTED 0, CONNECTING 1, CONNECTED 2, RECONNECTING 3, ABORTED 4.
   */
  public final static CONNECTION_STATE CONNECTION_STATE_DISCONNECTED = new CONNECTION_STATE("CONNECTION_STATE_DISCONNECTED");
  public final static CONNECTION_STATE CONNECTION_STATE_CONNECTING = new CONNECTION_STATE("CONNECTION_STATE_CONNECTING");
  public final static CONNECTION_STATE CONNECTION_STATE_CONNECTED = new CONNECTION_STATE("CONNECTION_STATE_CONNECTED");
  public final static CONNECTION_STATE CONNECTION_STATE_RECONNECTING = new CONNECTION_STATE("CONNECTION_STATE_RECONNECTING");
  public final static CONNECTION_STATE CONNECTION_STATE_ABORTED = new CONNECTION_STATE("CONNECTION_STATE_ABORTED");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * 2 passes the bounds check and swigValues[2] holds 2, so CONNECTED returns directly; 5 or any
   * negative value finds no match in the scan and returns null.
   */
  public static CONNECTION_STATE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  private CONNECTION_STATE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * An explicit value moves the shared counter to one past it.
   */
  private CONNECTION_STATE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CONNECTION_STATE(String swigName, CONNECTION_STATE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Must stay after the constants and in their order; a new state added above must also be added
   * here to be found by swigToEnum.
   */
  private static CONNECTION_STATE[] swigValues = { CONNECTION_STATE_DISCONNECTED, CONNECTION_STATE_CONNECTING, CONNECTION_STATE_CONNECTED, CONNECTION_STATE_RECONNECTING, CONNECTION_STATE_ABORTED };
  /**
   * Reset after the constants are built; their values were counted from the field's default 0.
   */
  private static int swigNext = 0;
}
