/*
 * A key and value pair with public fields and accessors; the form nativeSetLocalUserAttributes
 * takes in arrays.
 */
package org.ar.rtm.jni;

public class IRtmAttribute {

  public String key;
  public String value;

  public String getKey()
  {return this.key; }
  public String getValue()
  {return this.value; }

  /**
   * No checks, so either field may be null.
   */
  public void setKey(String key)
  { this.key = key; }

  public void setValue(String value)
  { this.value = value; }

}
