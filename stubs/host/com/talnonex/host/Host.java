// Stand-in for the chat-robot host app that loads the plug-in: under Robolectric it starts the
// stand-in music server, loads com.talnonex.app.Main, hands it each chat line of stdin and prints
// every reply part as "type: value".
package com.talnonex.host;

import com.talnonex.aidl.PluginMsg;
import com.talnonex.app.Main;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Host {

  public static void main(String[] args) {
    // Robolectric's main looper thread keeps the JVM alive, hence the exit.
    Result result = JUnitCore.runClasses(Host.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    MusicServer.start();
    Main main = new Main();
    main.onLoad(RuntimeEnvironment.getApplication(), msg -> {
      for (String[] part : msg.getMsgs()) {
        System.out.println(part[0] + ": " + part[1]);
      }
    });
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      main.onMessageHandler(new PluginMsg(line));
    }
  }
}
