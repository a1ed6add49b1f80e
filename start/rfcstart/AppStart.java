package rfcstart;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does - the manifest's launcher under MyApplication - with the
 * stand-in server in the same run, prints each screen it reaches, then takes commands on stdin:
 *   type <view id> <text>   click <view id or text>   swipe <list id> <row>   wait <seconds>   quit
 * The server prints the SMS codes it sends ("[rfc-server] SMS to ...").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("[start] stand-in server at " + Driver.server().url());
        Driver driver = new Driver();
        // storage was allowed when the app was installed, so the entry page checks for updates
        shadowOf(Driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = Driver.app().getPackageManager().getLaunchIntentForPackage(Driver.app().getPackageName());
        driver.launch(launcher);
        String shown = driver.describe();
        System.out.print(shown);
        shown = settle(driver, shown); // through the welcome delay and the login check
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                if (words[0].equals("type") && words.length == 3) {
                    driver.type(words[1], words[2]);
                } else if (words[0].equals("click") && words.length >= 2) {
                    driver.click(line.trim().substring(6).trim());
                } else if (words[0].equals("swipe") && words.length == 3) {
                    driver.swipe(words[1], Integer.parseInt(words[2]));
                } else if (words[0].equals("wait") && words.length == 2) {
                    Driver.run((long) (Double.parseDouble(words[1]) * 1000));
                } else if (!words[0].isEmpty()) {
                    System.out.println("[start] commands: type <id> <text> | click <id or text> | swipe <list id> <row> | wait <seconds> | quit");
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("[start] " + e.getMessage());
            }
            shown = settle(driver, shown);
        }
    }

    private static int opened;

    /** Runs the app until its screen stays the same for a while, printing each new screen. */
    private static String settle(Driver driver, String shown) {
        for (int i = 0; i < 20; i++) {
            Driver.run(1200);
            String toast = driver.newToast();
            if (toast != null) {
                System.out.println("  [toast] " + toast);
            }
            while (driver.external.size() > opened) {
                System.out.println("  [opens] " + driver.external.get(opened++));
            }
            String now = driver.describe();
            if (now.equals(shown)) {
                break;
            }
            System.out.print(now);
            shown = now;
        }
        return shown;
    }
}
