/*
 * Paints the main menu on a full-screen canvas and also runs the game clock. A Timer calls tick
 * once a second after a one-second delay, advancing midlet's minute and hour and handling the
 * change of day. Keys move selectedIndex between 0 and 5, and the select binding opens the
 * matching screen through midlet's show methods or exitMIDlet. Until midlet.loaded is set, paint
 * draws a loading image and progress bar, and tick leaves the clock alone.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends Canvas {

    private RR midlet;
    public Timer timer;
    public RefreshTask timerTask;

    public int selectedIndex = 0; // 0 - водоемы, 1 - база, 2 - мешок, 3 - садок, 4 - настройки, 5 - выход
    /**
     * Entry i of menuX and menuY places the highlight image menuImages[i] for item i, so both
     * arrays need six entries.
     */
    public int[] menuX = {8, 68, 128, 25, 56, 140};
    public int[] menuY = {40, 42, 46, 120, 114, 118};

    public MainMenuScreen(RR midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        timer = new Timer();
        timerTask = new RefreshTask(this);
        timer.schedule(timerTask, 1000, 1000); // игровая минута в секунду
    }

    public final void reset() {
        selectedIndex = 0;
        repaint();
    }

    // игровые часы
    public final void tick() {
        if (midlet.loaded) {
            midlet.minute++;
            if (midlet.minute > 59) {
                // Subtracting 60 instead of zeroing keeps any overshoot set elsewhere: a minute of
                // 63 becomes 64, then 4, and the hour goes up by one.
                midlet.minute -= 60;
                midlet.hour++;
            }
            // The hour is checked after the minute carry, so 23:59 turns into 0:00 within a single
            // tick.
            if (midlet.hour > 23) { // новые сутки
                midlet.hour = 0;
                if (midlet.extraLives > 0) {
                    midlet.extraLives--;
                }
                // hasBoat is set again each day from whether any extraLives remain; with 1 left,
                // the day change takes it to 0 and clears hasBoat.
                midlet.hasBoat = midlet.extraLives > 0;
                for (int i = 0; i < midlet.keepnetCount; i++) {
                    midlet.keepnetFish[i][1] = 0; // рыба в садке протухла
                }
            }
            // daytime is worked out again on every loaded tick and covers hours 6 through 21
            // inclusive, so 21:59 plus one minute gives night.
            midlet.daytime = midlet.hour >= 6 && midlet.hour <= 21;
        }
        // The timer keeps ticking while other screens are shown; the canvas repaints only when it
        // is the visible one.
        if (isShown()) {
            repaint();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

        if (!midlet.loaded) {
            g.drawImage(midlet.menuImages[7], 0 + midlet.turn, 0 + midlet.score, 0);
            g.setColor(255, 255, 255);
            g.drawRect(20 + midlet.turn, 150 + midlet.score, 132, 8);
            // The bar maps loadProgress 0..100 onto 0..128 pixels, so 50 gives a width of 64.
            g.fillRect(22 + midlet.turn, 152 + midlet.score, midlet.loadProgress * 128 / 100, 5);
        } else {
            g.drawImage(midlet.menuImages[6], 0 + midlet.turn, 0 + midlet.score, 0);
            g.drawImage(midlet.menuImages[selectedIndex], menuX[selectedIndex] + midlet.turn, menuY[selectedIndex] + midlet.score, 0);
        }
    }

    public final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);

        // Game actions are compared with the bindings in midlet.upgradeLevels: entry 3 moves back,
        // entry 2 moves forward and entry 4 selects. Movement stops at 0 and 5 and does not wrap.
        if (gameAction == midlet.upgradeLevels[3] && selectedIndex > 0) {
            selectedIndex--;
        }
        if (gameAction == midlet.upgradeLevels[2] && selectedIndex < 5) {
            selectedIndex++;
        }
        if (gameAction == midlet.upgradeLevels[4]) {
            switch (selectedIndex) {
                case 0:
                    midlet.game_show();
                    break;
                case 1:
                    midlet.base_show();
                    break;
                case 2:
                    midlet.bag_show();
                    break;
                case 3:
                    midlet.fish_show();
                    break;
                case 4:
                    midlet.options_show();
                    break;
                case 5:
                    midlet.exitMIDlet();
                    break;
            }
        }
        repaint();
    }
}
