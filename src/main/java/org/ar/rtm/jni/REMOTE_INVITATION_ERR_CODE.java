/*
 * Int-numbered error codes for an incoming invitation: four constants numbered 0 to 3 in
 * declaration order, with names for toString() and numbers for swigValue(). PEER_OFFLINE is 1, the
 * errorCode RtmModuleTest expects in onRemoteInvitationFailure when the inviting peer logs out.
 */
package org.ar.rtm.jni;

public final class REMOTE_INVITATION_ERR_CODE {
  public final static REMOTE_INVITATION_ERR_CODE REMOTE_INVITATION_ERR_OK = new REMOTE_INVITATION_ERR_CODE("REMOTE_INVITATION_ERR_OK");
  public final static REMOTE_INVITATION_ERR_CODE REMOTE_INVITATION_ERR_PEER_OFFLINE = new REMOTE_INVITATION_ERR_CODE("REMOTE_INVITATION_ERR_PEER_OFFLINE");
  public final static REMOTE_INVITATION_ERR_CODE REMOTE_INVITATION_ERR_ACCEPT_FAILURE = new REMOTE_INVITATION_ERR_CODE("REMOTE_INVITATION_ERR_ACCEPT_FAILURE");
  public final static REMOTE_INVITATION_ERR_CODE REMOTE_INVITATION_ERR_INVITATION_EXPIRE = new REMOTE_INVITATION_ERR_CODE("REMOTE_INVITATION_ERR_INVITATION_EXPIRE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static REMOTE_INVITATION_ERR_CODE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // A number no constant carries, such as 4, raises IllegalArgumentException instead of
    // returning null.
    throw new IllegalArgumentException("No enum " + REMOTE_INVITATION_ERR_CODE.class + " with value " + swigValue);
  }

  private REMOTE_INVITATION_ERR_CODE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private REMOTE_INVITATION_ERR_CODE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private REMOTE_INVITATION_ERR_CODE(String swigName, REMOTE_INVITATION_ERR_CODE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * The order follows the numbering, so index n is constant n.
   */
  private static REMOTE_INVITATION_ERR_CODE[] swigValues = { REMOTE_INVITATION_ERR_OK, REMOTE_INVITATION_ERR_PEER_OFFLINE, REMOTE_INVITATION_ERR_ACCEPT_FAILURE, REMOTE_INVITATION_ERR_INVITATION_EXPIRE };
  private static int swigNext = 0;
}
