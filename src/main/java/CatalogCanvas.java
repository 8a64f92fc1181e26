/*
 * Draws a full-screen shop-style inventory browser over the shared state held in the RR object:
 * six sections, where 0 to 4 list owned rods, reels, lines, hooks and baits and 5 shows licence
 * days. The item counts, lookup tables and chosen-item slots all come from m. keyPressed moves
 * sectionIndex and itemIndex within bounds, records a choice into m.chosenItems, or hands control
 * back through m.MainMenuShow, and then repaints. Everything is drawn relative to the offset
 * (m.turn, m.score), so the 172-pixel panel moves as a whole.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CatalogCanvas extends Canvas
{

	private RR m;
	/**
	 * textX is the horizontal centre of the text column; the three Y values are the top edges of
	 * the first line, the second line and the "selected" marker, all within the panel.
	 */
	public int sectionIndex = 0, itemIndex = 0, textX = 86, selectedY = 136, firstLineY = 53,
	secondLineY = 86;

    public CatalogCanvas(RR midletRef){
        m = midletRef;
        // Full-screen mode lets the fixed 172x172 layout use the whole display without a title or
        // command bar.
        setFullScreenMode(true);
    }

    public final void paint(Graphics g){ 

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x000000);
        // The whole clip is cleared to black first, so pixels outside the panel never keep old
        // content.
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0x849654);
        g.fillRect(0 + m.turn, 0 + m.score, 172, 172);
        g.setColor(0xffffff);

        // The section header image comes from itemImages by section number, and the section 4
        // image sits one pixel further left than the others.
        if (sectionIndex == 4) {
            g.drawImage(m.itemImages[sectionIndex], 0 + m.turn + 12, 0 + m.score, 0);
        } else {
            g.drawImage(m.itemImages[sectionIndex], 0 + m.turn + 13, 0 + m.score, 0);
        }

        g.fillRoundRect(0 + m.turn + 3, 0 + m.score + 32, 166, 86, 5, 5);
        g.fillRoundRect(0 + m.turn + 3, 0 + m.score + 125, 166, 39, 5, 5);
        g.setColor(0x000000);
        g.drawString(m.categoryNames[sectionIndex], 0 + m.turn + 43, 0 + m.score + 10, 20);
        // Anchor 24 is TOP|RIGHT, so the money text ends at x 168 whatever its width; anchor 20
        // above is TOP|LEFT, and 17 below is HCENTER|TOP.
        g.drawString(Integer.toString(m.money) + "$", 0 + m.turn + 168, 0 + m.score + 1, 24);
        if (sectionIndex < 5) {
            // A section with no items draws only its arrows.
            if (m.itemCounts[sectionIndex] != 0) {
                switch (sectionIndex) {
                    case 0: {
                        // rodCatches maps the visible index to a row of rodTable, where column 0
                        // is the name and column 1 is an integer string passed to gr_to_kg.
                        g.drawString(m.rodTable[m.rodCatches[itemIndex]][0], textX + m.turn, firstLineY + m.score, 17);
                        g.drawString("до " + m.gr_to_kg(Integer.parseInt(m.rodTable[m.rodCatches[itemIndex]][1])), textX + m.turn, secondLineY + m.score, 17);
                        // chosenItems stores the index plus one, so item 2 is marked as selected
                        // when the slot holds 3.
                        if (m.chosenItems[sectionIndex] == itemIndex + 1) {
                            g.drawString("выбрано", textX + m.turn, selectedY + m.score, 17);
                        }
                        break;
                    }
                    case 1: {
                        g.drawString(m.reelTable[m.reelCatches[itemIndex]][0], textX + m.turn, firstLineY + m.score, 17);
                        g.drawString("подшипников " + m.reelTable[m.reelCatches[itemIndex]][1], textX + m.turn, secondLineY + m.score, 17);
                        if (m.chosenItems[sectionIndex] == itemIndex + 1) {
                            g.drawString("выбрано", textX + m.turn, selectedY + m.score, 17);
                        }
                        break;
                    }
                    case 2: {
                        // For lines and hooks the catch entry is a pair: [0] picks the table row
                        // and [1] is the length in metres or the piece count.
                        g.drawString("до " + m.gr_to_kg(Integer.parseInt(m.lineTable[m.lineCatches[itemIndex][0]][0])), textX + m.turn, firstLineY + m.score, 17);
                        g.drawString("длина: " + m.lineCatches[itemIndex][1] + " м", textX + m.turn, secondLineY + m.score, 17);
                        if (m.chosenItems[sectionIndex] == itemIndex + 1) {
                            g.drawString("выбрано", textX + m.turn, selectedY + m.score, 17);
                        }
                        break;
                    }
                    case 3: {

                        g.drawString(m.hookTable[m.hookCatches[itemIndex][0]][0], textX + m.turn, firstLineY + m.score, 17);
                        g.drawString("шт : " + m.hookCatches[itemIndex][1], textX + m.turn, secondLineY + m.score, 17);
                        if (m.chosenItems[sectionIndex] == itemIndex + 1) {
                            g.drawString("выбрано", textX + m.turn, selectedY + m.score, 17);
                        }
                        break;
                    }
                    case 4: {
                        if (m.chosenItems[sectionIndex] == itemIndex + 1) {
                            g.drawString("выбрано", textX + m.turn, selectedY + m.score, 17);
                        }
                        g.drawString(m.baitTable[m.baitCatches[itemIndex][0]][0], textX + m.turn, firstLineY + m.score, 17);
                        g.drawString("шт : " + m.baitCatches[itemIndex][1], textX + m.turn, secondLineY + m.score, 17);
                        break;
                    }
                }
            }
            // scroll arrows and section navigation arrows
            if (itemIndex < m.itemCounts[sectionIndex] - 1) {
                g.drawImage(m.itemImages[9], 0 + textX + m.turn - 10, 0 + m.score + 107, 0);
            }
            if (itemIndex > 0) {
                g.drawImage(m.itemImages[8], 0 + textX + m.turn - 10, 0 + m.score + 39, 0);
            }
            if (sectionIndex < 5) {
                g.drawImage(m.itemImages[7], 0 + m.turn + 32, 0 + m.score + 5, 0);                
            }
            if (sectionIndex > 0) {
                g.drawImage(m.itemImages[6], 0 + m.turn + 1, 0 + m.score + 6, 0); 
            }
        } else {
            // last section: licence info
            g.drawImage(m.itemImages[6], 0 + m.turn + 1, 0 + m.score + 6, 0);
            // The licence text shows only when hasBoat is set, with extraLives printed as the day
            // count.
            if (m.hasBoat) {
                g.drawString("Лицензия-амур,сом", textX + m.turn, firstLineY + m.score, 17);
                g.drawString(Integer.toString(m.extraLives) + " дн.", textX + m.turn, secondLineY + m.score, 17);
            }
        }
    }

    /**
     * The chosen slot is written only for sections 0 to 4 that have at least one item, so section
     * 5 or an empty section leaves chosenItems unchanged.
     */
    private void selectCurrent()
    {
      if (sectionIndex < 5) {
          if (m.itemCounts[sectionIndex] != 0) {
              switch (sectionIndex) {
                  case 0: {
                      m.chosenItems[sectionIndex] = itemIndex+1;
                      break;
                  }
                  case 1: {
                      m.chosenItems[sectionIndex] = itemIndex+1;
                      break;
                  }
                  case 2: {
                      m.chosenItems[sectionIndex] = itemIndex+1;
                      break;
                  }
                  case 3: {

                      m.chosenItems[sectionIndex] = itemIndex+1;
                      break;
                  }
                  case 4: {
                      m.chosenItems[sectionIndex] = itemIndex+1;
                      break;
                  }
              }
          }



      }
    }

    public final void keyPressed(int code) {

       // Each game action is compared against one entry of m.upgradeLevels: 1 moves down, 0 moves
       // up, 2 moves to the next section, 3 moves to the previous one, 4 selects and 5 leaves.
       int action = getGameAction(code);

        if (action == m.upgradeLevels[1]) {
            // With three items, itemIndex steps 0, 1, 2 and then stops, and the licence section
            // ignores up and down.
            if (sectionIndex < 5 && itemIndex < m.itemCounts[sectionIndex] - 1) {
                itemIndex++;
            }
        }

        if (action == m.upgradeLevels[0]) {
            if (sectionIndex < 5 && itemIndex > 0) {
                itemIndex--;
            }
        }
        if (action == m.upgradeLevels[2]) {
            if (sectionIndex < 5) {
                sectionIndex++;
                // itemIndex goes back to 0 on every section change, so it can never point past the
                // new section's item count.
                itemIndex = 0;
            }
        }
        if (action == m.upgradeLevels[3]) {
            if (sectionIndex > 0) {
                sectionIndex--;
                itemIndex = 0;
            }
        }
        if (action == m.upgradeLevels[4]) {
            selectCurrent();
        }
        // repaint still runs after MainMenuShow, since the checks are separate if statements.
        if (action == m.upgradeLevels[5]) {m.MainMenuShow();}
        repaint();
     }



}
