/*
 * Carries one flag for channel attribute writes, false by default, readable and settable both
 * directly and through the accessors.
 */
package org.ar.rtm.jni;

public class IChannelAttributeOptions {

  public boolean enableNotificationToChannelMembers;

  public boolean getEnableNotificationToChannelMembers()
  {return this.enableNotificationToChannelMembers; }

  public void setEnableNotificationToChannelMembers(boolean enableNotificationToChannelMembers)
  { this.enableNotificationToChannelMembers = enableNotificationToChannelMembers; }

}
