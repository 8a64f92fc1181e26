/*
 * Draws and drives a shop screen. A repaint thread redraws it every 100 ms. paint renders a
 * six-item menu with the selected item highlighted, the money total and a clock, and keyPressed
 * moves the selection and runs the chosen item. Selling works on the keepnet arrays held by
 * midlet: sellOneFish removes and prices one fish, and sellAllFish totals them all. The flags
 * soldOneShown, soldAllShown and noSaleShown make paint overlay a result box until the next key
 * press clears it. Every position is offset by midlet.turn horizontally and midlet.score
 * vertically.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {

    private RR midlet;
    public Thread thread;

    public int selectedIndex = 0;
    /**
     * Six highlight positions, one per menu entry; selectedIndex, clamped to 0..5 in keyPressed,
     * indexes both arrays and also picks baseImages[selectedIndex + 1].
     */
    public int[] menuX = {1, 48, 95, 79, 124, 144};
    public int[] menuY = {58, 58, 58, 104, 105, 158};

    /**
     * Last single sale: [0] is the species index into fishNames and shopPrices, [1] the value
     * parsed from keepnetWeights, and [2] the price added to money.
     */
    public int[] sellResult = {0, 0, 0}; 
    /**
     * Sum of keepnetWeights from sellAllFish; it is shown and credited only after division by
     * 1000.
     */
    public int totalValue;

    public int textX = 86;

    /**
     * Scratch buffer that paint reuses to split the hour and the minute into digit characters.
     */
    public StringBuffer digitBuffer = new StringBuffer();
    public boolean firstStart = true;
    public boolean soldAllShown = false;
    public boolean soldOneShown = false;
    public boolean noSaleShown = false;
    /**
     * Set when menu item 1 sells, so the next select press only clears it and runs no menu action.
     */
    public boolean sellMode = false;

    public GameCanvas(RR midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public final void start() {
        // firstStart makes repeated start calls spawn only one repaint thread.
        if (firstStart) {
            thread = new Thread(this);
            if (firstStart) {
                thread.start();
            }
            firstStart = false;
        }
    }

 
    /**
     * Interruptions are swallowed, so the loop repaints every 100 ms for as long as the program
     * runs.
     */
    public final void run() {
        while (true) {
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    public final void paint(Graphics g) {
        // Arguments are face system, style plain, size small.
        g.setFont(Font.getFont(0, 0, 8));

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

        g.drawImage(midlet.baseImages[0], 0 + midlet.turn, 0 + midlet.score, 0);

        // Normal menu view; while soldAllShown is set, the sell-all result box replaces it.
        if (!soldAllShown) {
            g.setFont(Font.getFont(0, 1, 8));
            g.drawImage(midlet.baseImages[0], 0 + midlet.turn, 0 + midlet.score, 0);

            g.drawImage(midlet.baseImages[selectedIndex + 1], menuX[selectedIndex] + midlet.turn, menuY[selectedIndex] + midlet.score, 0);

            g.setColor(167, 199, 100);
            // Anchor 20 is TOP|LEFT, so the amount starts at x 35.
            g.drawString(Integer.toString(midlet.money) + "$", 35 + midlet.turn, 3 + midlet.score, 20);

        } else {
           
            g.setColor(255, 255, 255);
            g.fillRect(0 + midlet.turn, 43 + midlet.score, 172, 86);
            g.setColor(0, 0, 0);
            // keepnetCount is cleared only when keyPressed dismisses this box, so here it still
            // tells whether any fish were sold.
            if (midlet.keepnetCount != 0) {
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("Ты продал рыбу", textX + midlet.turn, 64 + midlet.score, 17);
                // Example: weights totalling 3450 show 3 $, the same truncated amount that
                // sellAllFish added to money.
                g.drawString("за " + String.valueOf(totalValue / 1000) + " $", textX + midlet.turn, 86 + midlet.score, 17);

            } else {
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("У тебя рыбы нет!", textX + midlet.turn, 78 + midlet.score, 17);
            }

        }

        // The single-sale and no-sale boxes are drawn after the base view and cover the same 172
        // by 86 area.
        if (soldOneShown) {
            g.setColor(255, 255, 255);
            g.fillRect(0 + midlet.turn, 43 + midlet.score, 172, 86);

            g.setColor(0, 0, 0);

            g.setFont(Font.getFont(0, 0, 8));

            // Anchor 17 is HCENTER|TOP, so each line is centred on textX.
            g.drawString("Твой " + midlet.fishNames[sellResult[0]] + " " + midlet.gr_to_kg(sellResult[1]), textX + midlet.turn, 64 + midlet.score, 17);

            g.drawString("ушел за" + Integer.toString(sellResult[2]) + "$", textX + midlet.turn, 86 + midlet.score, 17);
        }

        if (noSaleShown) {
            g.setColor(255, 255, 255);
            g.fillRect(0 + midlet.turn, 43 + midlet.score, 172, 86);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Мелочь не берем", textX + midlet.turn, 78 + midlet.score, 17);

        }

        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(64, 1, 8));
        // Clears the previous value before the hour is appended.
        digitBuffer.delete(0, 2);
        digitBuffer.append(Integer.toString(midlet.hour));
        // Digit d uses waterImages[d + 9], so waterImages[9] is the zero image and serves as the
        // leading digit below 10. Example: hour 7 draws indices 9 and 16, and hour 14 draws 10 and
        // 13.
        if (midlet.hour > 9) {
            g.drawImage(midlet.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0))) + 9], 34 + midlet.turn, 154 + midlet.score, 0);
            g.drawImage(midlet.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(1))) + 9], 42 + midlet.turn, 154 + midlet.score, 0);
        } else {
            g.drawImage(midlet.waterImages[9], 34 + midlet.turn, 154 + midlet.score, 0);
            g.drawImage(midlet.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0))) + 9], 42 + midlet.turn, 154 + midlet.score, 0);
        }
        // waterImages[8] sits at x 51, between the hour pair at x 34 and 42 and the minute pair at
        // x 53 and 61.
        g.drawImage(midlet.waterImages[8], 51 + midlet.turn, 154 + midlet.score, 0);
        digitBuffer.delete(0, 2);
        digitBuffer.append(Integer.toString(midlet.minute));
        // Same digit scheme for minutes: minute 5 draws indices 9 and 14.
        if (midlet.minute > 9) {
            g.drawImage(midlet.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0))) + 9], 53 + midlet.turn, 154 + midlet.score, 0);
            g.drawImage(midlet.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(1))) + 9], 61 + midlet.turn, 154 + midlet.score, 0);
        } else {
            g.drawImage(midlet.waterImages[9], 53 + midlet.turn, 154 + midlet.score, 0);
            g.drawImage(midlet.waterImages[Integer.parseInt(String.valueOf(digitBuffer.charAt(0))) + 9], 61 + midlet.turn, 154 + midlet.score, 0);
        }

    }

    /**
     * Sells the first fish in keepnet order whose weight exceeds shopPrices[species][0]; lighter
     * fish before it are skipped and stay.
     */
    private void sellOneFish() {
        int i;
        for (i = 0; i < midlet.keepnetCount; i++) {
            if (Integer.parseInt(midlet.keepnetWeights[i]) > (midlet.shopPrices[midlet.keepnetFish[i][0]][0])) {
                //если вес рыбы больше минимального веса принимаемого рыбаком
                sellResult[0] = midlet.keepnetFish[i][0];
                sellResult[1] = Integer.parseInt(midlet.keepnetWeights[i]);
                // Whole multiples of shopPrices[species][1] are paid at shopPrices[species][2]
                // each, and integer division drops the remainder. Example: 2500 with 1000 and 30
                // gives 2 * 30 = 60.
                sellResult[2] = (Integer.parseInt(midlet.keepnetWeights[i]) / midlet.shopPrices[midlet.keepnetFish[i][0]][1]) * midlet.shopPrices[midlet.keepnetFish[i][0]][2];

                // Moves every later entry left by one over the sold slot, keeping weights, fish
                // pairs and baits aligned and packed from index 0.
                for (int j = i; j < midlet.keepnetCount; j++) {
                    midlet.keepnetWeights[j] = midlet.keepnetWeights[j + 1];
                    midlet.keepnetFish[j][0] = midlet.keepnetFish[j + 1][0];
                    midlet.keepnetFish[j][1] = midlet.keepnetFish[j + 1][1];
                    midlet.keepnetBaits[j] = midlet.keepnetBaits[j + 1];
                }
                midlet.keepnetCount--;
                soldOneShown = true;
                midlet.money += sellResult[2];
                break;
            } else {
                // The no-sale message is raised only after the last fish also fails the weight
                // test.
                if (i == midlet.keepnetCount - 1) //последняя рыба тоже слишком мелкая
                {
                    noSaleShown = true;
                }
            }
        }
        // An empty keepnet skips the loop entirely, so this check covers that case.
        if (midlet.keepnetCount == 0 && !soldOneShown) {
            noSaleShown = true;
        }
        repaint();
    }

    /**
     * Totals the parsed weights and credits money with the total divided by 1000, truncated;
     * weights 1200 and 900 give 2100 and add 2. Fish stay in the keepnet until the box is
     * dismissed, and an empty keepnet still shows the box without changing money.
     */
    private void sellAllFish() {
        totalValue = 0;
        if (midlet.keepnetCount != 0) {
            for (int i = 0; i < midlet.keepnetCount; i++) {
                totalValue += Integer.parseInt(midlet.keepnetWeights[i]);

            }
            midlet.money += totalValue / 1000;
        }
        soldAllShown = true;
    }

 
    public final void keyPressed(int keyCode) {

        // Any key dismisses the single-sale box.
        if (soldOneShown) {
            soldOneShown = false;
        }
        int gameAction = getGameAction(keyCode);

        if (!soldAllShown) //если не показано сообщение "продали всю рыбу"
        {

            if (noSaleShown) {
                noSaleShown = false;
            }

            // Game actions equal to upgradeLevels[3], [2] and [4] move the selection back, move it
            // forward, and activate the item.
            if (gameAction == midlet.upgradeLevels[3])
            {
                //если мы не в самом верху
                if (selectedIndex > 0) {
                    selectedIndex--;
                }
            }
            if (gameAction == midlet.upgradeLevels[2])
            {
                //если мы не в самом низу
                if (selectedIndex < 5) {
                    selectedIndex++;
                }
            }

            if (gameAction == midlet.upgradeLevels[4])
            {

                if (!sellMode) {
                    switch (selectedIndex) {
                        case 0:
                            midlet.shop_show();
                            break;
                        case 1:
                            sellMode = true;
                            sellOneFish();
                            break;
                        case 2:
                            sellAllFish();
                            break;

                        case 3:
                            midlet.Score_show();
                            break;
                        case 4:
                            // The second-visit check runs before the first-visit one, so one press
                            // can't pass both. The first entry sets paidPondVisited and the next
                            // sets paidPondVisitedTwice, each adding one to shopItemCounts[0] and
                            // [2]; later entries add nothing.
                            if ((midlet.paidPondVisitedTwice == false) && (midlet.paidPondVisited == true)) {
                                midlet.paidPondVisitedTwice = true;
                                midlet.shopItemCounts[0] +=1;
                                midlet.shopItemCounts[2] +=1;
                            }
                            if (midlet.paidPondVisited == false) {
                                midlet.paidPondVisited = true;
                                midlet.shopItemCounts[0] +=1;
                                midlet.shopItemCounts[2] +=1;
                            }
                            midlet.platnik_show();
                            break;
                        case 5:
                            midlet.MainMenuShow();
                            break;
                    }
                } else {
                    // The select press after a single sale is consumed here.
                    sellMode = false;
                }

            }

        } else //если показано сообщение о "продали всю рыбу"
        {

            // Any key dismisses the sell-all box, and only then is the keepnet emptied; the key
            // has no other effect.
            soldAllShown = false;
            midlet.keepnetCount = 0; //удаляем всю рыбу

        }

        repaint();
    }

}
