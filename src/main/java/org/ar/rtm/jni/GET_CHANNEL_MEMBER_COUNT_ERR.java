/*
 * Result codes for a channel member-count query as named constants with int values. Each private
 * constructor takes the next value from a static counter during class loading, which gives OK 0 up
 * to USER_NOT_LOGGED_IN 6, and the lookup array maps those ints back. Because no other instances
 * can be made, constants can be compared with ==.
 */
package org.ar.rtm.jni;

public final class GET_CHANNEL_MEMBER_COUNT_ERR {
  /**
   * Values: OK 0, FAILURE 1, INVALID_ARGUMENT 2, TOO_OFTEN 3, TIMEOUT 4, EXCEED_LIMIT 5,
   * USER_NOT_LOGGED_IN 6.
   */
  public final static GET_CHANNEL_MEMBER_COUNT_ERR GET_CHANNEL_MEMBER_COUNT_ERR_OK = new GET_CHANNEL_MEMBER_COUNT_ERR("GET_CHANNEL_MEMBER_COUNT_ERR_OK");
  public final static GET_CHANNEL_MEMBER_COUNT_ERR GET_CHANNEL_MEMBER_COUNT_ERR_FAILURE = new GET_CHANNEL_MEMBER_COUNT_ERR("GET_CHANNEL_MEMBER_COUNT_ERR_FAILURE");
  public final static GET_CHANNEL_MEMBER_COUNT_ERR GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT = new GET_CHANNEL_MEMBER_COUNT_ERR("GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT");
  public final static GET_CHANNEL_MEMBER_COUNT_ERR GET_CHANNEL_MEMBER_COUNT_ERR_TOO_OFTEN = new GET_CHANNEL_MEMBER_COUNT_ERR("GET_CHANNEL_MEMBER_COUNT_ERR_TOO_OFTEN");
  public final static GET_CHANNEL_MEMBER_COUNT_ERR GET_CHANNEL_MEMBER_COUNT_ERR_TIMEOUT = new GET_CHANNEL_MEMBER_COUNT_ERR("GET_CHANNEL_MEMBER_COUNT_ERR_TIMEOUT");
  public final static GET_CHANNEL_MEMBER_COUNT_ERR GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT = new GET_CHANNEL_MEMBER_COUNT_ERR("GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT");
  public final static GET_CHANNEL_MEMBER_COUNT_ERR GET_CHANNEL_MEMBER_COUNT_ERR_USER_NOT_LOGGED_IN = new GET_CHANNEL_MEMBER_COUNT_ERR("GET_CHANNEL_MEMBER_COUNT_ERR_USER_NOT_LOGGED_IN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With contiguous values the first check does the work: 5 reads swigValues[5], finds 5 and
   * returns EXCEED_LIMIT. The scan after it covers values that don't match their index, and
   * anything unmatched, such as 7, yields null.
   */
  public static GET_CHANNEL_MEMBER_COUNT_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  private GET_CHANNEL_MEMBER_COUNT_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets this constant's value directly and moves the counter to value plus one for any implicit
   * constant after it.
   */
  private GET_CHANNEL_MEMBER_COUNT_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's value, so the counter continues after that shared value.
   */
  private GET_CHANNEL_MEMBER_COUNT_ERR(String swigName, GET_CHANNEL_MEMBER_COUNT_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Declared after the constants it holds; placed before them it would be built from null fields.
   */
  private static GET_CHANNEL_MEMBER_COUNT_ERR[] swigValues = { GET_CHANNEL_MEMBER_COUNT_ERR_OK, GET_CHANNEL_MEMBER_COUNT_ERR_FAILURE, GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT, GET_CHANNEL_MEMBER_COUNT_ERR_TOO_OFTEN, GET_CHANNEL_MEMBER_COUNT_ERR_TIMEOUT, GET_CHANNEL_MEMBER_COUNT_ERR_EXCEED_LIMIT, GET_CHANNEL_MEMBER_COUNT_ERR_USER_NOT_LOGGED_IN };
  /**
   * Set to 0 after the constants are made, leaving their already counted values as they were.
   */
  private static int swigNext = 0;
}
