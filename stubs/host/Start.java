// The start command's host side (not a test; README: "Start"): under Robolectric it starts the replacement backend
// and relay on 127.0.0.1, gives the offline-map stand-in its city catalogue, registers a user with the code the
// backend texts to the phone (and a friend, who says hello over chat), launches WelcomeActivity, lets the splash
// hand over to GottaGoActivity, taps each bottom-bar tab, opens the offline maps from the "me" tab and writes a PNG
// of each screen under target/screens/.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.Backend;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.City;
import com.project.gottago.control.CityParser;
import com.project.gottago.R;
import com.project.gottago.model.activity.LoginParam;
import com.project.gottago.ui.OfflineActivity;
import com.project.gottago.ui.GottaGoActivity;
import com.project.gottago.ui.MainTabs;
import com.project.gottago.ui.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the whole app under Robolectric as one JUnit method, with the backend and the chat and map
 * classes living in the same JVM. The order of steps matters: the backend must be up before the
 * phone code is asked for, and the login must finish before the friend's message can be addressed
 * to the user's id. The welcome activity must also have started its successor before the main
 * activity is built from that intent. Each wait is an idle step that sleeps, then drains the main
 * looper, so work posted from other threads reaches the UI before a screen is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * A path relative to the working directory; start creates it before the first shot, because
     * shoot does not.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        AppModel app = AppModel.getInstance();
        offlineCatalogue(app.getCityParser());
        String phone = "13900000000";
        // The check code is read back from the backend's verifyPhoneNumber reply, so no text
        // message has to be received.
        String code = backend.api.call("verifyPhoneNumber", new JSONObject().put("user", phone)).getString("checkCode");
        app.getDataStore().register(new LoginParam(phone, "secret", code));
        // Has no time limit: it keeps idling until isLoggedIn turns true.
        while (!app.isLoggedIn())
            idle();
        // a friend, registered the same way, says hello over chat
        String friendPhone = "13900000001";
        String friendCode = backend.api.call("verifyPhoneNumber", new JSONObject().put("user", friendPhone)).getString("checkCode");
        // The friend is registered straight through the backend API, not through the app, and its
        // numeric userID, turned into a string, becomes its chat account name.
        String friend = "" + backend.api.call("registerUser", new JSONObject().put("user", friendPhone).put("passwd", "secret")
                .put("checkCode", friendCode)).getInt("userID");
        // The same id serves as both account name and password.
        EMChatManager.getInstance().createAccountOnServer(friend, friend);
        EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
        hello.setFrom(friend);
        // The user id is only known once the login loop above has ended.
        hello.setReceipt(app.getUserModel().getUserId());
        hello.addBody(new TextMessageBody("你好，周末一起去环湖？"));
        // A null callback means the outcome of the send is not checked.
        EMChatManager.getInstance().sendMessage(hello, null);
        screens.mkdirs();

        // setup takes the activity through create, start and resume and makes it visible, so the
        // decor view has a size when it is drawn.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shoot(welcome.get(), "0-welcome");
        Intent next;
        // Robolectric does not launch started activities itself; the loop idles until the splash
        // has asked for its next one and keeps that intent.
        while ((next = shadowOf(welcome.get()).getNextStartedActivity()) == null)
            idle();
        // Built from the captured intent, so any extras the splash set reach the main activity.
        GottaGoActivity main = Robolectric.buildActivity(GottaGoActivity.class, next).setup().get();
        welcome.pause().stop().destroy();
        idle();
        shoot(main, "1-main");
        // The labels pair with MainTabs.menuIds by position, and the loop runs to
        // MainTabs.tabCount, so this array needs at least that many entries.
        String[] names = {"chat", "activity", "me", "photo", "team"};
        for (int i = 0; i < MainTabs.tabCount; i++) {
            main.findViewById(MainTabs.menuIds[i]).performClick();
            idle();
            shoot(main, (i + 2) + "-tab-" + names[i]);
        }
        // Returns to the "me" tab, which holds the offline button, whichever tab the loop left
        // selected.
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.user_profile_offline_button).performClick();
        // The offline activity is built by hand from the intent the click recorded, and it is shot
        // without an idle step.
        shoot(Robolectric.buildActivity(OfflineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(), "7-offline");
        backend.stop();
    }

    private static void idle() throws InterruptedException {
        // The sleep gives other threads time to post their work; idle then runs everything already
        // queued on the main looper.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Provinces with their cities, single-city provinces as cities, the four municipalities hot. */
    private static void offlineCatalogue(CityParser parser) {
        ArrayList<MKOLSearchRecord> all = new ArrayList<MKOLSearchRecord>();
        ArrayList<MKOLSearchRecord> hot = new ArrayList<MKOLSearchRecord>();
        List<String> municipalities = Arrays.asList("北京", "天津", "上海", "重庆");
        for (Object o : parser.getProvinces()) {
            City province = (City) o;
            ArrayList<?> cities = parser.getCities(province.cityId);
            MKOLSearchRecord r;
            // A province with a single city is listed as that city (type 2, no children);
            // otherwise the province is listed as type 1 with each of its cities as a type 2
            // child. All sizes are 0.
            if (cities.size() == 1) {
                City city = (City) cities.get(0);
                r = new MKOLSearchRecord(city.cityId, city.cityName, 0, 2);
            } else {
                r = new MKOLSearchRecord(province.cityId, province.cityName, 0, 1);
                r.childCities = new ArrayList<MKOLSearchRecord>();
                for (Object c : cities)
                    r.childCities.add(new MKOLSearchRecord(((City) c).cityId, ((City) c).cityName, 0, 2));
            }
            all.add(r);
            // Matched by name after grouping, so a municipality listed as a single city appears as
            // the same record object in both lists.
            if (municipalities.contains(r.cityName))
                hot.add(r);
        }
        MKOfflineMap.setCatalogue(all, hot);
    }

    private void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view still has zero width or height, so the activity
        // must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ".png");
    }
}
