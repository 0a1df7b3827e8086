/*
 * Maps integer status codes from native member-list queries to named constants, using a class in
 * place of a Java enum. Each constant takes the next value from swigNext unless it is given one,
 * so the first six get 0 to 5 and the last two get 101 and 102. swigToEnum turns a native int back
 * into its constant, swigValue gives the number for native calls, and toString gives the
 * constant's name.
 */
package org.ar.rtm.jni;

public final class GET_MEMBERS_ERR {
  public final static GET_MEMBERS_ERR GET_MEMBERS_ERR_OK = new GET_MEMBERS_ERR("GET_MEMBERS_ERR_OK");
  public final static GET_MEMBERS_ERR GET_MEMBERS_ERR_FAILURE = new GET_MEMBERS_ERR("GET_MEMBERS_ERR_FAILURE");
  public final static GET_MEMBERS_ERR GET_MEMBERS_ERR_REJECTED = new GET_MEMBERS_ERR("GET_MEMBERS_ERR_REJECTED");
  public final static GET_MEMBERS_ERR GET_MEMBERS_ERR_TIMEOUT = new GET_MEMBERS_ERR("GET_MEMBERS_ERR_TIMEOUT");
  public final static GET_MEMBERS_ERR GET_MEMBERS_ERR_TOO_OFTEN = new GET_MEMBERS_ERR("GET_MEMBERS_ERR_TOO_OFTEN");
  public final static GET_MEMBERS_ERR GET_MEMBERS_ERR_NOT_IN_CHANNEL = new GET_MEMBERS_ERR("GET_MEMBERS_ERR_NOT_IN_CHANNEL");
  public final static GET_MEMBERS_ERR GET_MEMBERS_ERR_NOT_INITIALIZED = new GET_MEMBERS_ERR("GET_MEMBERS_ERR_NOT_INITIALIZED", 101);
  public final static GET_MEMBERS_ERR GET_MEMBERS_ERR_USER_NOT_LOGGED_IN = new GET_MEMBERS_ERR("GET_MEMBERS_ERR_USER_NOT_LOGGED_IN", 102);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Checks 101 and 102 first, then tries the value as an array index, then scans every entry; an
   * unknown value such as 7 yields null rather than an exception.
   */
  public static GET_MEMBERS_ERR swigToEnum(int swigValue) {
    if (swigValue == 101)
      return GET_MEMBERS_ERR_NOT_INITIALIZED;
    if (swigValue == 102)
      return GET_MEMBERS_ERR_USER_NOT_LOGGED_IN;
    // The index shortcut holds only for 0 to 5; index 6 holds the constant with value 101, so the
    // equality check rejects it and control moves on.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  private GET_MEMBERS_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private GET_MEMBERS_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Any later constant built without a value would continue from here, so one declared after 102
    // would get 103.
    swigNext = swigValue+1;
  }

  private GET_MEMBERS_ERR(String swigName, GET_MEMBERS_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static GET_MEMBERS_ERR[] swigValues = { GET_MEMBERS_ERR_OK, GET_MEMBERS_ERR_FAILURE, GET_MEMBERS_ERR_REJECTED, GET_MEMBERS_ERR_TIMEOUT, GET_MEMBERS_ERR_TOO_OFTEN, GET_MEMBERS_ERR_NOT_IN_CHANNEL, GET_MEMBERS_ERR_NOT_INITIALIZED, GET_MEMBERS_ERR_USER_NOT_LOGGED_IN };
  /**
   * The constants above are built before this initializer runs, so they count up from the default
   * 0; once class setup finishes, this resets swigNext to 0.
   */
  private static int swigNext = 0;
}
