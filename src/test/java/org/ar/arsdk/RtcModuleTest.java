package org.ar.arsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.ar.JsReplies;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RtcModuleTest {
    private final RtcModule module = new RtcModule();
    private final JsReplies events = new JsReplies();
    private final JsReplies replies = new JsReplies();

    @Before
    public void setUp() {
        module.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (RtcModule.mRtcEngine != null) {
            module.destroyRtc(new JsReplies());
        }
    }

    @Test
    public void createStartsTheEngineAfterSetCallBack() {
        module.setCallBack(events);
        module.create(JSONObject.parseObject("{\"appId\":\"demo-app\"}"), replies);
        assertEquals(0, replies.last().getIntValue("code"));
        assertNotNull(RtcModule.mRtcEngine);
    }
}
