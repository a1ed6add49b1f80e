package com.quarovan.rfc;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.quarovan.rfc.cloud.ServiceGenerator;
import com.quarovan.rfc.constants.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import rfcserver.RfcServer;
import rfcstart.Driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app under Robolectric, driven like a user through rfcstart.Driver,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger mobiles = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);
    protected final Driver app = new Driver();
    protected RfcServer server;

    @Before
    public void startServer() {
        server = Driver.server();
    }

    /** Runs the main looper until every request the app sent is answered and its reply handled. */
    protected static void waitForReplies() {
        Driver.waitFor(() -> {
            try {
                Field client = ServiceGenerator.class.getDeclaredField("client");
                client.setAccessible(true);
                return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone number no other test uses. */
    protected static String newMobile() {
        return String.format("139%08d", mobiles.incrementAndGet());
    }

    /** Logs a new adviser in on the server and keeps the login as CodeActivity does; returns its id. */
    protected int login() {
        String mobile = newMobile();
        call("api/login.do", "method=sendSms&mobile=" + mobile);
        JsonObject user = call("api/login.do", "method=login&mobile=" + mobile + "&code=" + server.lastCode(mobile)).getAsJsonObject();
        Hawk.put(Constant.TOKEN, user.get("token").getAsString());
        Hawk.put(Constant.MOBILE, mobile);
        Hawk.put(Constant.USERID, user.get("id").getAsInt());
        Hawk.put(Constant.USERNAME, user.get("username").getAsString());
        return user.get("id").getAsInt();
    }

    /** Posts form parameters to the server as the app would and returns data (status must be 1). */
    protected JsonElement call(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/RFC/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject body = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(body.toString(), 1, body.get("status").getAsInt());
            return body.get("data");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
