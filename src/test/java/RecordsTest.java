/*
 * Runs the keepnet and records screens against a local records server. Before the class,
 * RecordsServer answers from stubs/records.txt, and the JVM's HTTP proxy properties point at its
 * port, so the game's requests reach it; it is closed after the class. The tests cover sending a
 * fresh fish as a record and both refusals, the keepnet's total weight and live bait, and paging
 * from the player's records to the server's and back.
 */
import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RecordsTest extends Phone {
    static ServerSocket server;

    /** the records server stand-in, reached through the proxy setting as in the README's start */
    @BeforeClass
    public static void recordsServer() throws Exception {
        server = RecordsServer.start(0, Paths.get("stubs/records.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy port is read from the socket, so the test follows whatever port the server
        // reports.
        System.setProperty("http.proxyPort", Integer.toString(server.getLocalPort()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    void waitForTheServer() throws Exception {
        // Waits at most 100 × 50 ms, five seconds, for rr.webDone, then fails if the answer never
        // came.
        for (int i = 0; i < 100 && !rr.webDone; i++) {
            Thread.sleep(50);
        }
        assertTrue(rr.webDone);
    }

    @Test
    public void aFreshFishIsSentAsARecordAWrongVersionOrAStaleFishIsNot() throws Exception {
        startNewGame();
        keep(4, 1500);
        press(RIGHT, RIGHT, RIGHT, FIRE, FIRE);
        RecordCanvas keepnet = (RecordCanvas) current();
        waitForTheServer();
        assertEquals("рекорд отправлен", "1", rr.lastResponse);
        assertTrue(keepnet.sending);

        press(FIRE);
        // With a different versionString, the server answers "0" and the record is not sent.
        rr.versionString = "1.9 (160)";
        press(FIRE);
        waitForTheServer();
        assertEquals("не отправлен", "0", rr.lastResponse);

        press(FIRE);
        // Once the fish is stale, the screen shows it as spoiled.
        rr.keepnetFish[0][1] = 0;
        press(FIRE);
        assertTrue("протухла", keepnet.spoiled);
    }

    @Test
    public void theKeepnetPagesWithTheTotalWeightAndMakesLiveBaitOfASmallFish() throws Exception {
        startNewGame();
        keep(2, 80);
        rr.keepnetFish[0][1] = 0; // stale since yesterday
        keep(0, 1500);
        press(RIGHT, RIGHT, RIGHT, FIRE);
        RecordCanvas keepnet = (RecordCanvas) current();
        assertEquals("1 кг", keepnet.totalWeightText);
        press(DOWN);
        assertEquals(1, keepnet.selectedItem);
        assertFalse("no live bait of 1,5 kg", keepnet.isLiveBait);
        press(UP, RIGHT, FIRE);
        // Turning the 80 g fish into bait removes it, so the 1500 g fish moves up to entry 0 and
        // stays fresh.
        assertTrue("живец сделан", keepnet.baitMade);
        assertEquals(1, rr.keepnetCount);
        assertEquals("1500", rr.keepnetWeights[0]);
        assertEquals("the fresh fish moves up fresh", 1, rr.keepnetFish[0][1]);
        assertEquals(18, rr.baitCatches[0][0]);
        assertEquals(1, rr.itemCounts[4]);
    }

    @Test
    public void myRecordsPageToTheServersRecordsAndBack() throws Exception {
        startNewGame();
        rr.fishRecords[0] = 1234;
        press(RIGHT, FIRE, RIGHT, RIGHT, RIGHT, FIRE);
        ScoreScreen mine = (ScoreScreen) current();
        // Three FIREs turn ScoreScreen's pages from 0 to 3; the fourth leaves for the base.
        press(FIRE, FIRE, FIRE);
        assertEquals(3, mine.categoryIndex);
        press(FIRE);
        assertTrue("after the last page, the base", current() instanceof GameCanvas);

        press(FIRE, RIGHT);
        RecordsCanvas servers = (RecordsCanvas) current();
        // Polls for up to five seconds until the last of the 24 server records has arrived.
        for (int i = 0; i < 100 && servers.records[23] == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(servers.loaded);
        assertEquals("3200", servers.records[0]);
        assertEquals("27300", servers.records[23]);
        press(FIRE, FIRE, FIRE, FIRE);
        assertEquals(4, servers.categoryIndex);
        press(LEFT);
        // LEFT on the server records returns to the very same ScoreScreen object.
        assertSame(mine, current());
        press(KEY_1);
        assertTrue(current() instanceof GameCanvas);
    }
}
