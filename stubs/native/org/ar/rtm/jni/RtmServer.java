package org.ar.rtm.jni;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.robolectric.annotation.internal.DoNotInstrument;

/**
 * Stands in for the native RTM client library and its server, under Robolectric: the state of one
 * in-memory RTM service shared by every client in the JVM. Native pointers are ids into a map.
 * Results and events reach the handlers on one worker thread, once the calling thread has left the
 * SDK call that caused them, since the callers store their callbacks after the native call returns.
 */
@DoNotInstrument
public final class RtmServer {
    private static final String TAG = "RtmServer";
    private static final AtomicLong lastPtr = new AtomicLong();
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    /** Logged-in clients by user id. */
    static final Map<String, Client> online = new HashMap<>();
    /** Joined channels by channel id, then by member's user id. */
    static final Map<String, Map<String, Channel>> channels = new HashMap<>();
    static final Map<String, Map<String, IRtmChannelAttribute>> channelAttributes = new HashMap<>();
    /** Pending call invitations by caller id + "\n" + callee id. */
    static final Map<String, Invitation> invitations = new HashMap<>();
    /** Peer messages kept for offline users, by user id: sender id and text. */
    static final Map<String, List<String[]>> offlineMessages = new HashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtm-server");
        thread.setDaemon(true);
        return thread;
    });

    static final class Client {
        final String appId;
        final IRtmServiceEventHandler events;
        String userId;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final Set<String> subscribed = new LinkedHashSet<>();
        volatile IRtmCallEventHandler calls;
        volatile boolean live = true;

        Client(String appId, IRtmServiceEventHandler events) {
            this.appId = appId;
            this.events = events;
        }
    }

    static final class Channel {
        final Client client;
        final String id;
        final IChannelEventHandler events;
        volatile boolean live = true;

        Channel(Client client, String id, IChannelEventHandler events) {
            this.client = client;
            this.id = id;
            this.events = events;
        }
    }

    static final class Message {
        String text;
        long receivedTs;
        boolean offline;
    }

    static final class Invitation {
        final Client caller;
        final String callerId, calleeId, channelId, content;

        Invitation(Client caller, String calleeId, String channelId, String content) {
            this.caller = caller;
            this.callerId = caller.userId;
            this.calleeId = calleeId;
            this.channelId = channelId;
            this.content = content;
        }

        String key() {
            return callerId + "\n" + calleeId;
        }
    }

    public static long newClient(String appId, Object events) {
        return add(new Client(appId, (IRtmServiceEventHandler) events));
    }

    static long add(Object object) {
        long ptr = lastPtr.incrementAndGet();
        objects.put(ptr, object);
        return ptr;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long ptr) {
        return (T) objects.get(ptr);
    }

    static void remove(long ptr) {
        objects.remove(ptr);
    }

    static Map<String, Channel> members(String channelId) {
        return channels.computeIfAbsent(channelId, id -> new LinkedHashMap<>());
    }

    /** A message as it reaches a receiver; it lives while the receiver's handler runs. */
    static void deliver(String text, boolean offline, Consumer<IMessage> receiver) {
        Message message = new Message();
        message.text = text;
        message.offline = offline;
        message.receivedTs = System.currentTimeMillis();
        long ptr = add(message);
        try {
            receiver.accept(new IMessage(ptr, false));
        } finally {
            remove(ptr);
        }
    }

    static IChannelMember member(String userId, String channelId) {
        return new IChannelMember(add(new String[]{userId, channelId}), false);
    }

    static void toClient(Client client, Consumer<IRtmServiceEventHandler> event) {
        post(() -> {
            if (client.live) event.accept(client.events);
        });
    }

    static void toChannel(Channel channel, Consumer<IChannelEventHandler> event) {
        post(() -> {
            if (channel.live) event.accept(channel.events);
        });
    }

    static void toCalls(Client client, Consumer<IRtmCallEventHandler> event) {
        post(() -> {
            IRtmCallEventHandler calls = client.calls;
            if (client.live && calls != null) event.accept(calls);
        });
    }

    private static void post(Runnable event) {
        Thread caller = Thread.currentThread();
        worker.execute(() -> {
            try {
                while (caller != Thread.currentThread() && inSdk(caller)) {
                    Thread.sleep(1);
                }
                event.run();
            } catch (Exception e) {
                Log.e(TAG, "event failed", e);
            }
        });
    }

    private static boolean inSdk(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().startsWith("org.ar.rtm.")) return true;
        }
        return false;
    }
}
