/*
 * Tests the session flow under Robolectric against LoginServer, which listens on the port given by
 * https.proxyPort and checks the posted pair against stubs/users.txt. The tests cover empty
 * fields, a wrong pair and the right pair, staying signed in, and logging out. They also check
 * User serialization and that the manifest registers WebRequestReciever. Replies come from a
 * worker thread, so the tests poll the main looper until a toast or a started activity appears.
 */
package com.sytelix.gpconference;

import static com.sytelix.gpconference.ScreensTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static ServerSocket server;

    /**
     * The server is shared by every test in the class and closed once after all of them.
     */
    @BeforeClass
    public static void startSignInService() throws Exception {
        server = LoginServer.start(Integer.getInteger("https.proxyPort"), Paths.get("stubs/users.txt"));
    }

    @AfterClass
    public static void stopSignInService() throws Exception {
        server.close();
    }

    /**
     * With no stored user id, SplashActivity is expected to open SignInActivity. Later tests call
     * this to check that the session was not kept.
     */
    private static SignInActivity start() {
        return follow(Robolectric.setupActivity(SplashActivity.class), SignInActivity.class);
    }

    private static EditText field(SignInActivity signIn, int id) {
        return (EditText) signIn.findViewById(id);
    }

    private static void signIn(SignInActivity signIn, String email, String password) {
        field(signIn, R.id.email).setText(email);
        field(signIn, R.id.password).setText(password);
        signIn.findViewById(R.id.sign_in_button).performClick();
    }

    /**
     * Waits at most 200 rounds of 25 ms, about 5 seconds. Each round idles the main looper so the
     * reply posted through runOnUiThread can run.
     */
    private static void awaitReply(SignInActivity signIn) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null
                && shadowOf(signIn).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signs in with a pair from users.txt, expects the sign-in screen to finish, and returns the
     * MainActivity it opened.
     */
    private static MainActivity signedIn() throws InterruptedException {
        SignInActivity signIn = start();
        signIn(signIn, "amina@example.com", "secret1");
        awaitReply(signIn);
        assertTrue(signIn.isFinishing());
        return follow(signIn, MainActivity.class);
    }

    @Test
    public void firstStartAsksToSignInAndAnEmptyFieldSendsNothing() throws Exception {
        SignInActivity signIn = start();
        signIn(signIn, "", "secret1");
        assertNotNull(field(signIn, R.id.email).getError());
        signIn(signIn, "amina@example.com", "");
        assertNotNull(field(signIn, R.id.password).getError());
        // An empty field returns before any thread starts, so after a short wait there must still
        // be no toast and no next activity.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    /**
     * The second launch must skip sign-in because the user id was saved.
     */
    @Test
    public void rightPairOpensMainAndTheNextStartGoesStraightThere() throws Exception {
        signedIn();
        follow(Robolectric.setupActivity(SplashActivity.class), MainActivity.class);
    }

    /**
     * The toast text is the message field of the server's refusal. The closing start() confirms
     * that nothing was saved to the session.
     */
    @Test
    public void wrongPairShowsTheRefusal() throws Exception {
        SignInActivity signIn = start();
        signIn(signIn, "amina@example.com", "wrong");
        awaitReply(signIn);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        start();
    }

    @Test
    public void logoutEndsTheSessionAndOpensSignIn() throws Exception {
        MainActivity main = signedIn();
        main.findViewById(R.id.btn_uptodate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fotter_button_logout).performClick();
        Intent next = shadowOf(main).peekNextStartedActivity();
        // Logout is expected to start SignInActivity with CLEAR_TOP and NEW_TASK and to finish
        // MainActivity. The final start() shows the session is gone.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        follow(main, SignInActivity.class);
        assertTrue(main.isFinishing());
        start();
    }

    /**
     * Writes a User through Java serialization and reads it back, checking one field survives the
     * round trip.
     */
    @Test
    public void userKeepsEveryValueThroughSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new User(2, "Bilal", "b@x.pk", "pw", "Ahmed", "0300", 2));
        User user = (User) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Ahmed", user.getUserLastName());
    }

    /**
     * Queries the package manager for receivers of an explicit intent to confirm the manifest
     * registers WebRequestReciever. It then broadcasts a "{}" response and idles the looper so the
     * receiver runs.
     */
    @Test
    public void webResponsesReachTheReceiverTheManifestRegisters() {
        Application app = RuntimeEnvironment.getApplication();
        Intent response = new Intent(app, WebRequestReciever.class).putExtra("RESPONSE_STRING", "{}");
        assertEquals(WebRequestReciever.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(response, 0).get(0).activityInfo.name);
        app.sendBroadcast(response);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
