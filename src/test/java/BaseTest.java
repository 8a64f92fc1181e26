/*
 * Drives the base's screens with key presses on the emulated phone, then checks the money, keepnet
 * and tackle left afterwards. The tests cover selling kept fish, buying and selling back in the
 * shop, choosing tackle in the bag, paying for the paid pond, and the text gr_to_kg makes from a
 * weight. Each test starts a new game and then sets rr fields directly, to stage cases that would
 * take many key presses to reach.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BaseTest extends Phone {

    @Test
    public void theBaseSellsTheFirstFishHeavyEnoughThenAllFish() throws Exception {
        startNewGame();
        press(RIGHT, FIRE, RIGHT, RIGHT, FIRE);
        GameCanvas base = (GameCanvas) current();
        // With the keepnet still empty, the sale ends on the no-fish message.
        assertTrue("У тебя рыбы нет!", base.soldAllShown);
        press(FIRE);
        keep(0, 1500); // карась: the base takes it from 1800 g
        keep(4, 9000); // карп: from 8500 g, 30 $ for each 500 g
        // Entry 1 is the carp, so the fish about to be sold is stale.
        rr.keepnetFish[1][1] = 0; // stale since yesterday
        keep(2, 80);
        press(LEFT, FIRE);
        assertTrue(base.soldOneShown);
        // The stale carp still sells: 9000 g is 18 × 500 g, and 18 × 30 $ is 540, added to the
        // starting 50. The karas at 1500 g, under 1800 g, stays in the keepnet.
        assertEquals(50 + 540, rr.money);
        assertEquals(2, rr.keepnetCount);
        assertEquals("1500", rr.keepnetWeights[0]);
        // Removing entry 1 shifts the 80 g fish from entry 2 into entry 1 with its freshness flag.
        assertEquals("the fresh fish moves up fresh", 1, rr.keepnetFish[1][1]);
        press(FIRE, FIRE);
        assertTrue("Мелочь не берем", base.noSaleShown);
        assertEquals(590, rr.money);
        press(FIRE, RIGHT, FIRE);
        // Selling everything pays 1 $ for the 1500 g and 80 g left, and the keepnet empties.
        assertEquals("1 $ a kilo", 591, rr.money);
        press(FIRE);
        assertEquals(0, rr.keepnetCount);
        keep(4, 9000);
        press(LEFT, FIRE);
        assertTrue("the last fish sold", base.soldOneShown);
        assertFalse("its price is not covered", base.noSaleShown);
    }

    @Test
    public void theShopSellsEverySectionAndBuysOwnTackleBackAtHalfPrice() throws Exception {
        startNewGame();
        rr.money = 3050;
        // The purchases below take 3050 down to exactly 14, too little for a second licence at
        // 3000.
        press(RIGHT, FIRE, FIRE, FIRE, RIGHT, FIRE, RIGHT, FIRE, RIGHT, FIRE, RIGHT, FIRE, FIRE, RIGHT, FIRE);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1}, rr.itemCounts);
        assertEquals(1, rr.reelCatches[0]);
        assertArrayEquals(new int[] {1, 100}, rr.lineCatches[0]);
        assertArrayEquals(new int[] {1, 10}, rr.hookCatches[0]);
        assertArrayEquals("the same bait adds to its pile", new int[] {1, 40}, rr.baitCatches[0]);
        assertEquals(5, rr.extraLives);
        assertTrue(rr.hasBoat);
        assertEquals(3050 - 10 - 10 - 5 - 5 - 3 - 3 - 3000, rr.money);

        press(FIRE);
        assertEquals("мало бабла: no second licence", 5, rr.extraLives);
        assertEquals(14, rr.money);
        press(LEFT, LEFT, LEFT, LEFT, LEFT);
        // Setting ten rods stages a full section; buying an eleventh is refused and costs nothing.
        rr.itemCounts[0] = 10;
        press(FIRE);
        assertEquals("мало места: no eleventh rod", 10, rr.itemCounts[0]);
        assertEquals(14, rr.money);
        rr.itemCounts[0] = 1;

        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        assertTrue(((ShopCanvas) current()).sellMode);
        press(FIRE);
        // Buying back pays half the price, so the 10 $ rod brings 5 $.
        assertEquals("half of the rod's 10 $", 14 + 5, rr.money);
        assertEquals(0, rr.itemCounts[0]);

        press(LEFT); // out of the sale: two rods, the second chosen, no reel, a line
        rr.itemCounts[0] = 2;
        rr.rodCatches[0] = 1;
        rr.rodCatches[1] = 5;
        rr.chosenItems[0] = 2;
        rr.itemCounts[1] = 0;
        press(RIGHT, DOWN, DOWN, FIRE); // the first line sold
        ShopCanvas shop = (ShopCanvas) current();
        assertEquals("back to the second rod", 0, shop.category);
        assertEquals(2, shop.itemIndex);
        // Selling the first rod moves the second rod's 5 catches into slot 0, and the chosen index
        // drops from 2 to 1, so the same rod stays chosen.
        press(UP, FIRE); // the first rod sold
        assertEquals(5, rr.rodCatches[0]);
        assertEquals("the chosen rod stays chosen", 1, rr.chosenItems[0]);
    }

    @Test
    public void theBagChoosesOneOfEachAndShowsTheLicence() throws Exception {
        startNewGame();
        rr.itemCounts[0] = 2;
        rr.rodCatches[0] = 1;
        rr.rodCatches[1] = 5;
        rr.extraLives = 3;
        rr.hasBoat = true;
        press(RIGHT, RIGHT, FIRE, DOWN, FIRE);
        CatalogCanvas bag = (CatalogCanvas) current();
        assertEquals("выбрано", 2, rr.chosenItems[0]);
        press(DOWN, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        assertEquals(5, bag.sectionIndex);
        press(KEY_1);
        assertTrue(current() instanceof MainMenuScreen);
    }

    @Test
    public void thePaidPondTakes10000ForADayAndOpensMoreTackle() throws Exception {
        startNewGame();
        ((MainMenuScreen) current()).timer.cancel(); // the test holds the clock
        rr.hour = 9;
        rr.minute = 58;
        rr.money = 10500;
        press(RIGHT, FIRE, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
        assertTrue(current() instanceof TripCanvas);
        assertEquals("one more rod", 23, rr.shopItemCounts[0]);
        assertEquals("one more line", 9, rr.shopItemCounts[2]);
        press(FIRE);
        assertTrue(current() instanceof FishingCanvas);
        assertEquals(3, rr.selectedSlot);
        assertEquals(500, rr.money);
        // 58 + 5 leaves 63: the carry to the next hour waits for the clock's next tick.
        assertEquals("5 minutes of travel", 63, rr.minute);

        // Winding back to 9:58 after the trip counts as the next day; the loop waits up to 40 × 50
        // ms for the menu.
        rr.hour = 9; // the next day, the same time
        rr.minute = 58;
        for (int i = 0; i < 40 && !(current() instanceof MainMenuScreen); i++) {
            Thread.sleep(50);
        }
        assertTrue("the day is over", current() instanceof MainMenuScreen);

        press(FIRE, FIRE);
        assertEquals(24, rr.shopItemCounts[0]);
        assertEquals(10, rr.shopItemCounts[2]);
        press(FIRE);
        assertTrue("too little money", current() instanceof GameCanvas);
        press(FIRE, FIRE);
        assertEquals("no more after the second", 24, rr.shopItemCounts[0]);
        press(FIRE, RIGHT, FIRE);
        assertTrue("нунах", current() instanceof GameCanvas);
    }

    @Test
    public void weightsShowInGramsAndKilos() throws Exception {
        start();
        assertEquals("999 гр", rr.gr_to_kg(999));
        assertEquals("1 кг", rr.gr_to_kg(1000));
        assertEquals("1,5 кг", rr.gr_to_kg(1500));
        // Trailing zeros are dropped and a comma marks the decimal: 1050 g gives 1,05.
        assertEquals("1,05 кг", rr.gr_to_kg(1050));
        assertEquals("12,345 кг", rr.gr_to_kg(12345));
    }
}
