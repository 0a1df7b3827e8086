/*
 * Join-channel result codes as named constants with ints 0 to 8 in declaration order. Each private
 * constructor draws the next value from a static counter while the class loads, so every code has
 * exactly one instance. swigToEnum maps an int back to it, toString gives its name and swigValue
 * its int.
 */
package org.ar.rtm.jni;

public final class JOIN_CHANNEL_ERR {
  /**
   * Values: OK 0, FAILURE 1, REJECTED 2, INVALID_ARGUMENT 3, TIMEOUT 4, EXCEED_LIMIT 5,
   * ALREADY_JOINED 6, TOO_OFTEN 7, USER_NOT_LOGGED_IN 8.
   */
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_OK = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_OK");
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_FAILURE = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_FAILURE");
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_REJECTED = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_REJECTED");
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_INVALID_ARGUMENT = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_INVALID_ARGUMENT");
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_TIMEOUT = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_TIMEOUT");
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_EXCEED_LIMIT = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_EXCEED_LIMIT");
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_ALREADY_JOINED = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_ALREADY_JOINED");
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_TOO_OFTEN = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_TOO_OFTEN");
  public final static JOIN_CHANNEL_ERR JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN = new JOIN_CHANNEL_ERR("JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * 6 passes the bounds check and swigValues[6] holds 6, so ALREADY_JOINED returns at once; 9
   * fails the bounds check, the scan finds nothing and the result is null.
   */
  public static JOIN_CHANNEL_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  private JOIN_CHANNEL_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * An explicit value moves the counter to one past it, so later implicit constants continue from
   * there.
   */
  private JOIN_CHANNEL_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Shares another constant's value; lookups then return whichever of the two comes first in the
   * array.
   */
  private JOIN_CHANNEL_ERR(String swigName, JOIN_CHANNEL_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Must list the nine constants in declaration order, after their declarations, or lookups miss
   * or hit nulls.
   */
  private static JOIN_CHANNEL_ERR[] swigValues = { JOIN_CHANNEL_ERR_OK, JOIN_CHANNEL_ERR_FAILURE, JOIN_CHANNEL_ERR_REJECTED, JOIN_CHANNEL_ERR_INVALID_ARGUMENT, JOIN_CHANNEL_ERR_TIMEOUT, JOIN_CHANNEL_ERR_EXCEED_LIMIT, JOIN_CHANNEL_ERR_ALREADY_JOINED, JOIN_CHANNEL_ERR_TOO_OFTEN, JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN };
  /**
   * Runs after the constants have taken 0 to 8 from the default 0, so this reset does not change
   * them.
   */
  private static int swigNext = 0;
}
