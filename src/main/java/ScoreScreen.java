/*
 * Paints the player's best weight for each fish, six fish to a page, over a background image, and
 * turns pages with keys. categoryIndex picks the page, covering fish categoryIndex*6 to
 * categoryIndex*6+5, so pages 0 to 3 cover entries 0 to 23. The select binding moves to the next
 * page and, after page 3, resets to page 0 and returns to the base. Binding 2 opens the server
 * records and binding 5 returns to the base; both reset the page first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreScreen extends Canvas {
   private RR game;
   public int categoryIndex = 0;
   public int textX = 28;
   public int firstLineY = 43;
   public int lineStep = 18;

   public ScoreScreen(RR game) {
      this.game = game;
      this.setFullScreenMode(true);
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
      graphics.setFont(Font.getFont(0, 1, 0));
      graphics.drawImage(this.game.score_pics[0], 0 + this.game.turn, 0 + this.game.score, 0);
      graphics.setColor(0, 0, 0);
      graphics.drawString("Рекорды сервера", 140 + this.game.turn, 154 + this.game.score, 24);
      graphics.setFont(Font.getFont(0, 1, 8));
      graphics.drawImage(this.game.itemImages[7], 155 + this.game.turn, 170 + this.game.score, 40);
      // по 6 рыб на странице: лучший вес каждой
      for (int i = 0; i < 6; i++) {
         // For example, page 2, row 4 reads fish 2*6+4 = 16.
         int fish = this.categoryIndex * 6 + i;
         // Weights go through gr_to_kg, so 1500 g is drawn as a kilo figure with a decimal comma.
         graphics.drawString(this.game.fishNames[fish] + ": " + this.game.gr_to_kg(this.game.fishRecords[fish]), this.textX + this.game.turn, this.firstLineY + i * this.lineStep + this.game.score, 20);
      }
   }

   public final void keyPressed(int keyCode) {
      int n;
      // The game action is kept in n, and the checks below compare it again.
      if ((n = this.getGameAction(keyCode)) == this.game.upgradeLevels[4]) {
         if (this.categoryIndex < 3) {
            ++this.categoryIndex;
         } else {
            this.categoryIndex = 0;
            this.game.base_show();
         }
      }

      if (n == this.game.upgradeLevels[2]) {
         this.categoryIndex = 0;
         this.game.score_web_show();
      }

      if (n == this.game.upgradeLevels[5]) {
         this.categoryIndex = 0;
         this.game.base_show();
      }

      this.repaint();
   }
}
