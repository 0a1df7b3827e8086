/*
 * Channel-message result codes as a closed set of named constants, each with an int value counted
 * from 0 in declaration order. The private constructors run only while the class loads, which
 * keeps one object per code, and swigToEnum turns an int back into that object or null.
 */
package org.ar.rtm.jni;

public final class CHANNEL_MESSAGE_ERR_CODE {
  /**
   * Values run OK 0, FAILURE 1, TIMEOUT 2, TOO_OFTEN 3, INVALID_MESSAGE 4, NOT_IN_CHANNEL 5,
   * USER_NOT_LOGGED_IN 6.
   */
  public final static CHANNEL_MESSAGE_ERR_CODE CHANNEL_MESSAGE_ERR_OK = new CHANNEL_MESSAGE_ERR_CODE("CHANNEL_MESSAGE_ERR_OK");
  public final static CHANNEL_MESSAGE_ERR_CODE CHANNEL_MESSAGE_ERR_FAILURE = new CHANNEL_MESSAGE_ERR_CODE("CHANNEL_MESSAGE_ERR_FAILURE");
  public final static CHANNEL_MESSAGE_ERR_CODE CHANNEL_MESSAGE_ERR_TIMEOUT = new CHANNEL_MESSAGE_ERR_CODE("CHANNEL_MESSAGE_ERR_TIMEOUT");
  public final static CHANNEL_MESSAGE_ERR_CODE CHANNEL_MESSAGE_ERR_TOO_OFTEN = new CHANNEL_MESSAGE_ERR_CODE("CHANNEL_MESSAGE_ERR_TOO_OFTEN");
  public final static CHANNEL_MESSAGE_ERR_CODE CHANNEL_MESSAGE_ERR_INVALID_MESSAGE = new CHANNEL_MESSAGE_ERR_CODE("CHANNEL_MESSAGE_ERR_INVALID_MESSAGE");
  public final static CHANNEL_MESSAGE_ERR_CODE CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL = new CHANNEL_MESSAGE_ERR_CODE("CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL");
  public final static CHANNEL_MESSAGE_ERR_CODE CHANNEL_MESSAGE_ERR_USER_NOT_LOGGED_IN = new CHANNEL_MESSAGE_ERR_CODE("CHANNEL_MESSAGE_ERR_USER_NOT_LOGGED_IN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Fast path: value 5 passes the bounds check and swigValues[5] holds 5, so NOT_IN_CHANNEL
   * returns without a loop. Values outside 0 to 6 fall to the scan and, finding nothing, return
   * null.
   */
  public static CHANNEL_MESSAGE_ERR_CODE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  private CHANNEL_MESSAGE_ERR_CODE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets the counter past an explicit value so later implicit constants continue from it.
   */
  private CHANNEL_MESSAGE_ERR_CODE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CHANNEL_MESSAGE_ERR_CODE(String swigName, CHANNEL_MESSAGE_ERR_CODE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Order must match declaration order for the fast path to hit, and the array must come after the
   * constants it lists.
   */
  private static CHANNEL_MESSAGE_ERR_CODE[] swigValues = { CHANNEL_MESSAGE_ERR_OK, CHANNEL_MESSAGE_ERR_FAILURE, CHANNEL_MESSAGE_ERR_TIMEOUT, CHANNEL_MESSAGE_ERR_TOO_OFTEN, CHANNEL_MESSAGE_ERR_INVALID_MESSAGE, CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL, CHANNEL_MESSAGE_ERR_USER_NOT_LOGGED_IN };
  /**
   * Reset to 0 only after every constant exists, so it has no effect on the values already
   * assigned.
   */
  private static int swigNext = 0;
}
