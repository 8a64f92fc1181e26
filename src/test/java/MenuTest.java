/*
 * Checks the main menu: each item opens its screen and comes back with the first item selected. It
 * also checks minute, hour and day rollover through tick, that quitting keeps money, tackle,
 * records and the time, and the options list's vibration toggle, rebinding and delete-all.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class MenuTest extends Phone {

    @Test
    public void eachItemOpensItsScreenAndComesBack() throws Exception {
        startNewGame();
        press(FIRE);
        assertTrue(current() instanceof WaterMenuCanvas);
        press(KEY_1);
        assertTrue(current() instanceof MainMenuScreen);
        press(RIGHT, FIRE);
        assertTrue(current() instanceof GameCanvas);
        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
        assertTrue(current() instanceof MainMenuScreen);
        press(RIGHT, FIRE);
        assertTrue(current() instanceof CatalogCanvas);
        press(KEY_1, RIGHT, FIRE);
        assertTrue(current() instanceof RecordCanvas);
        press(RIGHT, FIRE, RIGHT, FIRE);
        assertTrue(current() instanceof List);
        press(DOWN, DOWN, DOWN, FIRE);
        assertTrue("back", current() instanceof MainMenuScreen);
        assertEquals(0, ((MainMenuScreen) current()).selectedIndex);
    }

    @Test
    public void theClockMovesAMinuteASecondAndRollsOverHoursAndDays() throws Exception {
        startNewGame();
        MainMenuScreen menu = (MainMenuScreen) current();
        int minute = rr.minute;
        // 1200 ms leaves room for the first tick after the timer's 1000 ms delay. The timer is
        // then cancelled so the tick calls below run alone.
        Thread.sleep(1200);
        assertNotEquals(minute, rr.minute);
        menu.timer.cancel();

        rr.hour = 5;
        rr.minute = 59;
        // 5:59 becomes 6:00 in one tick, and daytime turns on because it is worked out again every
        // tick.
        menu.tick();
        assertEquals(6, rr.hour);
        assertEquals(0, rr.minute);
        assertTrue("day from 6", rr.daytime);

        rr.hour = 10;
        rr.minute = 63; // the trip to the paid pond adds 5 minutes
        menu.tick();
        assertEquals(11, rr.hour);
        // 63 + 1 = 64 minutes, less 60, gives 4 and moves the hour from 10 to 11.
        assertEquals(4, rr.minute);

        rr.hour = 21;
        rr.minute = 59;
        menu.tick();
        assertFalse("night from 22", rr.daytime);

        rr.hour = 23;
        rr.minute = 59;
        rr.extraLives = 1;
        rr.hasBoat = true;
        rr.keepnetCount = 1;
        rr.keepnetFish[0][1] = 1;
        // One tick from 23:59 changes the day: the licence count falls from 1 to 0, hasBoat
        // follows it, and the kept fish is marked stale.
        menu.tick();
        assertEquals(0, rr.hour);
        assertEquals("the licence loses a day", 0, rr.extraLives);
        assertFalse(rr.hasBoat);
        assertEquals("kept fish go stale", 0, rr.keepnetFish[0][1]);
    }

    @Test
    public void quittingKeepsTheProgressForTheNextStart() throws Exception {
        startNewGame();
        press(RIGHT, FIRE, FIRE, FIRE); // base, shop, buy the first rod
        // The starting 50 $ less the 10 $ first rod.
        assertEquals(40, rr.money);
        rr.fishRecords[3] = 150;
        rr.hour = 23;
        rr.minute = 27;
        press(KEY_1, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE); // back to the base, then the menu
        press(RIGHT, RIGHT, RIGHT, RIGHT, FIRE); // quit

        start();
        assertTrue(current() instanceof MainMenuScreen);
        assertEquals(40, rr.money);
        assertEquals(1, rr.itemCounts[0]);
        assertEquals(1, rr.rodCatches[0]);
        assertEquals(150, rr.fishRecords[3]);
        assertEquals(23, rr.hour);
        assertEquals(27, rr.minute);
        // 23:27 is restored, and hour 23 is past 21, so it is night.
        assertFalse("still night", rr.daytime);
    }

    @Test
    public void optionsVibrationKeysDeleteAllAndBack() throws Exception {
        startNewGame();
        // LEFT, LEFT cannot go below item 0, so the four RIGHTs land on the options item, index 4.
        press(LEFT, LEFT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
        List options = (List) current();
        assertEquals("вибра: вкл", options.getString(0));
        press(FIRE);
        assertEquals(1, rr.vibrationOff);
        assertEquals("вибра: выкл", options.getString(0));
        rr.exitMIDlet();

        start();
        assertEquals("vibration stays off", 1, rr.vibrationOff);
        press(RIGHT, RIGHT, RIGHT, RIGHT, FIRE, DOWN, FIRE);
        assertTrue(current() instanceof KeyBindingCanvas);
        // These keys bind UP as forward, DOWN as back and KEY_1 as select, in place of RIGHT, LEFT
        // and FIRE.
        press(LEFT, RIGHT, UP, DOWN, KEY_1, FIRE, KEY_3);
        assertTrue(current() instanceof MainMenuScreen);
        // From item 4, three DOWNs step back to item 1, the base.
        press(DOWN, DOWN, DOWN, KEY_1); // from the options item: now DOWN is "previous" and 1 is "choose"
        assertTrue(current() instanceof GameCanvas);

        rr.exitMIDlet();
        start();
        // A fresh menu starts at item 0, four UPs reach options, and in the list DOWN, DOWN and
        // FIRE choose row 2, delete all.
        press(UP, UP, UP, UP, KEY_1, DOWN, DOWN, FIRE); // options (with the new keys), delete all
        start();
        assertTrue("a first run again", current() instanceof Form);
    }
}
