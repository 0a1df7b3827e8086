/*
 * Int-numbered message kinds: UNDEFINED is 0, TEXT 1 and RAW 2, numbered in declaration order by
 * the one-argument constructor. swigValue() and toString() give a constant's number and name, and
 * swigToEnum maps 0 to 2 back, while any other number gives null.
 */
package org.ar.rtm.jni;

public final class MESSAGE_TYPE {
  public final static MESSAGE_TYPE MESSAGE_TYPE_UNDEFINED = new MESSAGE_TYPE("MESSAGE_TYPE_UNDEFINED");
  public final static MESSAGE_TYPE MESSAGE_TYPE_TEXT = new MESSAGE_TYPE("MESSAGE_TYPE_TEXT");
  public final static MESSAGE_TYPE MESSAGE_TYPE_RAW = new MESSAGE_TYPE("MESSAGE_TYPE_RAW");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static MESSAGE_TYPE swigToEnum(int swigValue) {
    // The number checks come before indexing, so -1 or 3 cannot overrun swigValues and instead
    // fall through to null.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    return null;
  }

  private MESSAGE_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private MESSAGE_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private MESSAGE_TYPE(String swigName, MESSAGE_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static MESSAGE_TYPE[] swigValues = { MESSAGE_TYPE_UNDEFINED, MESSAGE_TYPE_TEXT, MESSAGE_TYPE_RAW };
  private static int swigNext = 0;
}
