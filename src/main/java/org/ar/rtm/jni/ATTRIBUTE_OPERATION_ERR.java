/*
 * A fixed set of attribute-operation result codes, each with an int value and a name. Instances
 * are built only by private constructors during class loading, so every constant is a single
 * object and == comparison works. swigToEnum maps an int back to its constant.
 */
package org.ar.rtm.jni;

public final class ATTRIBUTE_OPERATION_ERR {
  /**
   * With no explicit value, each constant takes the next count in declaration order: OK is 0,
   * FAILURE 1, and so on up to USER_NOT_LOGGED_IN at 6.
   */
  public final static ATTRIBUTE_OPERATION_ERR ATTRIBUTE_OPERATION_ERR_OK = new ATTRIBUTE_OPERATION_ERR("ATTRIBUTE_OPERATION_ERR_OK");
  public final static ATTRIBUTE_OPERATION_ERR ATTRIBUTE_OPERATION_ERR_FAILURE = new ATTRIBUTE_OPERATION_ERR("ATTRIBUTE_OPERATION_ERR_FAILURE");
  public final static ATTRIBUTE_OPERATION_ERR ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT = new ATTRIBUTE_OPERATION_ERR("ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT");
  public final static ATTRIBUTE_OPERATION_ERR ATTRIBUTE_OPERATION_ERR_SIZE_OVERFLOW = new ATTRIBUTE_OPERATION_ERR("ATTRIBUTE_OPERATION_ERR_SIZE_OVERFLOW");
  public final static ATTRIBUTE_OPERATION_ERR ATTRIBUTE_OPERATION_ERR_TOO_OFTEN = new ATTRIBUTE_OPERATION_ERR("ATTRIBUTE_OPERATION_ERR_TOO_OFTEN");
  public final static ATTRIBUTE_OPERATION_ERR ATTRIBUTE_OPERATION_ERR_TIMEOUT = new ATTRIBUTE_OPERATION_ERR("ATTRIBUTE_OPERATION_ERR_TIMEOUT");
  public final static ATTRIBUTE_OPERATION_ERR ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN = new ATTRIBUTE_OPERATION_ERR("ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN");

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the constant's name, for example "ATTRIBUTE_OPERATION_ERR_TIMEOUT".
   */
  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot equal to the value first, which works while values match positions; for
   * example 4 finds TOO_OFTEN at index 4. Otherwise it scans every constant, and a value with no
   * match, such as 7 or -1, returns null.
   */
  public static ATTRIBUTE_OPERATION_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  private ATTRIBUTE_OPERATION_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * An explicit value also moves the counter to value plus one, so a constant built with 10 would
   * make the next implicit one 11.
   */
  private ATTRIBUTE_OPERATION_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives the new constant the same int as an existing one and continues counting after it.
   */
  private ATTRIBUTE_OPERATION_ERR(String swigName, ATTRIBUTE_OPERATION_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Must follow the constant declarations, because static fields initialize in textual order and
   * an earlier position would fill the array with nulls.
   */
  private static ATTRIBUTE_OPERATION_ERR[] swigValues = { ATTRIBUTE_OPERATION_ERR_OK, ATTRIBUTE_OPERATION_ERR_FAILURE, ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT, ATTRIBUTE_OPERATION_ERR_SIZE_OVERFLOW, ATTRIBUTE_OPERATION_ERR_TOO_OFTEN, ATTRIBUTE_OPERATION_ERR_TIMEOUT, ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN };
  /**
   * This initializer runs after all constants are built; they counted up from the field's default
   * 0, so resetting it here leaves their values unchanged.
   */
  private static int swigNext = 0;
}
