/*
 * Replays a text script of plugin calls against the classes listed in PLUGINS inside one
 * Robolectric test. Each line is split into a call name and JSON options. The named plugin is
 * taken from the made cache, or built once with the shared UniSDKInstance. Its annotated method is
 * invoked by reflection, with arguments chosen by parameter type. Callbacks print their data and
 * non-void results print as JSON. settle pumps the main looper after every line, so events land
 * under the line that caused them.
 */
import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The uni-app host's part, which is not served: reads the script named by -Dscript, one JS call a
 * line ("Module.method {json}"), creates each module or component once on first use, and calls
 * its @UniJSMethod method of that name. Replies, events and return values are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    /**
     * Maps script names to class names. For a name not listed, PLUGINS.get returns null and
     * Class.forName then throws, ending the test.
     */
    private static final Map<String, String> PLUGINS = Map.of(
            "RtcModule", "org.ar.arsdk.RtcModule",
            "RtcComponent", "org.ar.arsdk.RtcComponent",
            "RtmModule", "org.ar.arrtm.RtmModule");
    /**
     * Plugins made so far, keyed by script name, so later lines reuse the same object and whatever
     * state earlier calls left in it.
     */
    private final Map<String, Object> made = new HashMap<>();
    private UniSDKInstance instance;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as a user answers the runtime prompts
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE);
        instance = new UniSDKInstance(app);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // For the line RtcModule.foo {"a":1}, space is 13, so call becomes "RtcModule.foo" and
            // option {"a":1}. A line without a space gets an empty option. Only the first space
            // splits the line, so spaces inside the JSON are kept.
            int space = line.indexOf(' ');
            String call = space < 0 ? line : line.substring(0, space);
            JSONObject option = space < 0 ? new JSONObject() : JSON.parseObject(line.substring(space + 1));
            // In that example dot is 9, which splits plugin "RtcModule" from method "foo". A call
            // without a dot makes substring(0, -1) throw.
            int dot = call.indexOf('.');
            Object plugin = pluginOf(call.substring(0, dot));
            Method method = jsMethod(plugin.getClass(), call.substring(dot + 1));
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Each parameter is filled by its type alone. A JSCallback gets a printer labelled
                // with the call, and a JSONObject gets the parsed option itself. Any other type
                // gets the option converted by toJavaObject.
                args[i] = types[i] == JSCallback.class ? printer(call)
                        : types[i] == JSONObject.class ? option : option.toJavaObject(types[i]);
            }
            // An exception thrown by the plugin comes back wrapped in InvocationTargetException
            // and fails the test.
            Object result = method.invoke(plugin, args);
            if (method.getReturnType() != void.class) {
                System.out.println(call + " returns " + JSON.toJSONString(result));
            }
            settle();
        }
        settle();
    }

    /**
     * UniModule subclasses are built with their no-arg constructor and given the shared instance
     * through the field. Any other class must have the three-argument component constructor, which
     * is passed a null parent and null data here.
     */
    private Object pluginOf(String name) throws Exception {
        Object plugin = made.get(name);
        if (plugin == null) {
            Class<?> type = Class.forName(PLUGINS.get(name));
            if (UniModule.class.isAssignableFrom(type)) {
                plugin = type.getConstructor().newInstance();
                ((UniModule) plugin).mUniSDKInstance = instance;
            } else {
                plugin = type.getConstructor(UniSDKInstance.class, AbsVContainer.class, AbsComponentData.class)
                        .newInstance(instance, null, null);
            }
            made.put(name, plugin);
        }
        return plugin;
    }

    /**
     * getMethods also covers public inherited methods. The first one with this name and the
     * annotation wins, and getMethods gives no set order among overloads.
     */
    private static Method jsMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException("no @UniJSMethod " + type.getSimpleName() + "." + name);
    }

    private static JSCallback printer(String call) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(call + " -> " + JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }

    /** Lets the main looper run and waits a short while for callbacks that come later. */
    private static void settle() throws InterruptedException {
        // Three rounds of idle then a 100 ms sleep, then a final idle, so tasks posted during the
        // last sleep still run before the next line.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
