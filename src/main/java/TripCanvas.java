/*
 * Shows a trip offer at a fixed 10 000 $ with a choice of two options. Confirming either charges
 * the player and opens the water screen, or returns to the base screen. keyPressed changes
 * selectedOption, 0 left and 1 right, and paint reads it to place the highlight frame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TripCanvas extends Canvas {

    private RR midlet;
    public int textX = 86;
    public int selectedOption = 0; //0 - да; 1 - нет

    public TripCanvas(RR midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

        //задний фон
        g.setColor(132, 150, 84);
        g.fillRect(0 + midlet.turn, 0 + midlet.score, 172, 172);

        g.setFont(Font.getFont(0, 1, 8));
        g.setColor(0, 0, 0);
        g.drawString("СТОИМОСТЬ ПУТЕВКИ :", textX + midlet.turn, 43 + midlet.score, 17);

        // The price text is hard-coded and must match the 10000 check and deduction in keyPressed.
        g.drawString("10 000 $", textX + midlet.turn, 57 + midlet.score, 17);
        g.drawString("ДЛИТЕЛЬНОСТЬ :", textX + midlet.turn, 78 + midlet.score, 17);
        g.drawString("на сутки", textX + midlet.turn, 93 + midlet.score, 17);

        g.drawString("хочу", 43 + midlet.turn, 114 + midlet.score, 17);
        g.drawString("нунах", 129 + midlet.turn, 114 + midlet.score, 17);

        g.setColor(255, 255, 255);
        // A 28 by 14 frame is drawn at x 28 or x 114, beside the chosen label.
        if (selectedOption == 0) {
            g.drawRoundRect(28 + midlet.turn, 114 + midlet.score, 28, 14, 5, 5);
        } else {
            g.drawRoundRect(114 + midlet.turn, 114 + midlet.score, 28, 14, 5, 5);
        }
    }

    public final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);
        // upgradeLevels[2] moves to option 1 and [3] back to 0, clamped within 0..1.
        if (gameAction == midlet.upgradeLevels[2])
        {
            if (selectedOption < 1) {
                selectedOption++;
            }
        }
        if (gameAction == midlet.upgradeLevels[3])
        {
            if (selectedOption > 0) {
                selectedOption--;
            }
        }
        if (gameAction == midlet.upgradeLevels[4])
        {
            // The trip needs option 0 and at least 10000 money; any other confirmation, including
            // too little money, returns to base.
            if ((selectedOption == 0) && (midlet.money >= 10000)) {// пошли плыть
                // The clock is saved before the trip advances it by 5 minutes.
                midlet.tripStart[0] = midlet.hour; //сохраняем параметры игрока перед дорогой
                midlet.tripStart[1] = midlet.minute;

                midlet.minute += 5;
                midlet.money -= 10000;
                midlet.selectedSlot = 3;
                midlet.water_show();
            } else { //не пошли плыть
                midlet.base_show();
            }
        }
        // upgradeLevels[5] leaves without buying, whatever is selected.
        if (gameAction == midlet.upgradeLevels[5])
        {

            midlet.base_show();

        }

        repaint();
    }

}
