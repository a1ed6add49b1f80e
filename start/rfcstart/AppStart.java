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
 *   type <view id> [text]     taps the field, types the text (none: empties it), leaves the field
 *   click <view id or text>   taps a view, an icon, a tab, a dialog button or a list row
 *   enter <view id>           presses the keyboard's Enter in a field
 *   swipe <list id> <row>     swipes a list row to the left to show its menu
 *   pull <view id>            pulls a refresh layout down
 *   back                      presses the back button
 *   reopen                    closes every screen and starts the app from its launcher again
 *   version <v>               the server offers version v from then on
 *   agreement <text>          the server publishes a new privacy agreement
 *   wait <seconds>            lets the app run
 *   quit
 * Icons show as (description). A command by id or text acts on the first such view on screen,
 * one by <id>#n or <text>#n on the n-th, e.g. click iv_add_policy#2. The server prints the SMS
 * codes it sends ("[rfc-server] SMS to ..."), the review number's at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final String COMMANDS = "type <id> [text] | click <id or text> | enter <id> | swipe <list id> <row>"
            + " | pull <id> | back | reopen | version <v> | agreement <text> | wait <seconds> | quit"
            + " (<id>#n or <text>#n: the n-th on screen)";

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("[start] stand-in server at " + Driver.server().url());
        Driver driver = new Driver();
        // storage was allowed when the app was installed, so the entry page checks for updates
        shadowOf(Driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.launch(Driver.launcher());
        String shown = driver.describe();
        System.out.print(shown);
        shown = settle(driver, shown); // through the welcome delay and the login check
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split("\\s+", 3);
            String rest = line.trim().substring(words[0].length()).trim();
            try {
                if (words[0].equals("type") && words.length >= 2) {
                    driver.type(words[1], words.length == 3 ? words[2] : "");
                } else if (words[0].equals("click") && words.length >= 2) {
                    driver.click(rest);
                } else if (words[0].equals("enter") && words.length == 2) {
                    driver.enter(words[1]);
                } else if (words[0].equals("swipe") && words.length == 3) {
                    driver.swipe(words[1], Integer.parseInt(words[2]));
                } else if (words[0].equals("pull") && words.length == 2) {
                    driver.pull(words[1]);
                } else if (words[0].equals("back") && words.length == 1) {
                    driver.back();
                } else if (words[0].equals("reopen") && words.length == 1) {
                    driver.reopen();
                    shown = driver.describe();
                    System.out.print(shown);
                } else if (words[0].equals("version") && words.length == 2) {
                    Driver.server().setVersion(words[1]);
                } else if (words[0].equals("agreement") && words.length >= 2) {
                    Driver.server().setAgreement(rest);
                } else if (words[0].equals("wait") && words.length == 2) {
                    Driver.run((long) (Double.parseDouble(words[1]) * 1000));
                } else if (!words[0].isEmpty()) {
                    System.out.println("[start] commands: " + COMMANDS);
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
            String now = driver.describe(); // also takes in the screens and pages the app opened
            String toast = driver.newToast();
            if (toast != null) {
                System.out.println("  [toast] " + toast);
            }
            while (driver.external.size() > opened) {
                Intent intent = driver.external.get(opened++);
                System.out.println("  [opens] " + intent.getAction() + " " + intent.getDataString());
            }
            if (now.equals(shown)) {
                break;
            }
            System.out.print(now);
            shown = now;
        }
        return shown;
    }
}
