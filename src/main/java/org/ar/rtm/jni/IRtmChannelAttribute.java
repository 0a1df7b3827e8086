/*
 * Plain value holder for one channel attribute: its key, its value, the user who last updated it
 * and the update timestamp. The fields are public, so the setters and direct assignment have the
 * same effect, and no native pointer is involved.
 */
package org.ar.rtm.jni;

public class IRtmChannelAttribute {

  public String key;
  public String value;
  public String LastUpdateUserId;
  public long LastUpdateTs;

  public String getKey()
  {return this.key; }
  public long getLastUpdateTs()
  {return this.LastUpdateTs; }
  public String getLastUpdateUserId()
  {return this.LastUpdateUserId; }
  public String getValue()
  {return this.value; }

  public void setKey(String key) 
  { this.key = key; }

  public void setLastUpdateTs(long LastUpdateTs)
  { this.LastUpdateTs = LastUpdateTs; }

  public void setLastUpdateUserId(String LastUpdateUserId)
  { this.LastUpdateUserId = LastUpdateUserId; }

  public void setValue(String value)
  { this.value = value; }

}
