/*
 * Runs the shop screen, which has a buy mode and a sell mode, and draws all of it from arrays held
 * by the shared game object. In buy mode, category and itemIndex pick a row of one of the price
 * tables. In sell mode, category and a 1-based itemIndex pick one owned entry, and sellIndex
 * counts the same position across all owned entries in categories 0 to 4. keyPressed changes this
 * state, calls purchaseItem or sellItem and then asks for a repaint, and paint reads the state
 * back. Buying and selling change game.money, game.itemCounts and the owned-item arrays directly.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ShopCanvas extends Canvas
{

	/**
	 * Shared game object: it supplies the tables, money, inventory arrays and key codes, and paint
	 * adds its turn and score fields to every x and y coordinate.
	 */
	private RR game;
    /**
     * One-shot status flags. purchaseItem, sellItem and keyPressed set them, and paint clears each
     * one after drawing its message, so a message shows on a single repaint only.
     */
    public boolean purchased, lowMoney, sellMode, sold, noSpace;
    /**
     * textX 86 is the centre of the 172-pixel panel, so text drawn with anchor 17 (HCENTER|TOP) is
     * centred in it. The three text rows sit 18 pixels apart inside the white box that spans y 32
     * to 118, and statusY falls inside the lower box at y 125 to 164.
     */
    public int category = 0, itemIndex = 1, sellIndex = 0, textX = 86,textY1 = 50, textY2 = 68, textY3 = 86, statusY = 136;

    /**
     * Starts in buy mode on the first category with item 1 selected and all status flags cleared.
     */
    public ShopCanvas(RR game)
    {
    	purchased = false;
    	lowMoney = false;
    	sellMode = false;
    	sold = false;
    	noSpace = false;
    	category = 0;
    	itemIndex = 1;
    	sellIndex = 0;
        this.game = game;
        setFullScreenMode(true);
    }

    /**
     * Clears the screen, then draws the framed panel, the money and one of two layouts chosen by
     * sellMode.
     */
    public final void paint(Graphics g)
    {
        // Face 0, style 1 and size 8 select the system face, bold, small size.
        g.setFont(Font.getFont(0, 1, 8));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setFont(Font.getFont(0, 1, 8));
        g.setColor(132, 150, 84);
        // Green 172x172 panel whose position is shifted by game.turn and game.score; every later
        // element uses the same offsets, so the whole panel moves together.
        g.fillRect(0 + game.turn, 0 + game.score, 172, 172);
        g.setColor(255, 255, 255);
        g.fillRoundRect(2 + game.turn, 32 + game.score, 168, 86, 5, 5);
        g.fillRoundRect(2 + game.turn, 125 + game.score, 168, 39, 5, 5);
        g.setColor(0, 0, 0);
        // Anchor 24 (RIGHT|TOP) right-aligns the money at x 168, near the panel's right edge.
        g.drawString(Integer.toString(game.money) + "$", 168 + game.turn, 1 + game.score, 24);
        if(!sellMode)
        {
            g.drawString(game.categoryNames[category], 43 + game.turn, 10 + game.score, 20);
            if(category == 4)
                g.drawImage(game.itemImages[category], 12 + game.turn, 0 + game.score, 0);
            else
                g.drawImage(game.itemImages[category], 13 + game.turn, 0 + game.score, 0);
            // In buy mode each case reads the row itemIndex of its table, and the column layout
            // differs per table. For example, lineTable uses column 0 for strength in grams,
            // column 1 for price and column 2 for length, while rodTable keeps its price in column
            // 2.
            switch(category)
            {
            case 0:
                g.drawString(game.rodTable[itemIndex][0], textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u0434\u043E " + game.gr_to_kg(Integer.parseInt(game.rodTable[itemIndex][1])), textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0446\u0435\u043D\u0430: " + game.rodTable[itemIndex][2] + "$", textX + game.turn, textY3 + game.score, 17);
                break;

            case 1:
                g.drawString(game.reelTable[itemIndex][0], textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u043F\u043E\u0434\u0448\u0438\u043F\u043D\u0438\u043A\u043E\u0432 " + game.reelTable[itemIndex][1], textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0446\u0435\u043D\u0430: " + game.reelTable[itemIndex][2] + "$", textX + game.turn, textY3 + game.score, 17);
                break;

            case 2:
                // Line rows have no name column, so the first row shows the strength, converted
                // through gr_to_kg.
                g.drawString("\u0434\u043E " + game.gr_to_kg(Integer.parseInt(game.lineTable[itemIndex][0])), textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u0434\u043B\u0438\u043D\u0430: " + game.lineTable[itemIndex][2] + "\u043C", textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0446\u0435\u043D\u0430: " + game.lineTable[itemIndex][1] + "$", textX + game.turn, textY3 + game.score, 17);
                break;

            case 3:
                g.drawString(game.hookTable[itemIndex][0], textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u0446\u0435\u043D\u0430: " + game.hookTable[itemIndex][1] + "$", textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0448\u0442 : " + game.hookTable[itemIndex][3], textX + game.turn, textY3 + game.score, 17);
                break;

            case 4:
                g.drawString(game.baitTable[itemIndex][0], textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u0446\u0435\u043D\u0430: " + game.baitTable[itemIndex][2] + "$", textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0448\u0442 : " + game.baitTable[itemIndex][1], textX + game.turn, textY3 + game.score, 17);
                break;

            // Category 5 is a single fixed offer, with its text and the 3000 price written as
            // literals that match the check in purchaseItem.
            case 5:
                g.drawString("\u041B\u0438\u0446\u0435\u043D\u0437\u0438\u044F-\u0430\u043C\u0443\u0440,\u0441\u043E\u043C", textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u0446\u0435\u043D\u0430: 3000 $", textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0434\u043D : 5", textX + game.turn, textY3 + game.score, 17);
                break;
            }
            // All three status messages use the same spot; if more than one flag were set, the
            // texts would overlap.
            if(purchased)
            {
                g.drawString("\u043A\u0443\u043F\u043B\u0435\u043D\u043E", textX + game.turn, statusY + game.score, 17);
                purchased = false;
            }
            if(lowMoney)
            {
                g.drawString("\u043C\u0430\u043B\u043E \u0431\u0430\u0431\u043B\u0430", textX + game.turn, statusY + game.score, 17);
                lowMoney = false;
            }
            if(noSpace)
            {
                g.drawString("\u043C\u0430\u043B\u043E \u043C\u0435\u0441\u0442\u0430 \u0431\u043B\u044F", textX + game.turn, statusY + game.score, 17);
                noSpace = false;
            }
            // The scroll markers depend on the position in the list. Image 9 at the bottom shows
            // only while itemIndex is below the category's shopItemCounts, and image 8 at the top
            // shows only when itemIndex is above 1. Category 5 has one offer, so it gets neither
            // marker.
            if(category < 5)
            {
                if(itemIndex < game.shopItemCounts[category])
                    g.drawImage(game.itemImages[9], textX + game.turn - 10, 107 + game.score, 0);
                if(itemIndex > 1)
                    g.drawImage(game.itemImages[8], textX + game.turn - 10, 39 + game.score, 0);
            }
            // Category only takes values 0 to 5 here, so image 7 is drawn on every buy page, and
            // image 6 is drawn on every page but the first.
            if(category < 6)
                g.drawImage(game.itemImages[7], 32 + game.turn,  5 + game.score, 0);
            if(category > 0)
                g.drawImage(game.itemImages[6], 1 + game.turn, 6 + game.score, 0);
        } else
        {
            if(sold)
            {
                g.drawString("\u043F\u0440\u043E\u0434\u0430\u043D\u043E", textX + game.turn, statusY + game.score, 17);
                sold = false;
            }
            g.drawString("\u041F\u0420\u041E\u0414\u0410\u0416\u0410 \u0421\u041D\u0410\u0421\u0422\u0415\u0419", 14 + game.turn, 10 + game.score, 20);
            g.drawImage(game.itemImages[6], 1 + game.turn, 6 + game.score, 0);
            // Sell-mode markers depend on sellIndex, the flat position across all owned items, and
            // not on itemIndex, so they stay correct when the list crosses a category boundary.
            if(sellIndex > 0)
                g.drawImage(game.itemImages[8], textX + game.turn - 10, 39 + game.score, 0);
            if(sellIndex < getLastSellIndex())
                g.drawImage(game.itemImages[9], textX + game.turn - 10, 107 + game.score, 0);
            // With nothing owned in the current category there is no entry to read, so only the
            // header and markers are drawn.
            if(game.itemCounts[category] == 0)
                return;
            switch(category)
            {
            case 0:
                // Owned rods are stored as row numbers in rodTable, and itemIndex is 1-based, so
                // itemIndex - 1 picks the slot. The shown sell price is half the table price,
                // truncated by integer division.
                g.drawString(game.rodTable[game.rodCatches[itemIndex - 1]][0], textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u0434\u043E " + game.gr_to_kg(Integer.parseInt(game.rodTable[game.rodCatches[itemIndex - 1]][1])), textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0446\u0435\u043D\u0430: " + String.valueOf(Integer.parseInt(game.rodTable[game.rodCatches[itemIndex - 1]][2]) / 2) + "$", textX + game.turn, textY3 + game.score, 17);
                return;

            case 1:
                g.drawString(game.reelTable[game.reelCatches[itemIndex - 1]][0], textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u043F\u043E\u0434\u0448\u0438\u043F\u043D\u0438\u043A\u043E\u0432 " + game.reelTable[game.reelCatches[itemIndex - 1]][1], textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0446\u0435\u043D\u0430: " + String.valueOf(Integer.parseInt(game.reelTable[game.reelCatches[itemIndex - 1]][2]) / 2) + "$", textX + game.turn, textY3 + game.score, 17);
                return;

            case 2:
                // lineCatches keeps each line as [table row, remaining length], and row 2 shows
                // the remaining length rather than the table length.
                g.drawString("\u0434\u043E " + game.gr_to_kg(Integer.parseInt(game.lineTable[game.lineCatches[itemIndex - 1][0]][0])), textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u0434\u043B\u0438\u043D\u0430: " + game.lineCatches[itemIndex - 1][1] + "\u043C", textX + game.turn, textY2 + game.score, 17);
                // Sell price is half the table price, scaled by the part of the line left. First
                // the percent left is found (remaining * 100 / full length), then it is multiplied
                // by the price and divided by 200. For example, 50 m left of 100 m priced 40 gives
                // 50 * 40 / 200 = 10. The percent step truncates before the price multiply.
                g.drawString("\u0446\u0435\u043D\u0430: " + String.valueOf(((game.lineCatches[itemIndex - 1][1] * 100) / Integer.parseInt(game.lineTable[game.lineCatches[itemIndex - 1][0]][2])) * Integer.parseInt(game.lineTable[game.lineCatches[itemIndex - 1][0]][1]) / 200) + "$", textX + game.turn, textY3 + game.score, 17);
                return;

            case 3:
                g.drawString(game.hookTable[game.hookCatches[itemIndex - 1][0]][0], textX + game.turn, textY1 + game.score, 17);
                // Same sale formula as for lines, using the hook count left against the pack size
                // in column 3. For example, 3 left of 10 at price 15 gives 30 * 15 / 200 = 2, down
                // from 2.25.
                g.drawString("\u0446\u0435\u043D\u0430: " + String.valueOf(((game.hookCatches[itemIndex - 1][1] * 100) / Integer.parseInt(game.hookTable[game.hookCatches[itemIndex - 1][0]][3])) * Integer.parseInt(game.hookTable[game.hookCatches[itemIndex - 1][0]][1]) / 200) + "$", textX + game.turn, textY2 + game.score, 17);
                g.drawString("\u0448\u0442 : " + game.hookCatches[itemIndex - 1][1], textX + game.turn, textY3 + game.score, 17);
                return;

            case 4:
                g.drawString(game.baitTable[game.baitCatches[itemIndex - 1][0]][0], textX + game.turn, textY1 + game.score, 17);
                g.drawString("\u0448\u0442 : " + game.baitCatches[itemIndex - 1][1], textX + game.turn, textY3 + game.score, 17);
                // Bait keeps its pack size in column 1 and its price in column 2. It draws the
                // count on row 3 before the price on row 2, so the layout matches the buy page.
                g.drawString("\u0446\u0435\u043D\u0430: " + String.valueOf(((game.baitCatches[itemIndex - 1][1] * 100) / Integer.parseInt(game.baitTable[game.baitCatches[itemIndex - 1][0]][1])) * Integer.parseInt(game.baitTable[game.baitCatches[itemIndex - 1][0]][2]) / 200) + "$", textX + game.turn, textY2 + game.score, 17);
                break;
            }
        }
    }

    /**
     * Tries to buy the selected row of the current category and reports the result only through
     * purchased, lowMoney or noSpace. Money and inventory change only on success.
     */
    private void purchaseItem()
    {
        switch (category)
        {
        case 0:
            // itemCounts[category] is both the number owned and the next free slot, so categories
            // 0 to 3 each allow at most 10 entries.
            if (game.itemCounts[category] < 10)
            {
                if (Integer.parseInt(game.rodTable[itemIndex][2]) <= game.money)
                {
                    // The table row is stored in the next free slot before the count is increased,
                    // so the count keeps pointing one past the last entry.
                    game.rodCatches[game.itemCounts[category]] = itemIndex;
                    game.itemCounts[category]++;
                    game.money -= Integer.parseInt(game.rodTable[itemIndex][2]);
                    purchased = true;
                }
                else
                {
                    lowMoney = true;
                }
            }
            else
            {
                noSpace = true;
            }
            return;

        case 1:
            if (game.itemCounts[category] < 10)
            {
                if (Integer.parseInt(game.reelTable[itemIndex][2]) <= game.money)
                {
                    game.reelCatches[game.itemCounts[category]] = itemIndex;
                    game.itemCounts[category]++;
                    game.money -= Integer.parseInt(game.reelTable[itemIndex][2]);
                    purchased = true;
                }
                else
                {
                    lowMoney = true;
                }
            }
            else
            {
                noSpace = true;
            }
            return;

        case 2:
            if (game.itemCounts[category] < 10)
            {
                if (Integer.parseInt(game.lineTable[itemIndex][1]) <= game.money)
                {
                    // Lines and hooks store [row, amount], starting the amount at the full table
                    // length or pack size. Selling later prices from that amount.
                    game.lineCatches[game.itemCounts[category]][0] = itemIndex;
                    game.lineCatches[game.itemCounts[category]][1] = Integer.parseInt(game.lineTable[itemIndex][2]);
                    game.itemCounts[category]++;
                    game.money -= Integer.parseInt(game.lineTable[itemIndex][1]);
                    purchased = true;
                }
                else
                {
                    lowMoney = true;
                }
            }
            else
            {
                noSpace = true;
            }
            return;

        case 3:
            if (game.itemCounts[category] < 10)
            {
                if (Integer.parseInt(game.hookTable[itemIndex][1]) <= game.money)
                {
                    game.hookCatches[game.itemCounts[category]][0] = itemIndex;
                    game.hookCatches[game.itemCounts[category]][1] = Integer.parseInt(game.hookTable[itemIndex][3]);
                    game.itemCounts[category]++;
                    game.money -= Integer.parseInt(game.hookTable[itemIndex][1]);
                    purchased = true;
                }
                else
                {
                    lowMoney = true;
                }
            }
            else
            {
                noSpace = true;
            }
            return;

        case 4:
            // Bait entries are merged by row, so a new slot is needed only for a row not already
            // owned. The check allows up to 19 distinct rows.
            if(game.itemCounts[category] <= 18)
            {
                if(Integer.parseInt(game.baitTable[itemIndex][2]) <= game.money)
                {
                    int i = 0;
                    int k = 0;
                    if(game.itemCounts[4] != 0)
                    {
                        // Linear search for a slot that already holds this row. i ends as that
                        // slot, or as -1 after the last miss.
                        for(int j = 0; j < game.itemCounts[4]; j++)
                        {
                            if(game.baitCatches[j][0] == itemIndex)
                            {
                                i = j;
                                break;
                            }
                            i = -1;
                        }

                        if(i < 0)
                        {
                            game.baitCatches[game.itemCounts[4]][0] = itemIndex;
                            game.baitCatches[game.itemCounts[4]][1] = Integer.parseInt(game.baitTable[itemIndex][1]);
                            game.itemCounts[4]++;
                        } else
                        {
                            // A repeat purchase adds one more pack's quantity to the existing
                            // entry instead of taking a new slot.
                            game.baitCatches[i][1] += Integer.parseInt(game.baitTable[itemIndex][1]);
                        }
                    } else
                    {
                    	game.baitCatches[game.itemCounts[4]][0] = itemIndex;
                        game.baitCatches[game.itemCounts[4]][1] = Integer.parseInt(game.baitTable[itemIndex][1]);
                        game.itemCounts[4]++;
                        // Only the first bait purchase, when none were owned, writes the new count
                        // to record 6 of game.mainStoreName. Later purchases do not write to the
                        // store here.
                        game.Open_rec(game.mainStoreName);
                        game.Save(6, String.valueOf(game.itemCounts[4]));
                        game.Close_rec();
                    }
                    game.money -= Integer.parseInt(game.baitTable[itemIndex][2]);
                    purchased = true;
                } else
                {
                    lowMoney = true;
                }
            } else
            {
                noSpace = true;
            }
            return;

        // Fixed-price offer: it spends 3000, sets game.hasBoat and sets game.extraLives to 5. No
        // capacity check is made.
        case 5:
            if(game.money >= 3000)
            {
                game.hasBoat = true;
                game.extraLives = 5;
                game.money -= 3000;
                purchased = true;
            } else
            {
                lowMoney = true;
            }
            break;
        }

    }

    /**
     * Sells the entry at itemIndex in the current category, closes the gap in its array, fixes the
     * chosen-item index and then moves the selection to a remaining entry. keyPressed calls this
     * only when the category holds at least one entry.
     */
    private void sellItem()
    {
        switch (category)
        {
        case 0:
            // Rods at rows 23 and 24 fetch a flat 1 instead of half their table price.
            if (game.rodCatches[itemIndex - 1] != 23 && game.rodCatches[itemIndex - 1] != 24)
            {
                game.money += Integer.parseInt(game.rodTable[game.rodCatches[itemIndex - 1]][2]) / 2;
            }
            else
            {
                game.money++;
            }
            // Shifts each later entry one slot down over the sold one. The loop runs up to
            // itemCounts[0] - 1 and reads slot i + 1, and the count is reduced only after the
            // shift.
            for (int i = itemIndex - 1; i < game.itemCounts[0]; i++)
            {
                game.rodCatches[i] = game.rodCatches[i + 1];
                if (game.chosenItems[category] == itemIndex)
                {
                    game.chosenItems[category] = 0;
                }
                sold = true;
            }

            game.itemCounts[0] = game.itemCounts[0] - 1;
            break;

        case 1:
            game.money += Integer.parseInt(game.reelTable[game.reelCatches[itemIndex - 1]][2]) / 2;
            for (int j = itemIndex - 1; j < game.itemCounts[1]; j++)
            {
                game.reelCatches[j] = game.reelCatches[j + 1];
                if (game.chosenItems[category] == itemIndex)
                {
                    game.chosenItems[category] = 0;
                }
                sold = true;
            }
            game.itemCounts[1] = game.itemCounts[1] - 1;
            break;

        case 2:
            // Same prorated half-price formula that paint shows, so the shown price and the
            // credited amount match.
            game.money += ((game.lineCatches[itemIndex - 1][1] * 100) / Integer.parseInt(game.lineTable[game.lineCatches[itemIndex - 1][0]][2])) * Integer.parseInt(game.lineTable[game.lineCatches[itemIndex - 1][0]][1]) / 200;
            for (int k = itemIndex - 1; k < game.itemCounts[2]; k++)
            {
                game.lineCatches[k][0] = game.lineCatches[k + 1][0];
                game.lineCatches[k][1] = game.lineCatches[k + 1][1];
                if (game.chosenItems[category] == itemIndex)
                {
                    game.chosenItems[category] = 0;
                }
                sold = true;
            }

            game.itemCounts[2]--;
            break;

        case 3:
            game.money += ((game.hookCatches[itemIndex - 1][1] * 100) / Integer.parseInt(game.hookTable[game.hookCatches[itemIndex - 1][0]][3])) * Integer.parseInt(game.hookTable[game.hookCatches[itemIndex - 1][0]][1]) / 200;
            for (int l = itemIndex - 1; l < game.itemCounts[3]; l++)
            {
                game.hookCatches[l][0] = game.hookCatches[l + 1][0];
                game.hookCatches[l][1] = game.hookCatches[l + 1][1];
                if (game.chosenItems[category] == itemIndex)
                {
                    game.chosenItems[category] = 0;
                }
                sold = true;
            }

            game.itemCounts[3]--;
            break;

        case 4:
            game.money += ((game.baitCatches[itemIndex - 1][1] * 100) / Integer.parseInt(game.baitTable[game.baitCatches[itemIndex - 1][0]][1])) * Integer.parseInt(game.baitTable[game.baitCatches[itemIndex - 1][0]][2]) / 200;
            for (int i1 = itemIndex - 1; i1 < game.itemCounts[4]; i1++)
            {
                game.baitCatches[i1][0] = game.baitCatches[i1 + 1][0];
                game.baitCatches[i1][1] = game.baitCatches[i1 + 1][1];
                if (game.chosenItems[category] == itemIndex)
                {
                    game.chosenItems[category] = 0;
                }
                sold = true;
            }

            game.itemCounts[4]--;
            break;
        }
        // chosenItems[category] holds a 1-based slot, or 0 for none. A pick that was the sold slot
        // was reset to 0 inside the loop, and a pick after it moves down by one to keep pointing
        // at the same entry.
        if (game.chosenItems[category] > itemIndex)
        {
            game.chosenItems[category]--; // the chosen item moved up a slot
        }
        if (sellIndex > 0)
        {
            sellIndex--;
        }
        // If the sold entry was not the first in its category, the selection drops to the entry
        // before it. For example, selling entry 3 of 3 leaves entry 2 selected.
        if (itemIndex > 1)
        {
            itemIndex--;
        }
        else if (sellIndex > 0)
        {
            // The sold entry was first in its category, so the selection moves back to the last
            // entry of the nearest earlier category that still has items.
            int i = category - 1;
            do
            {
                if (i < 0)
                {
                    break;
                }
                if (game.itemCounts[i] > 0)
                {
                    category = i;
                    break;
                }
                i--;
            } while (true);
            itemIndex = game.itemCounts[category];
        }
        else
        {
            // Nothing lies before the selection, so it jumps to the first category that still
            // holds items, or to 0 if none does.
            category = findFirstSellCategory();
            itemIndex = 1;
        }
    }

    // Найти первую категорию для продажи
    private int findFirstSellCategory()
    {
        // Returns a category only while sellMode is true, so callers must set sellMode first;
        // otherwise the result is always 0.
        int i = 0;
        for (int k = 0; k < 5; k++)
        {
            if (sellMode && game.itemCounts[k] > 0)
            {
                i = k;
                break;
            }
        }
        return i;
    }

    // Двигаем категорию для продажи
    private int moveCategory(boolean flag)
    {
        // Returns the next (flag false) or previous (flag true) category that has items. It
        // returns 0 when none is found, and the forward search also resets itemIndex to 1 on a
        // hit.
        int i = 0;
        if (!flag && category < 5)
        {
            for (int j = category; j < 5; j++)
            {
                // When j + 1 passes the end of itemCounts, the exception is swallowed and the
                // search goes on, so the result stays 0 if nothing matched.
                try
                {
                    if (game.itemCounts[j + 1] > 0)
                    {
                        itemIndex = 1;
                        i = j + 1;
                        break;
                    }
                }
                catch (ArrayIndexOutOfBoundsException _ex) { }
            }

        }
        if (flag && category > 0)
        {
            int k = category;
            do
            {
                if (k <= 0)
                {
                    break;
                }
                if (game.itemCounts[k - 1] > 0)
                {
                    i = k - 1;
                    break;
                }
                k--;
            } while (true);
        }
        return i;
    }

    /**
     * Flat index of the last owned entry across categories 0 to 4, so counts of 2, 0, 3, 0, 0 give
     * 4. With nothing owned it returns 0, the same as for a single entry.
     */
    private int getLastSellIndex()
    {
        int i = 0;
        for (int j = 0; j <= 4; j++)
        {
            i += game.itemCounts[j];
        }

        if (i > 0)
        {
            return i - 1;
        }
        else
        {
            return i;
        }
    }

    // Нажимается кнопка
    public final void keyPressed(int i)
    {
    	// Key presses are ignored entirely while game.isSaving is set, with no repaint.
    	if(!game.isSaving)
    	{
	        int j = getGameAction(i);
	        if(!sellMode && !game.isSaving)
	        {
	            // The six game.upgradeLevels values are compared against the game action of the
	            // key. Indexes 0 and 1 step the item, 2 and 3 step the category, 4 buys or sells,
	            // and 5 leaves the screen.
	            if(j == game.upgradeLevels[1] && category < 5 && itemIndex < game.shopItemCounts[category])
	                itemIndex++;
	            if(j == game.upgradeLevels[0] && category < 5 && itemIndex > 1)
	                itemIndex--;
	            if(j == game.upgradeLevels[2])
	            {
	                // Stepping past the last category switches to sell mode. sellMode is set
	                // before findFirstSellCategory runs, so the call searches the owned
	                // categories.
	                if(category == 5)
	                {
	                    category = 0;
	                    sellMode = true;
	                    category = findFirstSellCategory();
	                    itemIndex = 1;
	                }
	                // The !sellMode test stops the new sell-mode category from being increased
	                // again in this same key press.
	                if(category < 5 && !sellMode)
	                {
	                    category++;
	                    itemIndex = 1;
	                }
	            }
	            if(j == game.upgradeLevels[3] && category > 0)
	            {
	                category--;
	                itemIndex = 1;
	            }
	            if(j == game.upgradeLevels[4])
	                purchaseItem();
	        } else 
	        {
	            // Leaving sell mode returns to buy mode at category 5, the page the user left
	            // from, with the flat position reset.
	            if(j == game.upgradeLevels[3])
	            {
	                category = 5;
	                itemIndex = 1;
	                sellIndex = 0;
	                sellMode = false;
	            }
	            // sellIndex and the category position move together. When the category runs out,
	            // moveCategory(false) jumps to the next category that has items, starting at entry
	            // 1.
	            if(j == game.upgradeLevels[1] && sellIndex < getLastSellIndex())
	            {
	                sellIndex++;
	                if(itemIndex < game.itemCounts[category])
	                {
	                    itemIndex++;
	                } 
	                else if(category < 5)
	                {
	                    category = moveCategory(false);
	                    itemIndex = 1;
	                }
	            }
	            if(j == game.upgradeLevels[0] && sellIndex > 0)
	            {
	                sellIndex--;
	                if(itemIndex > 1)
	                {
	                    itemIndex--;
	                } else
	                {
	                    // Stepping back past entry 1 goes to the last entry of the previous
	                    // category that has items.
	                    category = moveCategory(true);
	                    itemIndex = game.itemCounts[category];
	                }
	            }
	            if(j == game.upgradeLevels[4] && game.itemCounts[category] > 0)
	                sellItem();
	        }

	        // Resets the buy position to the first category and first item before handing control
	        // to game.base_show. This runs in both modes, but it does not clear sellMode.
	        if(j == game.upgradeLevels[5])
	        {
	            category = 0;
	            itemIndex = 1;
	            game.base_show();
	        }
	        // Every accepted key ends in a repaint, which is where the one-shot status flags are
	        // shown and cleared.
	        repaint();
    	}
    }
}
