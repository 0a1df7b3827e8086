/*
 * Int-numbered constants for the outcome of leaving a channel, each pairing its own name with a
 * number. swigValue() gives the number, toString() the name, and swigToEnum maps a number back to
 * its constant or to null. The five are numbered 0 to 4 in declaration order.
 */
package org.ar.rtm.jni;

public final class LEAVE_CHANNEL_ERR {
  public final static LEAVE_CHANNEL_ERR LEAVE_CHANNEL_ERR_OK = new LEAVE_CHANNEL_ERR("LEAVE_CHANNEL_ERR_OK");
  public final static LEAVE_CHANNEL_ERR LEAVE_CHANNEL_ERR_FAILURE = new LEAVE_CHANNEL_ERR("LEAVE_CHANNEL_ERR_FAILURE");
  public final static LEAVE_CHANNEL_ERR LEAVE_CHANNEL_ERR_REJECTED = new LEAVE_CHANNEL_ERR("LEAVE_CHANNEL_ERR_REJECTED");
  public final static LEAVE_CHANNEL_ERR LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL = new LEAVE_CHANNEL_ERR("LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL");
  public final static LEAVE_CHANNEL_ERR LEAVE_CHANNEL_ERR_USER_NOT_LOGGED_IN = new LEAVE_CHANNEL_ERR("LEAVE_CHANNEL_ERR_USER_NOT_LOGGED_IN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static LEAVE_CHANNEL_ERR swigToEnum(int swigValue) {
    // The length and sign tests run before the index, so 7 or -1 never touch the array; they fall
    // through to the scan, find nothing and yield null, while 3 returns
    // LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL at once.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  private LEAVE_CHANNEL_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private LEAVE_CHANNEL_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private LEAVE_CHANNEL_ERR(String swigName, LEAVE_CHANNEL_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static LEAVE_CHANNEL_ERR[] swigValues = { LEAVE_CHANNEL_ERR_OK, LEAVE_CHANNEL_ERR_FAILURE, LEAVE_CHANNEL_ERR_REJECTED, LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL, LEAVE_CHANNEL_ERR_USER_NOT_LOGGED_IN };
  /**
   * Static fields initialize in textual order, so the constants above drew their numbers from this
   * field's default 0, and this assignment only resets it afterward.
   */
  private static int swigNext = 0;
}
