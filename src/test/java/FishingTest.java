import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class FishingTest extends Phone {

    /** from the menu: buys rod, reel, line, hook (each the n-th in its section), worms and a licence, chooses them */
    void rigUp(int rod, int line, int hook) throws Exception {
        rr.money = 100000;
        press(RIGHT, FIRE, FIRE); // base, shop
        // Section lists start on the first entry, so n - 1 DOWNs pick the n-th.
        pressTimes(DOWN, rod - 1);
        press(FIRE, RIGHT, FIRE, RIGHT); // the rod, the first reel
        pressTimes(DOWN, line - 1);
        press(FIRE, RIGHT);
        pressTimes(DOWN, hook - 1);
        press(FIRE, RIGHT, FIRE, RIGHT, FIRE, KEY_1); // the hook, worms, a licence (no fine), back to the base
        pressTimes(RIGHT, 5);
        press(FIRE, RIGHT, FIRE); // menu, bag
        press(FIRE, RIGHT, FIRE, RIGHT, FIRE, RIGHT, FIRE, RIGHT, FIRE, KEY_1);
        press(LEFT, LEFT); // the ponds item
    }

    void pressTimes(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /** casts and waits, repainting as the phone does, until a fish bites */
    FishingCanvas castUntilBite() throws Exception {
        FishingCanvas fishing = (FishingCanvas) current();
        press(FIRE);
        fishing.frameDelay = 1; // the wait runs fast; reeling runs at the phone's pace
        // Up to 6000 frames of 5 ms each, over 30 s, for a bite.
        for (int i = 0; i < 6000 && !fishing.hooked; i++) {
            frame();
            Thread.sleep(5);
        }
        // Back to 100 before reeling, so the tension builds at the phone's pace.
        fishing.frameDelay = 100;
        assertTrue("a bite", fishing.hooked);
        return fishing;
    }

    /** holds fire until the fish is out or the tackle gives */
    void reelIn(FishingCanvas fishing) throws Exception {
        // Pressed without release: fire is held for the whole loop.
        display().keyPressed(FIRE);
        // Up to 600 frames of 10 ms; ends when the cast is over or the catch shows.
        for (int i = 0; i < 600 && fishing.casting && !fishing.showingCatch; i++) {
            frame();
            Thread.sleep(10);
        }
        display().keyReleased(FIRE);
    }

    @Test
    public void aFishIsCaughtAtEachPondAndKept() throws Exception {
        startNewGame();
        rigUp(22, 8, 6);
        for (int pond = 0; pond < 3; pond++) {
            press(FIRE);
            pressTimes(RIGHT, pond);
            press(FIRE);
            FishingCanvas fishing = castUntilBite();
            assertEquals(pond, fishing.digitIndex);
            reelIn(fishing);
            assertTrue(fishing.showingCatch);
            assertEquals(pond + 1, rr.keepnetCount);
            // One fish per pond, so pond n fills keepnet slot n.
            assertEquals(Integer.toString(fishing.weight), rr.keepnetWeights[pond]);
            assertEquals(fishing.fishIndex, rr.keepnetFish[pond][0]);
            assertTrue(rr.fishRecords[fishing.fishIndex] >= fishing.weight);
            press(FIRE, KEY_1); // the catch closes, back to the menu
            assertTrue(current() instanceof MainMenuScreen);
        }
    }

    @Test
    public void castingWithoutTackleAndAFishOverTheLinesLimit() throws Exception {
        startNewGame();
        press(FIRE, FIRE, FIRE);
        FishingCanvas fishing = (FishingCanvas) current();
        assertTrue("Снасть не собрана", fishing.rigNotReady);
        press(FIRE, KEY_1, KEY_1);

        rigUp(22, 1, 1); // the first line holds 2 kg
        press(FIRE, FIRE);
        fishing = castUntilBite();
        fishing.strain = 200; // fire let go just after the reeling took the tension past the bar's end
        Image shot = Image.createImage(176, 220);
        fishing.paint(shot.getGraphics());
        int[] pixel = new int[1];
        // Sampled inside the bar, shifted by rr.turn and rr.score as the painting is.
        shot.getRGB(pixel, 0, 1, 10 + rr.turn, 155 + rr.score, 1, 1);
        // getRGB returns alpha in the top byte; the mask compares only the colour.
        assertEquals("the full tension bar is red", 0xFF0000, pixel[0] & 0xFFFFFF);
        fishing.strain = 0;
        // 1 g over the first line's 2 kg.
        fishing.weight = 2001;
        reelIn(fishing);
        assertTrue("леска наебнулась", fishing.gotAway);
        // The loss takes 10 from the line's 100, one hook of 10 and one bait of 20.
        assertEquals(90, rr.lineCatches[0][1]);
        assertEquals(9, rr.hookCatches[0][1]);
        assertEquals(19, rr.baitCatches[0][1]);
        assertEquals(0, rr.keepnetCount);
    }
}
