/*
 * The game engine's part, for trying the project: launches MainActivity and sends it the game's
 * requests from the file named by -Drequests, one a line (Login, Logout, Pay <json>,
 * Report <json>, ExecCmd <cmd> <arg>, Key <code>). Every callback shows as a DoCallBack log line.
 */
package com.norsatia.yjzx;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        // Sends Log output, including the DoCallBack lines, to stdout so a run shows what the game
        // heard.
        ShadowLog.stream = System.out;
        // setup() drives create, start and resume, so the adapter has been through DoInit and
        // onCreate before the first request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SDK_Interface sdk = activity.mSDK;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("requests", "src/test/resources/requests.txt")), StandardCharsets.UTF_8)) {
            // The limit of 3 keeps everything after the second word in words[2], spaces included.
            // An empty line gives words[0] == "" and falls through to default.
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line);
            switch (words[0]) {
                case "Login":
                    sdk.Login("");
                    break;
                case "Logout":
                    sdk.Logout("");
                    break;
                case "Pay":
                    // substring(4) drops the "Pay " prefix and passes the rest of the line
                    // unsplit. A bare "Pay" line throws StringIndexOutOfBoundsException and ends
                    // the run.
                    sdk.Pay(line.trim().substring(4));
                    break;
                case "Report":
                    System.out.println("Report returned \"" + sdk.Report(line.trim().substring(7)) + "\"");
                    break;
                case "ExecCmd":
                    // A command with no argument is sent an empty string.
                    System.out.println("ExecCmd returned \"" + sdk.ExecCmd(words[1], words.length > 2 ? words[2] : "") + "\"");
                    // ReqExit only opens a dialog. Clicking its positive button and idling the
                    // main looper lets the exit run through the SDK, as a player confirming would.
                    if (words[1].equals("ReqExit")) {
                        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    break;
                case "Key":
                    int code = Integer.parseInt(words[1]);
                    // Going through dispatchKeyEvent makes the key take the same path as a real
                    // press: MainActivity.onKeyDown, then the adapter.
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    break;
                default:
                    break;
            }
        }
    }
}
