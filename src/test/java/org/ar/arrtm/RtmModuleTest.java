/*
 * Drives RtmModule the way the host does: each call gets a JSON option parsed from single-quoted
 * text and a JsReplies that collects its answer, while module events land in the events list given
 * to setCallBack. A second RtmClient from peer() plays the other user, and listener() proxies log
 * its callbacks into peerEvents. Answers and events may arrive on other threads, so reply() and
 * code() poll for the first answer, next() polls for a named event and removes it, and Result
 * turns a ResultCallback into a blocking code().
 */
package org.ar.arrtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.ar.JsReplies;
import org.ar.rtm.ChannelAttributeOptions;
import org.ar.rtm.ErrorInfo;
import org.ar.rtm.LocalInvitation;
import org.ar.rtm.RemoteInvitation;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmAttribute;
import org.ar.rtm.RtmCallEventListener;
import org.ar.rtm.RtmCallManager;
import org.ar.rtm.RtmChannel;
import org.ar.rtm.RtmChannelAttribute;
import org.ar.rtm.RtmChannelListener;
import org.ar.rtm.RtmChannelMember;
import org.ar.rtm.RtmClient;
import org.ar.rtm.RtmClientListener;
import org.ar.rtm.RtmMessage;
import org.ar.rtm.SendMessageOptions;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RtmModule as the host calls it, against the in-memory RTM service. Where a call needs a second
 * user, a client made through RtmClient.createInstance plays the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class RtmModuleTest {
    /**
     * Gives the running test's method name, which setUp turns into the user id, the peer id and
     * the channel ids, so no two tests share an id.
     */
    @Rule
    public final TestName name = new TestName();
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh module and
     * empty reply lists.
     */
    private final RtmModule module = new RtmModule();
    /**
     * Receives every event the module reports through setCallBack; next() takes off the earliest
     * one with a given name.
     */
    private final JsReplies events = new JsReplies();
    /**
     * Filled only by the proxies from listener(), never by the module.
     */
    private final JsReplies peerEvents = new JsReplies();
    private String me;
    private String peerId;
    /**
     * Stays null until peer() or the released-client test makes a client; tearDown releases it
     * only when it is set.
     */
    private RtmClient peer;
    /**
     * Set once a test has released the module itself, so tearDown skips the second release.
     */
    private boolean released;

    @Before
    public void setUp() {
        // For example, in loginAndLogoutReportConnectionStates the user is that name and the peer
        // is "peer-loginAndLogoutReportConnectionStates".
        me = name.getMethodName();
        peerId = "peer-" + me;
        // The SDK instance and the callback are both in place before createInstance runs, and
        // createInstance must answer 0 or the test stops here.
        module.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
        module.setCallBack(events);
        assertEquals(0, code(module::createInstance, "{'appId':'demo-app'}"));
    }

    @After
    public void tearDown() {
        if (peer != null) peer.release();
        // The release answer goes to a throwaway JsReplies and is not checked.
        if (!released) module.release(new JsReplies());
    }

    // --- one test per part of RtmModule

    @Test
    public void instanceIsMadeAfterSetCallBackAndReleasedWithIt() throws Exception {
        // After release, the module's static RtmCallBack.mInstance is cleared, and the peer,
        // querying the module's user, sees it offline (false).
        login();
        peer();
        assertEquals(0, code(module::release));
        released = true;
        assertNull(RtmCallBack.mInstance);
        Result<Map<String, Boolean>> status = new Result<>();
        peer.queryPeersOnlineStatus(Collections.singleton(me), status);
        assertEquals(0, status.code());
        // status.value can be read here because Result stores the value before it queues the 0
        // that code() returned.
        assertEquals(false, status.value.get(me));
    }

    @Test
    public void loginAndLogoutReportConnectionStates() {
        // Login reports connecting (state 1, reason 0) and then connected (state 2, reason 1);
        // logout reports state 0 with reason 5. Each next() removes the event it returns, so the
        // second call finds the second onConnectionStateChanged rather than the first again.
        login();
        JSONObject connecting = next(events, "onConnectionStateChanged");
        assertEquals(1, connecting.getIntValue("state"));
        assertEquals(0, connecting.getIntValue("reason"));
        JSONObject connected = next(events, "onConnectionStateChanged");
        assertEquals(2, connected.getIntValue("state"));
        assertEquals(1, connected.getIntValue("reason"));
        assertEquals(0, code(module::logout));
        JSONObject disconnected = next(events, "onConnectionStateChanged");
        assertEquals(0, disconnected.getIntValue("state"));
        assertEquals(5, disconnected.getIntValue("reason"));
    }

    @Test
    public void peerMessagesGoBothWaysAndOfflineOnesWaitForLogin() throws Exception {
        // The peer logs in first, while the module's user is still offline.
        peer();
        SendMessageOptions offline = new SendMessageOptions();
        offline.enableOfflineMessaging = true;
        Result<Void> sent = new Result<>();
        peer.sendMessageToPeer(me, peer.createMessage("hello"), offline, sent);
        // With enableOfflineMessaging the send answers 4 rather than 0, yet the message is still
        // delivered once the module's user logs in below.
        assertEquals(4, sent.code());
        login();
        JSONObject received = next(events, "onMessageReceived");
        assertEquals("hello", received.getString("message"));
        assertEquals(peerId, received.getString("peerId"));

        assertEquals(0, code(module::sendMessageToPeer, message("peerId", peerId, "hi")));
        // The peer's listener records the raw SDK call, so args[0] is the RtmMessage and args[1]
        // is the sender id.
        Object[] got = args(next(peerEvents, "RtmClientListener.onMessageReceived"));
        assertEquals("hi", ((RtmMessage) got[0]).getText());
        assertEquals(me, got[1]);
        // A peer id that never logged in makes the send answer 3.
        assertEquals(3, code(module::sendMessageToPeer, message("peerId", "nobody-" + me, "hi")));
    }

    @Test
    public void channelMembersJoinTalkAndLeave() throws Exception {
        login();
        String room = "{'channelId':'room-" + me + "'}";
        assertEquals(0, code(module::createChannel, room));
        assertEquals(0, code(module::join, room));
        // Joining alone gives a member count of 1; the peer joining then fires onMemberJoined with
        // the peer's id and raises the count to 2.
        assertEquals(1, next(events, "onMemberCountUpdated").getIntValue("memberCount"));
        RtmChannel peerChannel = peerInChannel("room-" + me);
        assertEquals(peerId, next(events, "onMemberJoined").getJSONObject("member").getString("userId"));
        assertEquals(2, next(events, "onMemberCountUpdated").getIntValue("memberCount"));

        JSONObject members = reply(module::getMembers, room);
        assertEquals(0, members.getIntValue("code"));
        // Compared as sets, so the order in which getMembers lists members does not matter.
        assertEquals(Set.of(me, peerId), Set.copyOf(members.getJSONArray("members").stream()
                .map(m -> ((JSONObject) m).getString("userId")).toList()));

        assertEquals(0, code(module::sendChannelMessage, message("channelId", "room-" + me, "hi all")));
        Object[] got = args(next(peerEvents, "RtmChannelListener.onMessageReceived"));
        assertEquals("hi all", ((RtmMessage) got[0]).getText());
        assertEquals(me, ((RtmChannelMember) got[1]).getUserId());
        // The peer's send result is not awaited; the module's onMessageReceived below shows
        // delivery, with the sender in fromMember.
        peerChannel.sendMessage(peer.createMessage("hi you"), null);
        JSONObject received = next(events, "onMessageReceived");
        assertEquals("hi you", received.getString("message"));
        assertEquals(peerId, received.getJSONObject("fromMember").getString("userId"));

        // The peer leaves first, so the module sees onMemberLeft while still in the channel; the
        // module then leaves and releases, each answering 0.
        peerChannel.leave(null);
        assertEquals(peerId, next(events, "onMemberLeft").getJSONObject("member").getString("userId"));
        assertEquals(0, code(module::leave, room));
        assertEquals(0, code(module::channelRelease, room));
    }

    @Test
    public void userAttributesAreSetUpdatedDeletedAndCleared() {
        login();
        String mine = "{'userId':'" + me + "'}";
        // Set replaces everything: after {'c':'3'} only c remains. addOrUpdate then turns c into 4
        // and adds d, and the delete removes d, leaving [c=4].
        assertEquals(0, code(module::setLocalUserAttributes, "{'a':'1','b':'2'}"));
        assertEquals(0, code(module::setLocalUserAttributes, "{'c':'3'}"));
        assertEquals(0, code(module::addOrUpdateLocalUserAttributes, "{'c':'4','d':'5'}"));
        assertEquals(0, code(module::deleteLocalUserAttributesByKeys, "{'attributeKeys':['d']}"));
        assertEquals(JSON.parse("[{'key':'c','value':'4'}]"), reply(module::getUserAttributes, mine).get("rtmAttributes"));
        // The key x was never set; getUserAttributesByKeys skips it rather than failing.
        assertEquals(JSON.parse("[{'key':'c','value':'4'}]"),
                reply(module::getUserAttributesByKeys, "{'userId':'" + me + "','attributeKeys':['c','x']}").get("rtmAttributes"));
        List<JsReplies> sameMillisecond = new ArrayList<>();
        // Ten queries issued back to back, each with its own JsReplies, must each get their own
        // answer with code 0.
        for (int i = 0; i < 10; i++) {
            sameMillisecond.add(new JsReplies());
            module.getUserAttributes(JSON.parseObject(mine), sameMillisecond.get(i));
        }
        for (JsReplies replies : sameMillisecond) assertEquals(0, first(replies).getIntValue("code"));
        assertEquals(0, code(module::clearLocalUserAttributes));
        assertEquals(JSON.parse("[]"), reply(module::getUserAttributes, mine).get("rtmAttributes"));
        // After the clear the list is empty, and addOrUpdate then starts from that empty list.
        assertEquals(0, code(module::addOrUpdateLocalUserAttributes, "{'e':'6'}"));
        assertEquals(JSON.parse("[{'key':'e','value':'6'}]"), reply(module::getUserAttributes, mine).get("rtmAttributes"));
    }

    @Test
    public void channelAttributesKeepTheirWriterAndMembersAreCounted() throws Exception {
        login();
        String room = "room-" + me;
        assertEquals(0, code(module::createChannel, "{'channelId':'" + room + "'}"));
        assertEquals(0, code(module::join, "{'channelId':'" + room + "'}"));
        peerInChannel(room);
        // setChannelAttributes writes k1 and k2; addOrUpdate then changes only k2 to w.
        assertEquals(0, code(module::setChannelAttributes, "{'channelId':'" + room + "','attributes':{'k1':'v1','k2':'v2'}}"));
        assertEquals(0, code(module::addOrUpdateChannelAttributes, "{'channelId':'" + room + "','attributes':{'k2':'w'}}"));
        Result<Void> update = new Result<>();
        // The peer rewrites k1 with ChannelAttributeOptions(true); the module then reports
        // onAttributesUpdated with both attributes, k1 first and marked as written by the peer.
        peer.addOrUpdateChannelAttributes(room, List.of(new RtmChannelAttribute("k1", "p")), new ChannelAttributeOptions(true), update);
        assertEquals(0, update.code());
        // The event holds the SDK's RtmChannelAttribute objects, not JSON, hence the casts.
        List<?> updated = (List<?>) next(events, "onAttributesUpdated").get("attributes");
        assertEquals(2, updated.size());
        assertEquals(peerId, ((RtmChannelAttribute) updated.get(0)).getLastUpdateUserId());
        assertEquals(0, code(module::deleteChannelAttributesByKeys, "{'channelId':'" + room + "','attributeKeys':['k1']}"));

        // After k1 is deleted only k2 remains, still attributed to the module's user and carrying
        // a timestamp above 0.
        JSONObject got = reply(module::getChannelAttributes, "{'channelId':'" + room + "'}");
        assertEquals(1, got.getJSONArray("rtmChannelAttributes").size());
        JSONObject k2 = got.getJSONArray("rtmChannelAttributes").getJSONObject(0);
        assertEquals("w", k2.getString("value"));
        assertEquals(me, k2.getString("lastUpdateUserId"));
        assertTrue(k2.getLongValue("lastUpdateTs") > 0);
        got = reply(module::getChannelAttributesByKeys, "{'channelId':'" + room + "','attributeKeys':['k1','k2']}");
        // Of the keys k1 and k2 only k2 exists, so it is the first and only entry.
        assertEquals("k2", got.getJSONArray("rtmChannelAttributes").getJSONObject(0).getString("key"));

        JSONObject counts = reply(module::getChannelMemberCount, "{'channelIds':['" + room + "']}");
        // The count list uses the key channelID, with a capital ID, and counts both the module's
        // user and the peer.
        assertEquals(JSON.parse("[{'channelID':'" + room + "','memberCount':2}]"), counts.get("rtmChannelMemberCounts"));

        assertEquals(0, code(module::clearChannelAttributes, "{'channelId':'" + room + "'}"));
        assertEquals(JSON.parse("[]"), reply(module::getChannelAttributes, "{'channelId':'" + room + "'}").get("rtmChannelAttributes"));
        // A channel the module never joined still takes attributes, and set on room replaces only
        // room's keys: the other channel keeps [k3] and room ends with [k4].
        assertEquals(0, code(module::addOrUpdateChannelAttributes, "{'channelId':'other-" + me + "','attributes':{'k3':'x'}}"));
        assertEquals(0, code(module::setChannelAttributes, "{'channelId':'" + room + "','attributes':{'k4':'y'}}"));
        assertEquals(List.of("k3"), attributeKeys("other-" + me));
        assertEquals(List.of("k4"), attributeKeys(room));
    }

    @Test
    public void onlineStatusIsQueriedAndSubscribed() throws Exception {
        login();
        peer();
        // A logged-in peer is reported with state 0 and an id that never logged in with 2.
        JSONObject status = reply(module::queryPeersOnlineStatus, "{'peerIds':['" + peerId + "','nobody-" + me + "']}");
        Map<String, Integer> states = new HashMap<>();
        for (Object s : status.getJSONArray("peerOnlineStatus")) {
            states.put(((JSONObject) s).getString("peerId"), ((JSONObject) s).getInteger("state"));
        }
        assertEquals(Map.of(peerId, 0, "nobody-" + me, 2), states);

        String peers = "{'peerIds':['" + peerId + "']}";
        assertEquals(0, code(module::subscribePeersOnlineStatus, peers));
        // Subscribing reports the peer's current state, 0, at once, and the option-0 query then
        // lists the subscribed peer.
        assertEquals(0, next(events, "onPeersOnlineStatusChanged").getJSONObject("peersStatus").getIntValue(peerId));
        assertEquals(JSON.parse("['" + peerId + "']"), reply(module::queryPeersBySubscriptionOption, "{'option':0}").get("options"));
        // The peer's logout reaches the subscriber as state 2; unsubscribing empties the option-0
        // list.
        peer.logout(null);
        assertEquals(2, next(events, "onPeersOnlineStatusChanged").getJSONObject("peersStatus").getIntValue(peerId));
        assertEquals(0, code(module::unsubscribePeersOnlineStatus, peers));
        assertEquals(JSON.parse("[]"), reply(module::queryPeersBySubscriptionOption, "{'option':0}").get("options"));
    }

    @Test
    public void invitationsAreSentCanceledAcceptedAndRefused() throws Exception {
        login();
        // setCallEventListener is called before any invitation call, here and in the other
        // invitation tests.
        module.setCallEventListener();
        RtmCallManager peerCalls = peer().getRtmCallManager();
        // The peer's call events go to peerEvents, where peerReceived() picks up incoming
        // invitations.
        peerCalls.setEventListener(listener(RtmCallEventListener.class));
        String invitation = "{'calleeId':'" + peerId + "','channelId':'room','content':'call me'}";

        assertEquals(0, code(module::sendLocalInvitation, invitation));
        // The invitation reaching the peer is reported with state 2.
        assertEquals(2, next(events, "onLocalInvitationReceivedByPeer").getJSONObject("localInvitation").getIntValue("state"));
        // peerReceived waits for the peer to get the invitation and sets the response, which the
        // module's user then reads in onLocalInvitationAccepted.
        peerCalls.acceptRemoteInvitation(peerReceived("yes"), null);
        assertEquals("yes", next(events, "onLocalInvitationAccepted").getString("response"));
        assertEquals(0, code(module::sendLocalInvitation, invitation));
        peerCalls.refuseRemoteInvitation(peerReceived("busy"), null);
        assertEquals("busy", next(events, "onLocalInvitationRefused").getString("response"));
        assertEquals(0, code(module::sendLocalInvitation, invitation));
        assertEquals(0, code(module::cancelLocalInvitation, invitation));
        // Cancelling is reported with state 5.
        assertEquals(5, next(events, "onLocalInvitationCanceled").getJSONObject("localInvitation").getIntValue("state"));

        // From here the peer invites the module's user, and the one LocalInvitation object is sent
        // three times.
        LocalInvitation call = peerCalls.createLocalInvitation(me);
        call.setContent("ring");
        // calleeId here holds the inviting peer's id, which is how the answer names the invitation
        // it accepts or refuses.
        String answer = "{'calleeId':'" + peerId + "','response':'ok'}";
        peerCalls.sendLocalInvitation(call, null);
        assertEquals("ring", next(events, "onRemoteInvitationReceived").getJSONObject("remoteInvitation").getString("content"));
        assertEquals(0, code(module::acceptRemoteInvitation, answer));
        // Accepting is reported with state 4, and refusing below with state 3.
        assertEquals(4, next(events, "onRemoteInvitationAccepted").getJSONObject("remoteInvitation").getIntValue("state"));
        peerCalls.sendLocalInvitation(call, null);
        // Waits for the invitation to arrive before refusing, so the refusal does not race the
        // send.
        next(events, "onRemoteInvitationReceived");
        assertEquals(0, code(module::refuseRemoteInvitation, answer));
        assertEquals(3, next(events, "onRemoteInvitationRefused").getJSONObject("remoteInvitation").getIntValue("state"));
        peerCalls.sendLocalInvitation(call, null);
        next(events, "onRemoteInvitationReceived");
        peerCalls.cancelLocalInvitation(call, null);
        // Once the cancel has arrived there is no invitation left to accept, so accept answers -1.
        next(events, "onRemoteInvitationCanceled");
        assertEquals(-1, code(module::acceptRemoteInvitation, answer));
    }

    @Test
    public void logSettingsAnswerWithTheSdkCode() {
        // The Robolectric cache dir exists, so setLogFile answers 0; a missing subfolder or no
        // filePath answers -1, while the size and the filter are both accepted with 0.
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        assertEquals(0, code(module::setLogFile, "{'filePath':'" + dir + "'}"));
        assertEquals(-1, code(module::setLogFile, "{'filePath':'" + dir + "/missing'}"));
        assertEquals(-1, code(module::setLogFile, "{}"));
        assertEquals(0, code(module::setLogFileSize, "{'fileSizeInKBytes':1024}"));
        assertEquals(0, code(module::setLogFilter, "{'filter':15}"));
    }

    // --- the rules and error paths under those parts

    @Test
    public void emptyListsAreRefusedAsInvalidArguments() {
        // There is no login in this test, yet each call is expected to answer 2, not the
        // not-logged-in codes of callsBeforeLoginFailWithNotLoggedIn (6 for
        // setLocalUserAttributes), so an empty list or map is refused before any login check.
        assertEquals(2, code(module::setLocalUserAttributes, "{}"));
        assertEquals(2, code(module::addOrUpdateLocalUserAttributes, "{}"));
        assertEquals(2, code(module::deleteLocalUserAttributesByKeys, "{'attributeKeys':[]}"));
        assertEquals(2, code(module::getUserAttributesByKeys, "{'userId':'" + me + "','attributeKeys':[]}"));
        assertEquals(2, code(module::setChannelAttributes, "{'channelId':'room','attributes':{}}"));
        assertEquals(2, code(module::addOrUpdateChannelAttributes, "{'channelId':'room','attributes':{}}"));
        assertEquals(2, code(module::deleteChannelAttributesByKeys, "{'channelId':'room','attributeKeys':[]}"));
        assertEquals(2, code(module::getChannelAttributesByKeys, "{'channelId':'room','attributeKeys':[]}"));
        assertEquals(2, code(module::getChannelMemberCount, "{'channelIds':[]}"));
    }

    @Test
    public void unknownChannelsAndChannelsDroppedByLogoutAnswerMinusOne() {
        // A channel id never passed to createChannel makes join, leave, getMembers,
        // sendChannelMessage and channelRelease all answer -1, even before login.
        String unknown = "{'channelId':'never-made'}";
        assertEquals(-1, code(module::join, unknown));
        assertEquals(-1, code(module::leave, unknown));
        assertEquals(-1, code(module::getMembers, unknown));
        assertEquals(-1, code(module::sendChannelMessage, message("channelId", "never-made", "hi")));
        assertEquals(-1, code(module::channelRelease, unknown));

        login();
        String room = "{'channelId':'room-" + me + "'}";
        assertEquals(0, code(module::createChannel, room));
        // Logout drops the channels made earlier: the room created after login now answers join
        // with -1.
        assertEquals(0, code(module::logout));
        assertEquals(-1, code(module::join, room));
    }

    @Test
    public void callsBeforeLoginFailWithNotLoggedIn() {
        String room = "{'channelId':'room-" + me + "'}";
        // createChannel works before login, but the calls after it each fail with their own code:
        // 8 for join and a peer message, 102 for getMembers, 6 for user and channel attributes, 5
        // for the status query and 2 for logout.
        assertEquals(0, code(module::createChannel, room));
        assertEquals(8, code(module::join, room));
        assertEquals(102, code(module::getMembers, room));
        assertEquals(8, code(module::sendMessageToPeer, message("peerId", me, "hi")));
        assertEquals(6, code(module::setLocalUserAttributes, "{'a':'1'}"));
        assertEquals(6, code(module::getChannelAttributes, room));
        assertEquals(5, code(module::queryPeersOnlineStatus, "{'peerIds':['" + me + "']}"));
        assertEquals(2, code(module::logout));
    }

    @Test
    public void onlySubscriptionOptionZeroIsAnswered() {
        login();
        JsReplies replies = new JsReplies();
        // Both answers go to one JsReplies; first() waits for an answer, and the list then holds
        // only the option-0 reply.
        module.queryPeersBySubscriptionOption(JSON.parseObject("{'option':1}"), replies);
        module.queryPeersBySubscriptionOption(JSON.parseObject("{'option':0}"), replies);
        assertEquals(0, first(replies).getIntValue("code"));
        assertEquals(1, replies.replies.size());
    }

    @Test
    public void releasedClientFailsEveryCall() throws Exception {
        // Uses a bare client rather than the module, to show what a released client answers.
        peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "demo-app", listener(RtmClientListener.class));
        peer.release();
        Result<Void> login = new Result<>(), logout = new Result<>(), attributes = new Result<>();
        // After release, login fails with 11, logout and setLocalUserAttributes fail with 1,
        // getRtmCallManager gives null, and createChannel throws.
        peer.login("", peerId, login);
        assertEquals(11, login.code());
        peer.logout(logout);
        assertEquals(1, logout.code());
        peer.setLocalUserAttributes(List.of(new RtmAttribute("a", "1")), attributes);
        assertEquals(1, attributes.code());
        assertNull(peer.getRtmCallManager());
        assertThrows(RuntimeException.class, () -> peer.createChannel("room", null));
    }

    @Test
    public void invitationMistakesAreAnswered() throws Exception {
        login();
        module.setCallEventListener();
        // An empty calleeId, and an accept or refuse for an invitation never received, answer -1
        // directly.
        assertEquals(-1, code(module::sendLocalInvitation, "{'calleeId':'','content':'call me'}"));
        assertEquals(-1, code(module::acceptRemoteInvitation, "{'calleeId':'nobody','response':'yes'}"));
        assertEquals(-1, code(module::refuseRemoteInvitation, "{'calleeId':'nobody','response':'no'}"));
        // Cancelling an invitation never sent to an offline id answers 3.
        assertEquals(3, code(module::cancelLocalInvitation, "{'calleeId':'nobody-" + me + "'}"));
        // Sending to that id answers 0 at once and fails later through onLocalInvitationFailure
        // with code 1.
        assertEquals(0, code(module::sendLocalInvitation, "{'calleeId':'nobody-" + me + "'}"));
        assertEquals(1, next(events, "onLocalInvitationFailure").getIntValue("errorCode"));
    }

    @Test
    public void pendingInvitationsFailWhenThePeerGoesOffline() throws Exception {
        login();
        module.setCallEventListener();
        RtmCallManager peerCalls = peer().getRtmCallManager();
        // When the peer logs out, its invitation to the module and the module's invitation to it
        // are both pending; both fail with code 1, and the received one can no longer be accepted.
        peerCalls.sendLocalInvitation(peerCalls.createLocalInvitation(me), null);
        next(events, "onRemoteInvitationReceived");
        assertEquals(0, code(module::sendLocalInvitation, "{'calleeId':'" + peerId + "'}"));
        peer.logout(null);
        assertEquals(1, next(events, "onRemoteInvitationFailure").getIntValue("errorCode"));
        assertEquals(1, next(events, "onLocalInvitationFailure").getIntValue("errorCode"));
        assertEquals(-1, code(module::acceptRemoteInvitation, "{'calleeId':'" + peerId + "','response':'yes'}"));
    }

    // --- helpers

    private void login() {
        // Logs in with an empty token, as the test's own name.
        assertEquals(0, code(module::login, "{'token':'','userId':'" + me + "'}"));
    }

    /** The peer: a second client, logged in as peerId, whose events go to peerEvents. */
    private RtmClient peer() throws Exception {
        // Stored in the field so tearDown releases it; a second call replaces the field with a new
        // client.
        peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "demo-app", listener(RtmClientListener.class));
        Result<Void> login = new Result<>();
        peer.login("", peerId, login);
        assertEquals(0, login.code());
        return peer;
    }

    /**
     * Calls peer(), so each call logs in a new peer client before creating and joining the
     * channel.
     */
    private RtmChannel peerInChannel(String channelId) throws Exception {
        RtmChannel channel = peer().createChannel(channelId, listener(RtmChannelListener.class));
        Result<Void> join = new Result<>();
        channel.join(join);
        assertEquals(0, join.code());
        return channel;
    }

    /** The next invitation the peer receives, with its answer set. */
    private RemoteInvitation peerReceived(String response) {
        // Takes the oldest invitation event from peerEvents, whose args[0] is the
        // RemoteInvitation; the response has to be set before the accept or refuse that sends it.
        RemoteInvitation received = (RemoteInvitation) args(next(peerEvents, "RtmCallEventListener.onRemoteInvitationReceived"))[0];
        received.setResponse(response);
        return received;
    }

    private List<String> attributeKeys(String channelId) {
        // The keys come back in the order getChannelAttributes lists them.
        return reply(module::getChannelAttributes, "{'channelId':'" + channelId + "'}").getJSONArray("rtmChannelAttributes")
                .stream().map(attribute -> ((JSONObject) attribute).getString("key")).toList();
    }

    private static String message(String to, String id, String text) {
        // Ids and text are inserted unescaped, so a quote in them would break the JSON; historical
        // and offline messaging are both off.
        return "{'" + to + "':'" + id + "','text':'" + text + "','enableHistoricalMessaging':false,'enableOfflineMessaging':false}";
    }

    /** A listener of the peer's that keeps each event as {"rtmEvent": "Type.method", "args": [...]}. */
    private <T> T listener(Class<T> type) {
        // Each call of any interface method becomes one event in peerEvents; returning null suits
        // void methods, while a method with a primitive return would make the proxy throw
        // NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            JSONObject event = new JSONObject();
            event.put("rtmEvent", type.getSimpleName() + "." + method.getName());
            // args is the raw Object[] the proxy received, which is null for a method without
            // parameters.
            event.put("args", args);
            peerEvents.invoke(event);
            return null;
        }));
    }

    private static Object[] args(JSONObject event) {
        return (Object[]) event.get("args");
    }

    private JSONObject reply(BiConsumer<JSONObject, JSCallback> method, String option) {
        JsReplies replies = new JsReplies();
        // JSON.parseObject accepts the single-quoted option strings used throughout.
        method.accept(JSON.parseObject(option), replies);
        return first(replies);
    }

    private JSONObject reply(Consumer<JSCallback> method) {
        JsReplies replies = new JsReplies();
        method.accept(replies);
        return first(replies);
    }

    private int code(BiConsumer<JSONObject, JSCallback> method, String option) {
        // getIntValue gives 0 when the reply has no code field, so such a reply counts as success.
        return reply(method, option).getIntValue("code");
    }

    private int code(Consumer<JSCallback> method) {
        return reply(method).getIntValue("code");
    }

    private static JSONObject first(JsReplies replies) {
        // Round-trips the first reply through JSON text so any object the module passed reads as a
        // JSONObject; unlike next(), it leaves the reply in the list, so repeated calls see the
        // same one.
        return await(() -> replies.replies.isEmpty() ? null : JSON.parseObject(JSON.toJSONString(replies.replies.get(0))));
    }

    /** Waits for the first event of that name and takes it off the list. */
    private static JSONObject next(JsReplies events, String name) {
        return await(() -> {
            // Iterates a snapshot of the CopyOnWriteArrayList; remove() returns false if the event
            // was already taken, and the loop then keeps looking.
            for (Object event : events.replies) {
                if (name.equals(((JSONObject) event).getString("rtmEvent")) && events.replies.remove(event)) return (JSONObject) event;
            }
            return null;
        });
    }

    private static <T> T await(Supplier<T> found) {
        // 500 tries with 10 ms sleeps give about 5 s; a null from found means keep waiting.
        for (int i = 0; i < 500; i++) {
            T value = found.get();
            if (value != null) return value;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no answer within 5 s");
    }

    /** A ResultCallback as an app passes it; code() waits for the answer, 0 for success. */
    private static class Result<T> implements ResultCallback<T> {
        /**
         * The queue lets code() block until onSuccess or onFailure runs, on whatever thread the
         * client calls back on; each callback adds one code and each code() takes one.
         */
        private final BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        T value;

        @Override
        public void onSuccess(T value) {
            // The value is written before the 0 is queued, and a handoff through the queue makes
            // that write visible to the thread that takes the code.
            this.value = value;
            codes.add(0);
        }

        @Override
        public void onFailure(ErrorInfo error) {
            // The value is left untouched, so a fresh Result keeps null after a failure.
            codes.add(error.getErrorCode());
        }

        int code() throws InterruptedException {
            // Waits up to 5 s for the next code, then fails the test.
            Integer code = codes.poll(5, TimeUnit.SECONDS);
            if (code == null) throw new AssertionError("no answer within 5 s");
            return code;
        }
    }
}
