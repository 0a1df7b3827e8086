/*
 * Send flags for native calls, set only through the two-argument constructor.
 */
package org.ar.rtm.jni;

public class ISendMessageOptions {

  public boolean enableOfflineMessaging;
  public boolean enableHistoricalMessaging;

  /**
   * No no-arg constructor, so both flags must be given at creation.
   */
  public ISendMessageOptions(boolean enableOfflineMessaging, boolean enableHistoricalMessaging) {
    this.enableOfflineMessaging = enableOfflineMessaging;
    this.enableHistoricalMessaging = enableHistoricalMessaging;
  }

}
