/*
 * Names the integer results of native invitation calls as a fixed set of constants. All six use
 * the constructor that takes no value, so they get 0 to 5 in declaration order and each sits at
 * the matching index of swigValues. swigValue gives the number back for native calls and toString
 * gives the constant's name.
 */
package org.ar.rtm.jni;

public final class INVITATION_API_CALL_ERR_CODE {
  public final static INVITATION_API_CALL_ERR_CODE INVITATION_API_CALL_ERR_OK = new INVITATION_API_CALL_ERR_CODE("INVITATION_API_CALL_ERR_OK");
  public final static INVITATION_API_CALL_ERR_CODE INVITATION_API_CALL_ERR_INVALID_ARGUMENT = new INVITATION_API_CALL_ERR_CODE("INVITATION_API_CALL_ERR_INVALID_ARGUMENT");
  public final static INVITATION_API_CALL_ERR_CODE INVITATION_API_CALL_ERR_NOT_STARTED = new INVITATION_API_CALL_ERR_CODE("INVITATION_API_CALL_ERR_NOT_STARTED");
  public final static INVITATION_API_CALL_ERR_CODE INVITATION_API_CALL_ERR_ALREADY_END = new INVITATION_API_CALL_ERR_CODE("INVITATION_API_CALL_ERR_ALREADY_END");
  public final static INVITATION_API_CALL_ERR_CODE INVITATION_API_CALL_ERR_ALREADY_ACCEPT = new INVITATION_API_CALL_ERR_CODE("INVITATION_API_CALL_ERR_ALREADY_ACCEPT");
  public final static INVITATION_API_CALL_ERR_CODE INVITATION_API_CALL_ERR_ALREADY_SENT = new INVITATION_API_CALL_ERR_CODE("INVITATION_API_CALL_ERR_ALREADY_SENT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * An unknown value throws IllegalArgumentException, unlike GET_MEMBERS_ERR.swigToEnum, which
   * returns null.
   */
  public static INVITATION_API_CALL_ERR_CODE swigToEnum(int swigValue) {
    // Fast path: for 3, the entry at index 3 has value 3, so INVITATION_API_CALL_ERR_ALREADY_END
    // is returned without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Reached only for values outside 0 to 5; for example, 9 matches no entry and falls through to
    // the throw.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + INVITATION_API_CALL_ERR_CODE.class + " with value " + swigValue);
  }

  private INVITATION_API_CALL_ERR_CODE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private INVITATION_API_CALL_ERR_CODE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private INVITATION_API_CALL_ERR_CODE(String swigName, INVITATION_API_CALL_ERR_CODE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static INVITATION_API_CALL_ERR_CODE[] swigValues = { INVITATION_API_CALL_ERR_OK, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, INVITATION_API_CALL_ERR_NOT_STARTED, INVITATION_API_CALL_ERR_ALREADY_END, INVITATION_API_CALL_ERR_ALREADY_ACCEPT, INVITATION_API_CALL_ERR_ALREADY_SENT };
  /**
   * The constants initialize before this line and so count up from the default 0; this then resets
   * swigNext to 0.
   */
  private static int swigNext = 0;
}
