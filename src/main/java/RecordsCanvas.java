/*
 * Shows a five-page table of the player's best catch weights, which are fetched over HTTP.
 * loadIfNeeded starts a background thread that runs loadRecords, which calls fetchRecords. That
 * method reads up to 150 characters of the response, splits them into the records array with
 * parseRecords, then sets loaded and asks for a repaint. paint shows a loading message until
 * loaded is true, then the entries of the page chosen by categoryIndex, passing each stored gram
 * value through the game's gr_to_kg. keyPressed moves between pages or leaves the screen, and
 * clears loaded on leaving so the next visit fetches again.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RecordsCanvas extends Canvas {
   private RR game;
   /**
    * The loader thread writes this and paint reads it on the UI thread; volatile makes the
    * loader's final write visible to paint. While it is false, paint shows only the loading text.
    */
   public volatile boolean loaded = false;
   /**
    * Holds 24 numeric strings, one per fish, in the order the response lists them. paint shows
    * slots 0–5 on page 0, 6–11 on page 1, and so on, and page 4 uses only slots 22 and 23.
    */
   public String[] records = new String[24];
   /**
    * The page shown, from 0 to 4. Moving forward from 4 leaves the screen instead of returning to
    * 0.
    */
   public int categoryIndex = 0;
   public int textX = 28;
   /**
    * Baselines of the six rows, spaced 17 to 18 pixels apart, before the game's turn and score
    * offsets are added.
    */
   public int firstLineY = 43;
   public int secondLineY = 60;
   public int thirdLineY = 78;
   public int fourthLineY = 96;
   public int fifthLineY = 114;
   public int sixthLineY = 132;

   public RecordsCanvas(RR game) {
      this.game = game;
      this.setFullScreenMode(true);
   }

   /**
    * Does nothing while loaded is true, so coming back after a successful load shows the values
    * already held. Each call made while it is false starts another fetch thread.
    */
   public final void loadIfNeeded() {
      if (!this.loaded) {
         this.startLoading();
      }

   }

   /**
    * Every position is shifted by game.turn horizontally and game.score vertically, so the whole
    * screen moves together with those values. Once loaded is true, each slot drawn must hold a
    * decimal integer, because Integer.parseInt runs on it at every repaint.
    */
   public final void paint(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
      graphics.setFont(Font.getFont(0, 1, 0));
      graphics.drawImage(this.game.score_pics[0], 0 + this.game.turn, 0 + this.game.score, 0);
      graphics.setColor(0, 0, 0);
      graphics.drawString("Мои рекорды", 32 + this.game.turn, 154 + this.game.score, 20);
      graphics.setFont(Font.getFont(0, 1, 8));
      graphics.drawImage(this.game.itemImages[6], 17 + this.game.turn, 170 + this.game.score, 36);
      if (this.loaded) {
         if (this.categoryIndex == 0) {
            graphics.drawString("карась: " + this.game.gr_to_kg(Integer.parseInt(this.records[0])), this.textX + this.game.turn, this.firstLineY + this.game.score, 20);
            graphics.drawString("плотва: " + this.game.gr_to_kg(Integer.parseInt(this.records[1])), this.textX + this.game.turn, this.secondLineY + this.game.score, 20);
            graphics.drawString("пескарь: " + this.game.gr_to_kg(Integer.parseInt(this.records[2])), this.textX + this.game.turn, this.thirdLineY + this.game.score, 20);
            graphics.drawString("ерш: " + this.game.gr_to_kg(Integer.parseInt(this.records[3])), this.textX + this.game.turn, this.fourthLineY + this.game.score, 20);
            graphics.drawString("карп: " + this.game.gr_to_kg(Integer.parseInt(this.records[4])), this.textX + this.game.turn, this.fifthLineY + this.game.score, 20);
            graphics.drawString("красноперка: " + this.game.gr_to_kg(Integer.parseInt(this.records[5])), this.textX + this.game.turn, this.sixthLineY + this.game.score, 20);
         }

         if (this.categoryIndex == 1) {
            graphics.drawString("окунь: " + this.game.gr_to_kg(Integer.parseInt(this.records[6])), this.textX + this.game.turn, this.firstLineY + this.game.score, 20);
            graphics.drawString("рак: " + this.game.gr_to_kg(Integer.parseInt(this.records[7])), this.textX + this.game.turn, this.secondLineY + this.game.score, 20);
            graphics.drawString("ротан: " + this.game.gr_to_kg(Integer.parseInt(this.records[8])), this.textX + this.game.turn, this.thirdLineY + this.game.score, 20);
            graphics.drawString("сазан: " + this.game.gr_to_kg(Integer.parseInt(this.records[9])), this.textX + this.game.turn, this.fourthLineY + this.game.score, 20);
            graphics.drawString("щука: " + this.game.gr_to_kg(Integer.parseInt(this.records[10])), this.textX + this.game.turn, this.fifthLineY + this.game.score, 20);
            graphics.drawString("лещ: " + this.game.gr_to_kg(Integer.parseInt(this.records[11])), this.textX + this.game.turn, this.sixthLineY + this.game.score, 20);
         }

         if (this.categoryIndex == 2) {
            graphics.drawString("подлещик: " + this.game.gr_to_kg(Integer.parseInt(this.records[12])), this.textX + this.game.turn, this.firstLineY + this.game.score, 20);
            // Two-word names are split over two rows with the second row indented, so page 2 uses
            // all six rows for four entries.
            graphics.drawString("белый", this.textX + this.game.turn, this.secondLineY + this.game.score, 20);
            graphics.drawString("    амур: " + this.game.gr_to_kg(Integer.parseInt(this.records[13])), this.textX + this.game.turn, this.thirdLineY + this.game.score, 20);
            graphics.drawString("жерех: " + this.game.gr_to_kg(Integer.parseInt(this.records[14])), this.textX + this.game.turn, this.fourthLineY + this.game.score, 20);
            graphics.drawString("карась", this.textX + this.game.turn, this.fifthLineY + this.game.score, 20);
            graphics.drawString("    золотой: " + this.game.gr_to_kg(Integer.parseInt(this.records[15])), this.textX + this.game.turn, this.sixthLineY + this.game.score, 20);
         }

         if (this.categoryIndex == 3) {
            graphics.drawString("судак: " + this.game.gr_to_kg(Integer.parseInt(this.records[16])), this.textX + this.game.turn, this.firstLineY + this.game.score, 20);
            graphics.drawString("сом: " + this.game.gr_to_kg(Integer.parseInt(this.records[17])), this.textX + this.game.turn, this.secondLineY + this.game.score, 20);
            graphics.drawString("берш: " + this.game.gr_to_kg(Integer.parseInt(this.records[18])), this.textX + this.game.turn, this.thirdLineY + this.game.score, 20);
            graphics.drawString("линь: " + this.game.gr_to_kg(Integer.parseInt(this.records[19])), this.textX + this.game.turn, this.fourthLineY + this.game.score, 20);
            graphics.drawString("осетр: " + this.game.gr_to_kg(Integer.parseInt(this.records[20])), this.textX + this.game.turn, this.fifthLineY + this.game.score, 20);
            graphics.drawString("густера: " + this.game.gr_to_kg(Integer.parseInt(this.records[21])), this.textX + this.game.turn, this.sixthLineY + this.game.score, 20);
         }

         if (this.categoryIndex == 4) {
            graphics.drawString("налим: " + this.game.gr_to_kg(Integer.parseInt(this.records[22])), this.textX + this.game.turn, this.firstLineY + this.game.score, 20);
            graphics.drawString("толстолобик: " + this.game.gr_to_kg(Integer.parseInt(this.records[23])), this.textX + this.game.turn, this.secondLineY + this.game.score, 20);
         }
      } else {
         graphics.drawString("загрузка...", 40 + this.game.turn, 86 + this.game.score, 20);
      }

   }

   /**
    * The fetch runs on its own thread so the blocking HTTP call does not stall the UI thread that
    * calls paint and keyPressed.
    */
   private void startLoading() {
      Thread thread;
      (thread = new Thread(new Runnable() {
         private final RecordsCanvas outer;

         {
            this.outer = RecordsCanvas.this;
         }

         public final void run() {
            this.outer.loadRecords();
         }
      })).start();
   }

   /**
    * An IOException from the fetch is printed and dropped. It is thrown before loaded is assigned,
    * so loaded keeps its old value and the loading text stays on screen.
    */
   public final void loadRecords() {
      try {
         this.fetchRecords();
      } catch (IOException e) {
         System.out.println("IOException " + e);
         e.printStackTrace();
      }

   }

   private void fetchRecords() throws IOException {
      HttpConnection urlconn = null;
      InputStream is = null;
      StringBuffer stringbuffer = new StringBuffer();
      // Becomes true only on a 200 status and is copied into loaded after parsing. Any other
      // status leaves the loading text on screen, even though the body is still read and parsed.
      boolean ok = false;

      try {
         urlconn = (HttpConnection)Connector.open("http://fishing-records.example/records.php");
         urlconn.setRequestMethod("GET");
         if (urlconn.getResponseCode() == 200) {
            ok = true; // shown once the records are read
         } else {
            this.loaded = false;
         }

         is = urlconn.openDataInputStream();

         int read;
         // Reading stops at 150 characters or at the end of the stream, whichever comes first.
         // Each byte is cast straight to a char, so only single-byte text comes through intact.
         for(int count = 0; count < 150 && (read = is.read()) != -1; ++count) {
            stringbuffer.append((char)read);
         }
      } catch (ConnectionNotFoundException e) {
      } catch (SecurityException e) {
      } finally {
         if (is != null) {
            is.close();
         }

         if (urlconn != null) {
            urlconn.close();
         }

      }

      // If the connection could not be opened, the buffer is empty, so parseRecords stores nothing
      // and ok stays false.
      this.parseRecords(stringbuffer.toString());
      this.loaded = ok;
      this.repaint();
   }

   // The response is a list of values, each terminated by ':'
   private void parseRecords(String resultData) {
      int index = 0;
      int start = 0;

      // Each ':' closes one value. For "120:0:35:" the loop stores "120", "0" and "35" in slots 0,
      // 1 and 2. Characters after the last ':' are dropped, and slots past the number received
      // keep their earlier contents.
      for(int x = 0; x < resultData.length(); ++x) {
         if (resultData.charAt(x) == ':') {
            this.records[index] = resultData.substring(start, x);
            ++index;
            start = x + 1;
         }
      }
      this.repaint();
   }

   /**
    * The game action of the pressed key is compared with three entries of game.upgradeLevels,
    * which act as the keys for next page, the score screen and the base screen.
    */
   public final void keyPressed(int keyCode) {
      int n;
      // From page 4 this key leaves for the base screen instead of wrapping. It resets the page
      // and loaded, so the next visit starts at page 0 with a new fetch.
      if ((n = this.getGameAction(keyCode)) == this.game.upgradeLevels[4]) {
         if (this.categoryIndex < 4) {
            ++this.categoryIndex;
         } else {
            this.categoryIndex = 0;
            this.loaded = false;
            this.game.base_show();
         }
      }

      // Both exits reset the page and clear loaded in the same way and differ only in which game
      // screen they open.
      if (n == this.game.upgradeLevels[3]) {
         this.categoryIndex = 0;
         this.loaded = false;
         this.game.Score_show();
      }

      if (n == this.game.upgradeLevels[5]) {
         this.categoryIndex = 0;
         this.loaded = false;
         this.game.base_show();
      }

      this.repaint();
   }
}
