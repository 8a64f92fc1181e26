/*
 * Shows a full-screen pond menu with three choices and moves a highlight among them by key. paint
 * draws the background image shifted by the game's turn and score values, then draws the highlight
 * at the coordinates of selectedIndex. keyPressed turns the key into a game action and compares it
 * with entries of the game's upgradeLevels array to move the index, open the chosen slot through
 * water_show, or go back through MainMenuShow.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class WaterMenuCanvas extends Canvas {
   private RR game;
   public int selectedIndex = 0;
   /**
    * These are parallel arrays read at selectedIndex; index 1 puts the highlight at (62, 98)
    * before the offsets are added.
    */
   public int[] xPositions = new int[]{27, 62, 126};
   public int[] yPositions = new int[]{48, 98, 59};

   public WaterMenuCanvas(RR game) {
      this.game = game;
      this.setFullScreenMode(true);
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
      graphics.drawImage(this.game.pondImages[0], 0 + this.game.turn, 0 + this.game.score, 0);
      graphics.drawImage(this.game.pondImages[1], this.xPositions[this.selectedIndex] + this.game.turn, this.yPositions[this.selectedIndex] + this.game.score, 0);
   }

   public final void keyPressed(int keyCode) {
      int n;
      // The bounds checks keep selectedIndex between 0 and 2, so the lookups in paint stay inside
      // both arrays.
      if ((n = this.getGameAction(keyCode)) == this.game.upgradeLevels[3] && this.selectedIndex > 0) {
         --this.selectedIndex;
      }

      if (n == this.game.upgradeLevels[2] && this.selectedIndex < 2) {
         ++this.selectedIndex;
      }

      if (n == this.game.upgradeLevels[4]) {
         // Each case stores the current index in selectedSlot before water_show runs, so the
         // choice is passed on through that field.
         switch(this.selectedIndex) {
         case 0:
            this.game.selectedSlot = this.selectedIndex;
            this.game.water_show();
            break;
         case 1:
            this.game.selectedSlot = this.selectedIndex;
            this.game.water_show();
            break;
         case 2:
            this.game.selectedSlot = this.selectedIndex;
            this.game.water_show();
         }
      }

      if (n == this.game.upgradeLevels[5]) {
         this.game.MainMenuShow();
      }

      // Repaints after every key, even one that matches no action.
      this.repaint();
   }
}
