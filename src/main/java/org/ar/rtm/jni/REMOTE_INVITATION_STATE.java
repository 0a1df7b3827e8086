/*
 * Int-numbered states of an incoming invitation: seven constants numbered 0 to 6 in declaration
 * order, each with its name for toString() and its number for swigValue(). swigToEnum maps a
 * number back and throws for any other. REFUSED is 3 and ACCEPTED is 4, the states RtmModuleTest
 * expects after the module refuses or accepts; REFUSED comes before ACCEPTED here, unlike in
 * LOCAL_INVITATION_STATE.
 */
package org.ar.rtm.jni;

public final class REMOTE_INVITATION_STATE {
  public final static REMOTE_INVITATION_STATE REMOTE_INVITATION_STATE_IDLE = new REMOTE_INVITATION_STATE("REMOTE_INVITATION_STATE_IDLE");
  public final static REMOTE_INVITATION_STATE REMOTE_INVITATION_STATE_INVITATION_RECEIVED = new REMOTE_INVITATION_STATE("REMOTE_INVITATION_STATE_INVITATION_RECEIVED");
  public final static REMOTE_INVITATION_STATE REMOTE_INVITATION_STATE_ACCEPT_SENT_TO_LOCAL = new REMOTE_INVITATION_STATE("REMOTE_INVITATION_STATE_ACCEPT_SENT_TO_LOCAL");
  public final static REMOTE_INVITATION_STATE REMOTE_INVITATION_STATE_REFUSED = new REMOTE_INVITATION_STATE("REMOTE_INVITATION_STATE_REFUSED");
  public final static REMOTE_INVITATION_STATE REMOTE_INVITATION_STATE_ACCEPTED = new REMOTE_INVITATION_STATE("REMOTE_INVITATION_STATE_ACCEPTED");
  public final static REMOTE_INVITATION_STATE REMOTE_INVITATION_STATE_CANCELED = new REMOTE_INVITATION_STATE("REMOTE_INVITATION_STATE_CANCELED");
  public final static REMOTE_INVITATION_STATE REMOTE_INVITATION_STATE_FAILURE = new REMOTE_INVITATION_STATE("REMOTE_INVITATION_STATE_FAILURE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static REMOTE_INVITATION_STATE swigToEnum(int swigValue) {
    // For example, swigToEnum(2) gives ACCEPT_SENT_TO_LOCAL straight from the array.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Numbers below 0 or above 6 end here with IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + REMOTE_INVITATION_STATE.class + " with value " + swigValue);
  }

  /**
   * Post-increment numbers the constants by declaration order, so reordering the fields above
   * changes their numbers.
   */
  private REMOTE_INVITATION_STATE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private REMOTE_INVITATION_STATE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private REMOTE_INVITATION_STATE(String swigName, REMOTE_INVITATION_STATE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static REMOTE_INVITATION_STATE[] swigValues = { REMOTE_INVITATION_STATE_IDLE, REMOTE_INVITATION_STATE_INVITATION_RECEIVED, REMOTE_INVITATION_STATE_ACCEPT_SENT_TO_LOCAL, REMOTE_INVITATION_STATE_REFUSED, REMOTE_INVITATION_STATE_ACCEPTED, REMOTE_INVITATION_STATE_CANCELED, REMOTE_INVITATION_STATE_FAILURE };
  private static int swigNext = 0;
}
