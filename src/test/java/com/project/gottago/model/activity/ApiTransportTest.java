package com.project.gottago.model.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import backend.Backend;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests go where the address setting points and replies come back, through the app's transport. */
@RunWith(RobolectricTestRunner.class)
public class ApiTransportTest {

    @Test
    public void fleetAssembledOverTheWireIsReadBackByItsParser() throws Exception {
        Backend backend = Backend.start();
        try {
            RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
            JSONObject code = call(queue, 1879113728, new JSONObject().put("user", "13800000020"));
            JSONObject user = call(queue, 1879113729, new JSONObject().put("user", "13800000020")
                    .put("passwd", "secret").put("checkCode", code.getString("checkCode")));
            String id = user.getString("userID");
            JSONObject fleet = call(queue, 1879113767, new JSONObject().put("token", user.getString("token"))
                    .put("fleetName", "环湖车队").put("members", new JSONArray().put(id)));
            FleetInfo info = FleetResp.parse(call(queue, 1879113779,
                    new JSONObject().put("token", id).put("fleetId", fleet.getString("fleetId"))));
            assertEquals("环湖车队", info.fleetName);
            assertEquals(Arrays.asList(id), info.members);
        } finally {
            backend.stop();
        }
    }

    private static JSONObject call(RequestQueue queue, int apiId, JSONObject json) throws Exception {
        final JSONObject[] reply = new JSONObject[1];
        queue.add(new JsonRequestHandler(apiId, json, new ApiCallback() {
            public void onError(int sn, VolleyError error) {
                throw new AssertionError(error);
            }

            public void onJsonResult(int sn, JSONObject jo) {
                reply[0] = jo;
            }

            public void onBitmapResult(int sn, Bitmap bitmap, int type) {
            }
        }).getRequest());
        for (long end = System.currentTimeMillis() + 10000; reply[0] == null && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, reply[0].getInt("error"));
        return reply[0];
    }
}
