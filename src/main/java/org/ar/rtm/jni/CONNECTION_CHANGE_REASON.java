/*
 * Reasons for a connection change as named constants with int values. Each constant takes its
 * value from a shared counter while the class loads, 0 for LOGIN through 7 for REMOTE_LOGIN, and
 * the lookup array lists them in the same order so an int can be mapped back. The name comes back
 * from toString, the int from swigValue.
 */
package org.ar.rtm.jni;

public final class CONNECTION_CHANGE_REASON {
  /**
   * Declaration order fixes the values: LOGIN 0, LOGIN_SUCCESS 1, LOGIN_FAILURE 2, LOGIN_TIMEOUT
   * 3, INTERRUPTED 4, LOGOUT 5, BANNED_BY_SERVER 6, REMOTE_LOGIN 7.
   */
  public final static CONNECTION_CHANGE_REASON CONNECTION_CHANGE_REASON_LOGIN = new CONNECTION_CHANGE_REASON("CONNECTION_CHANGE_REASON_LOGIN");
  public final static CONNECTION_CHANGE_REASON CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = new CONNECTION_CHANGE_REASON("CONNECTION_CHANGE_REASON_LOGIN_SUCCESS");
  public final static CONNECTION_CHANGE_REASON CONNECTION_CHANGE_REASON_LOGIN_FAILURE = new CONNECTION_CHANGE_REASON("CONNECTION_CHANGE_REASON_LOGIN_FAILURE");
  public final static CONNECTION_CHANGE_REASON CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT = new CONNECTION_CHANGE_REASON("CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT");
  public final static CONNECTION_CHANGE_REASON CONNECTION_CHANGE_REASON_INTERRUPTED = new CONNECTION_CHANGE_REASON("CONNECTION_CHANGE_REASON_INTERRUPTED");
  public final static CONNECTION_CHANGE_REASON CONNECTION_CHANGE_REASON_LOGOUT = new CONNECTION_CHANGE_REASON("CONNECTION_CHANGE_REASON_LOGOUT");
  public final static CONNECTION_CHANGE_REASON CONNECTION_CHANGE_REASON_BANNED_BY_SERVER = new CONNECTION_CHANGE_REASON("CONNECTION_CHANGE_REASON_BANNED_BY_SERVER");
  public final static CONNECTION_CHANGE_REASON CONNECTION_CHANGE_REASON_REMOTE_LOGIN = new CONNECTION_CHANGE_REASON("CONNECTION_CHANGE_REASON_REMOTE_LOGIN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For 3 the slot check succeeds and LOGIN_TIMEOUT returns at once; for 8 the bounds check fails,
   * the loop finds no constant with that value and the method returns null, so callers must handle
   * null.
   */
  public static CONNECTION_CHANGE_REASON swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  /**
   * Reads the counter then increments it, so the first constant gets 0 and leaves the counter at
   * 1.
   */
  private CONNECTION_CHANGE_REASON(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CONNECTION_CHANGE_REASON(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * The aliasing form copies another constant's value, so two names could share one int;
   * swigToEnum would then return whichever comes first in the array.
   */
  private CONNECTION_CHANGE_REASON(String swigName, CONNECTION_CHANGE_REASON swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Listed in declaration order and after the constants, since the array reads them as it is
   * built.
   */
  private static CONNECTION_CHANGE_REASON[] swigValues = { CONNECTION_CHANGE_REASON_LOGIN, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS, CONNECTION_CHANGE_REASON_LOGIN_FAILURE, CONNECTION_CHANGE_REASON_LOGIN_TIMEOUT, CONNECTION_CHANGE_REASON_INTERRUPTED, CONNECTION_CHANGE_REASON_LOGOUT, CONNECTION_CHANGE_REASON_BANNED_BY_SERVER, CONNECTION_CHANGE_REASON_REMOTE_LOGIN };
  /**
   * Static initializers run top to bottom, so this reset happens after the eight constants have
   * counted from the default 0 up to 8.
   */
  private static int swigNext = 0;
}
