/*
 * Bridges one named channel between the Java API and the native channel object. attach creates the
 * native channel with an inner event handler, and detach or release frees it. Requests such as
 * join, leave, getMembers and sendMessage make the native call under mChannelLock. On an OK return
 * code they park the caller's callback in a field or, for sends, in a cache keyed by message id.
 * The inner handler later takes that callback out under mChannelCallbackLock and completes it,
 * converting native members, messages and attributes into Java types. Membership, count, attribute
 * and message events go straight to the application listener, and a request made while the native
 * side is not ready fails at once through its callback.
 */
package org.ar.rtm.internal;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

import org.ar.rtm.ErrorInfo;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmChannel;
import org.ar.rtm.RtmChannelAttribute;
import org.ar.rtm.RtmChannelListener;
import org.ar.rtm.RtmChannelMember;
import org.ar.rtm.RtmMessage;
import org.ar.rtm.RtmSdkContext;
import org.ar.rtm.SendMessageOptions;
import org.ar.rtm.jni.CHANNEL_MESSAGE_ERR_CODE;
import org.ar.rtm.jni.GET_MEMBERS_ERR;
import org.ar.rtm.jni.IChannel;
import org.ar.rtm.jni.IChannelEventHandler;
import org.ar.rtm.jni.IChannelMember;
import org.ar.rtm.jni.IFileMessage;
import org.ar.rtm.jni.IImageMessage;
import org.ar.rtm.jni.IMessage;
import org.ar.rtm.jni.IRtmChannelAttribute;
import org.ar.rtm.jni.ISendMessageOptions;
import org.ar.rtm.jni.JOIN_CHANNEL_ERR;
import org.ar.rtm.jni.LEAVE_CHANNEL_ERR;
import org.ar.rtm.jni.MESSAGE_TYPE;

public class RtmChannelImpl extends RtmChannel {

  /**
   * implementation of IChannelEventHandler to listen to channel callback from
   * IChannel. It will convert the native event into java type and dispatch it
   * to RtmChannelListener.
   */
  private class ChannelEventHandlerNative extends IChannelEventHandler {

    @Override
    public void onAttributesUpdated(IRtmChannelAttribute[] attributes) {
      // A null array is dropped, but an empty one still reaches the listener as an empty list.
      if (attributes != null) {
        if (mChannelListener != null) {
          List<RtmChannelAttribute> list = new ArrayList<>();
          if (attributes.length > 0) {
            for (int i = 0; i < attributes.length; ++i) {
              IRtmChannelAttribute attr = attributes[i];
              list.add(new RtmChannelAttribute(attr.getKey(), attr.getValue(),
                  attr.getLastUpdateUserId(), attr.getLastUpdateTs()));
            }
          }

          mChannelListener.onAttributesUpdated(list);
        }
      }
    }

    @Override
    public void onGetMembers(IChannelMember[] members, int errorCode) {
      // A code that maps to no known enum value ends the handler here and leaves any pending
      // members callback stored.
      GET_MEMBERS_ERR errorCodeEnum = GET_MEMBERS_ERR.swigToEnum(errorCode);
      if (errorCodeEnum == null) {
        return;
      }
      ResultCallback<List<RtmChannelMember>> callback = null;
      // take and clear the pending callback under the callback lock, which getMembers holds until
      // the callback is stored, so it fires at most once per request.
      synchronized (mChannelCallbackLock) {
        if (mGetMembersCallback != null) {
          callback = mGetMembersCallback;
          mGetMembersCallback = null;
        }
      }

      // The callback runs only after the lock is released, so application code never runs while
      // the lock is held.
      if (callback != null) {
        if (GET_MEMBERS_ERR.swigToEnum(errorCode) != GET_MEMBERS_ERR.GET_MEMBERS_ERR_OK) {
          callback.onFailure(new ErrorInfo(GET_MEMBERS_ERR.swigToEnum(errorCode)
              .swigValue(), GET_MEMBERS_ERR.swigToEnum(errorCode).toString()));
        } else if (members == null) {
          // A success code that comes with no member array is reported as a failure with error
          // code 1.
          callback.onFailure(new ErrorInfo(1));
        } else {
          List<RtmChannelMember> list = new ArrayList<>();
          for (int i = 0; i < members.length; ++i) {
            // Each member's ids are copied into a Java object before the native member is
            // released, so the returned list stays usable afterwards.
            list.add(new RtmChannelMemberImpl(members[i]));
            members[i].release();
          }
          callback.onSuccess(list);
        }
      }
    }

    @Override
    public void onJoinFailure(int errorCode) {
      // An unknown join code is ignored and the join callback stays pending.
      if (JOIN_CHANNEL_ERR.swigToEnum(errorCode) == null) {
        return;
      }
      ResultCallback<Void> callback = null;
      synchronized (mChannelCallbackLock) {
        if (mJoinChannelCallback != null) {
          callback = mJoinChannelCallback;
          mJoinChannelCallback = null;
        }
      }

      if (callback != null) {
        callback.onFailure(new ErrorInfo(JOIN_CHANNEL_ERR.swigToEnum(errorCode).swigValue(),
            JOIN_CHANNEL_ERR.swigToEnum(errorCode).toString()));
      }
    }

    @Override
    public void onJoinSuccess() {
      ResultCallback<Void> callback = null;
      synchronized (mChannelCallbackLock) {
        if (mJoinChannelCallback != null) {
          callback = mJoinChannelCallback;
          mJoinChannelCallback = null;
        }
      }

      if (callback != null) {
        callback.onSuccess(null);
      }
    }

    @Override
    public void onLeave(int errorCode) {
      ResultCallback<Void> callback = null;
      synchronized (mChannelCallbackLock) {
        if (mLeaveChannelCallback != null) {
          callback = mLeaveChannelCallback;
          mLeaveChannelCallback = null;
        }
      }

      if (callback != null) {
        // Only the OK code counts as success, and any other value is reported with its enum name.
        if (errorCode == LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_OK.swigValue()) {
          callback.onSuccess(null);
        } else {
          callback.onFailure(new ErrorInfo(LEAVE_CHANNEL_ERR.swigToEnum(errorCode).swigValue(),
              LEAVE_CHANNEL_ERR.swigToEnum(errorCode).toString()));
        }
      }
    }

    @Override
    public void onMemberCountUpdated(int memberCount) {
      if (mChannelListener != null) {
        mChannelListener.onMemberCountUpdated(memberCount);
      }
    }

    @Override
    public void onMemberJoined(String userId) {
      if (mChannelListener != null) {
        // A fresh member object is built for each event from the user id and this channel's id.
        RtmChannelMemberImpl member = new RtmChannelMemberImpl(userId, mChannelId);
        mChannelListener.onMemberJoined(member);
      }
    }

    @Override
    public void onMemberLeft(String userId) {
      if (mChannelListener != null) {
        RtmChannelMemberImpl member = new RtmChannelMemberImpl(userId, mChannelId);
        mChannelListener.onMemberLeft(member);
      }
    }

    @Override
    public void onMessageReceived(String userId, IMessage message) {
      // A null message is dropped before the listener is even checked.
      if (message == null) {
        return;
      }

      if (mChannelListener != null) {
        RtmChannelMemberImpl channelMember =
            new RtmChannelMemberImpl(userId, mChannelId);
        RtmMessageImpl channelMessage = null;

        // if the message which received is an invalid one, ignore it without
        // dispatching it to channel listener.
        if (message.getMessageType() == MESSAGE_TYPE.MESSAGE_TYPE_UNDEFINED) {
          return;
        } else if (message.getMessageType() == MESSAGE_TYPE.MESSAGE_TYPE_TEXT) {
          channelMessage = new RtmMessageImpl(message.getText(), message.getServerReceivedTs(),
              message.isOfflineMessage());
        } else if (message.getMessageType() == MESSAGE_TYPE.MESSAGE_TYPE_RAW) {
          // For raw messages, getText supplies the description stored alongside the bytes.
          channelMessage = new RtmMessageImpl(message.getRawMessageData(), message.getText(), message.getServerReceivedTs(), message.isOfflineMessage());
        }

        mChannelListener.onMessageReceived(channelMessage, channelMember);
      }
    }

    @Override
    public void onImageMessageReceived(String userId, IImageMessage message) {
      // Image messages are not handled.
    }

    @Override
    public void onFileMessageReceived(String userId, IFileMessage message) {
      // File messages are not handled.
    }

    @Override
    public void onSendMessageResult(long messageId, int errorCode) {
      // An unknown result code returns early and leaves its entry in the callback cache.
      CHANNEL_MESSAGE_ERR_CODE errorCodeEnum = CHANNEL_MESSAGE_ERR_CODE.swigToEnum(errorCode);
      if (errorCodeEnum == null) {
        return;
      }
      ResultCallback<Void> callback = null;
      synchronized (mChannelCallbackLock) {
        // Removing by message id both finds and clears the callback, so a second result for the
        // same id finds nothing.
        callback = mSendChannelMessageCallbacks.remove(messageId);
      }

      if (callback != null) {
        if (CHANNEL_MESSAGE_ERR_CODE.swigToEnum(errorCode) == CHANNEL_MESSAGE_ERR_CODE.CHANNEL_MESSAGE_ERR_OK) {
          callback.onSuccess(null);
        } else {
          callback.onFailure(new ErrorInfo(CHANNEL_MESSAGE_ERR_CODE.swigToEnum(errorCode)
              .swigValue(), CHANNEL_MESSAGE_ERR_CODE.swigToEnum(errorCode).toString()));
        }
      }
    }
  }

  /**
   * ID of the Channel.
   */
  private String mChannelId;

  /**
   * the native interface of the IChannel
   */
  private IChannel mChannelNative;

  /**
   * To listen to the callbacks from IChannel and dispatch in java.
   */
  private ChannelEventHandlerNative mChannelListenerNative;

  /**
   * refer to application level channel to dispatch the callbacks dispatched by
   * IChannel.
   */
  private RtmChannelListener mChannelListener;

  /**
   * client whose native service creates the channel and its messages.
   */
  private RtmClientImpl mRtmClient;

  /**
   * lock to protect the mChannelNative which will be accessed in multiple
   * thread.
   */
  private final byte[] mChannelLock = new byte[0];

  /**
   * Guards the pending join, leave and members callbacks and the send cache, which both the
   * request methods and the event handler touch.
   */
  private final byte[] mChannelCallbackLock = new byte[0];

  /**
   * Maps a native message id to its send callback. It holds at most 500 entries, and adding one
   * more evicts the least recently used entry, whose callback is then never called.
   */
  private final LruCache<Long, ResultCallback<Void>> mSendChannelMessageCallbacks = new LruCache<>(500);

  private long fChannelNativeHandle;

  /**
   * Set by release so that detach runs only on the first call.
   */
  private boolean mIsReleased = false;

  /**
   * Pending join callback, stored only after join returns OK and cleared by the first join result.
   */
  private ResultCallback<Void> mJoinChannelCallback;

  /**
   * Pending leave callback, stored only after leave returns OK and cleared by onLeave.
   */
  private ResultCallback<Void> mLeaveChannelCallback;

  /**
   * Pending members callback, stored only after getMembers returns OK and cleared by onGetMembers.
   */
  private ResultCallback<List<RtmChannelMember>> mGetMembersCallback;

  /**
   * The native channel is not created here, so attach must run before any request can succeed.
   */
  public RtmChannelImpl(String channelId, RtmChannelListener listener) {
    mChannelId = channelId;
    mChannelListener = listener;
  }

  private boolean isNativeReady() {
    // All three must be non-null, and detach clears the channel and the client, so every request
    // after detach fails fast.
    return mChannelNative != null && mRtmClient != null && mRtmClient.mRtmServiceNative != null;
  }

  /**
   * Replaces any earlier client and handler. The handler is created before createChannel so native
   * events have a target, and false means the service returned no channel.
   */
  boolean attach(RtmClientImpl rtmClient) {
    synchronized (mChannelLock) {
      mRtmClient = rtmClient;
      mChannelListenerNative = new ChannelEventHandlerNative();
      mChannelNative = mRtmClient.mRtmServiceNative.createChannel(mChannelId, mChannelListenerNative);

      return mChannelNative != null;
    }
  }

  void detach() {
    synchronized (mChannelLock) {
      if (mChannelNative != null) {
        // The native channel is released under the same lock the request methods hold, so no
        // request can use it while it is being released.
        mChannelNative.release();
        mChannelNative = null;
      }

      if (mChannelListenerNative != null) {
        mChannelListenerNative = null;
      }
      mRtmClient = null;
    }
  }

  @Override
  public String getId() {
    return mChannelId;
  }

  @Override
  public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
    // With no callback to report to, the request is not sent at all.
    if (callback == null) {
      return;
    }

    GET_MEMBERS_ERR errorCode = null;
    synchronized (mChannelLock) {
      if (isNativeReady()) {
        // lock order is always mChannelLock then mChannelCallbackLock. The callback is stored
        // under the callback lock, so the members result, which takes that lock, sees it once the
        // native call returns OK.
        synchronized (mChannelCallbackLock) {
          errorCode = RtmSdkContext.swigValueToEnumSafe(mChannelNative.getMembers(), GET_MEMBERS_ERR.class);
          if (errorCode == GET_MEMBERS_ERR.GET_MEMBERS_ERR_OK) {
            mGetMembersCallback = callback;
          }
        }
      }
    }

    if (errorCode != GET_MEMBERS_ERR.GET_MEMBERS_ERR_OK) {
      // A null code, as when the native side is not ready, is reported as GET_MEMBERS_ERR_FAILURE.
      if (errorCode == null) {
        errorCode = GET_MEMBERS_ERR.GET_MEMBERS_ERR_FAILURE;
      }
      callback.onFailure(new ErrorInfo(errorCode.swigValue(), errorCode.toString()));
    }
  }

  /**
   * Locked form of isNativeReady for callers that do not already hold mChannelLock.
   */
  boolean isChannelNativeReady() {
    synchronized (mChannelLock) {
      return isNativeReady();
    }
  }

  @Override
  public void join(ResultCallback<Void> callback) {
    // A null callback is allowed: the join is still sent, but its outcome is not reported to
    // anyone.
    JOIN_CHANNEL_ERR errorCode = null;
    synchronized (mChannelLock) {
      if (isNativeReady()) {
        synchronized (mChannelCallbackLock) {
          errorCode = RtmSdkContext.swigValueToEnumSafe(mChannelNative.join(), JOIN_CHANNEL_ERR.class);
          if (errorCode == JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_OK) {
            mJoinChannelCallback = callback;
          }
        }
      }
    }

    if (errorCode != JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_OK && callback != null) {
      // When the channel is not ready the code stays null and is reported as
      // JOIN_CHANNEL_ERR_REJECTED.
      if (errorCode == null) {
        errorCode = JOIN_CHANNEL_ERR.JOIN_CHANNEL_ERR_REJECTED;
      }
      callback.onFailure(new ErrorInfo(errorCode.swigValue(), errorCode.toString()));
    }
  }

  @Override
  public void leave(ResultCallback<Void> callback) {
    LEAVE_CHANNEL_ERR errorCode = null;
    synchronized (mChannelLock) {
      if (isNativeReady()) {
        synchronized (mChannelCallbackLock) {
          errorCode = RtmSdkContext.swigValueToEnumSafe(mChannelNative.leave(), LEAVE_CHANNEL_ERR.class);
          if (errorCode == LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_OK) {
            mLeaveChannelCallback = callback;
          }
        }
      }
    }

    if (errorCode != LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_OK && callback != null) {
      // As with join, a null code becomes LEAVE_CHANNEL_ERR_REJECTED.
      if (errorCode == null) {
        errorCode = LEAVE_CHANNEL_ERR.LEAVE_CHANNEL_ERR_REJECTED;
      }
      callback.onFailure(new ErrorInfo(errorCode.swigValue(), errorCode.toString()));
    }
  }

  @Override
  public void release() {
    // Release works only once, and later calls do nothing.
    if (!mIsReleased) {
      detach();
      mIsReleased = true;
    }
  }

  @Override
  public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
    // With null options the message goes through the one-argument native sendMessage.
    sendMessage(message, null, callback);
  }

  @Override
  public void sendMessage(RtmMessage message,
      SendMessageOptions options,
      ResultCallback<Void> callback) {
    CHANNEL_MESSAGE_ERR_CODE errorCode = null;
    synchronized (mChannelLock) {
      // A null message skips sending and is reported as CHANNEL_MESSAGE_ERR_FAILURE.
      if (isNativeReady() && message != null) {
        IMessage messageNative = null;
        // only text messages (type 1) are converted to a native message
        if (message.getMessageType() == 1) {
          messageNative = mRtmClient.mRtmServiceNative.createMessage(message.getText());
        }
        // Any message type other than 1 leaves messageNative null, so it is reported as
        // CHANNEL_MESSAGE_ERR_FAILURE.
        if (messageNative != null) {
          messageNative.setText(message.getText());
          synchronized (mChannelCallbackLock) {
            if (options == null) {
              errorCode = RtmSdkContext.swigValueToEnumSafe(
                      mChannelNative.sendMessage(messageNative), CHANNEL_MESSAGE_ERR_CODE.class);
            } else {
              ISendMessageOptions optionsNative = new ISendMessageOptions(false, options.enableHistoricalMessaging);
              errorCode = RtmSdkContext.swigValueToEnumSafe(
                      mChannelNative.sendMessage(messageNative, optionsNative), CHANNEL_MESSAGE_ERR_CODE.class);
            }
            // The callback is stored before the callback lock is released, so a send result
            // handled under that lock can find it by message id.
            if (errorCode == CHANNEL_MESSAGE_ERR_CODE.CHANNEL_MESSAGE_ERR_OK && callback != null) {
              mSendChannelMessageCallbacks.put(messageNative.getMessageId(), callback);
            }
          }
          // The native message is released right after sending, and its id has already been read
          // for the cache key.
          messageNative.release();
        }
      }
    }

    if (errorCode != CHANNEL_MESSAGE_ERR_CODE.CHANNEL_MESSAGE_ERR_OK && callback != null) {
      if (errorCode == null) {
        errorCode = CHANNEL_MESSAGE_ERR_CODE.CHANNEL_MESSAGE_ERR_FAILURE;
      }
      callback.onFailure(new ErrorInfo(errorCode.swigValue(), errorCode.toString()));
    }
  }
}
