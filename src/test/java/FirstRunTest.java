/*
 * Checks the first start on a phone with nothing saved. Loading reaches 100 and ends on the
 * password form; then a password, a nick and seven key bindings lead to the main menu. After
 * exitMIDlet and a fresh start, the bindings, nick and password come back, and the first-run forms
 * are skipped.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class FirstRunTest extends Phone {

    @Test
    public void startLoadsEverythingThenAsksForThePassword() throws Exception {
        start();
        assertTrue(rr.loaded);
        assertEquals(100, rr.loadProgress);
        assertNotNull(rr.itemImages[9]);
        assertNotNull(rr.speenImages[0]);
        assertTrue(current() instanceof Form);
        assertTrue(((Form) current()).get(0).getLabel().startsWith("Введи пароль"));
    }

    @Test
    public void passwordNickAndSevenKeysLeadToTheMenuAndAreKeptAfterARestart() throws Exception {
        start();
        Form password = (Form) current();
        // OK with an empty field is ignored, so the same password form stays current.
        ok();
        assertSame("an empty password is refused", password, current());
        type("tajna");
        ok();
        Form nick = (Form) current();
        assertNotSame(password, nick);
        ok();
        assertSame("an empty nick is refused", nick, current());
        type("Vasya");
        ok();
        assertTrue(current() instanceof KeyBindingCanvas);
        press(UP, UP);
        // The second UP is already bound and is refused, so the binding screen stays on key 1.
        assertEquals("a key already bound is refused", 1, ((KeyBindingCanvas) current()).selectedKey);
        press(DOWN, RIGHT, LEFT, FIRE, KEY_1, KEY_3);
        assertTrue(current() instanceof MainMenuScreen);
        // A copy of the bound actions, compared with the ones read back by the new instance after
        // the restart.
        int[] keys = (int[]) rr.upgradeLevels.clone();

        rr.exitMIDlet();
        start();
        assertTrue("no first-run forms", current() instanceof MainMenuScreen);
        assertArrayEquals(keys, rr.upgradeLevels);
        assertEquals("Vasya", rr.playerName);
        assertEquals("tajna", rr.password);
    }
}
