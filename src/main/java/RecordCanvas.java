/*
 * Draws a full-screen keepnet view of one selected fish, with buttons to send a record, turn a
 * fish under 100 g into live bait, or go back to the main menu. keyPressed moves the item and
 * button selection, runs actions and dismisses message overlays. paint recomputes the button
 * layout and total weight from the shared keepnet arrays on each call. Sending runs sendRecord on
 * a new thread, which encodes version, bait, fish stats and weight into a query string for
 * run_get; paint then shows progress or the result from webDone and lastResponse.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RecordCanvas extends Canvas
{
    private RR midlet;

    /**
     * With live bait 0 is send, 1 is live bait and 2 is exit; otherwise 0 is send and 1 is exit.
     */
    public int selectedButton = 0;
    /**
     * Holds the highest selectable button index rather than a count: paint sets 2 for a fish under
     * 100 g and 1 otherwise, and keyPressed lets selectedButton rise up to this value.
     */
    public int buttonCount = 0;
    /**
     * Index into the parallel keepnetWeights, keepnetFish and keepnetBaits arrays.
     */
    public int selectedItem = 0;

    // Sending record obfuscation tables: shift values and permutation indices.
    public int[] shiftTable = {17, 11, 13, 20, 16, 21, 19, 14, 18, 15};
    /**
     * sendRecord reads shiftTable through permutation[shiftIndex] to get the per-request character
     * shift, and also uses permutation to swap each weight digit d for permutation[d].
     */
    public int[] permutation = {5, 1, 9, 2, 8, 7, 4, 6, 0, 3};

    /**
     * baitMade, spoiled and sending each draw a message box in paint, and the next key press
     * clears all three at once.
     */
    public boolean baitMade = false;
    public boolean isLiveBait = false;
    public boolean sending = false;
    public boolean spoiled = false;
    /**
     * Set together with starting a send so paint shows the in-progress box; only leaving to the
     * main menu clears it again.
     */
    public boolean sendRequested = false;

    public String totalWeightText = "";

    public RecordCanvas(RR midletRef)
    {
        midlet = midletRef;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g)
    {
        // Recomputed on every repaint so the header follows fish added or removed elsewhere.
        updateTotalWeight();
        if (midlet.keepnetCount != 0)
        {
            // A fish under 100 g gets the extra live-bait button; the weight string must parse as
            // an integer or paint throws NumberFormatException.
            if (Integer.parseInt(midlet.keepnetWeights[selectedItem]) < 100)
            {
                isLiveBait = true;
                buttonCount = 2;
            }
            else
            {
                isLiveBait = false;
                buttonCount = 1;
            }
        }
        else
        {
            isLiveBait = false;
            buttonCount = 1;
        }

        g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setFont(Font.getFont(0, 1, Font.SIZE_SMALL));

        // A 172x172 frame holding a 168x107 picture panel and a 168x32 caption panel; every
        // coordinate is shifted by the shared turn and score values.
        g.setColor(0x84, 0x96, 0x54);
        g.fillRect(0 + midlet.turn, 0 + midlet.score, 172, 172);
        g.setColor(0xff, 0xff, 0xff);
        g.fillRoundRect(2 + midlet.turn, 2 + midlet.score, 168, 107, 5, 5);
        g.fillRoundRect(2 + midlet.turn, 113 + midlet.score, 168, 32, 5, 5);

        g.setColor(0, 205, 0);
        g.drawString(" \u043f\u043e\u0441\u043b\u0430\u0442\u044c", 7 + midlet.turn, 150 + midlet.score, Graphics.TOP | Graphics.LEFT);
        g.drawString("\u0440\u0435\u043a\u043e\u0440\u0434", 7 + midlet.turn, 157 + midlet.score, Graphics.TOP | Graphics.LEFT);
        g.drawString("\u0432\u044b\u0439\u0442\u0438  ", 164 + midlet.turn, 154 + midlet.score, Graphics.TOP | Graphics.RIGHT);

        if (isLiveBait)
        {
            g.drawString("\u0441\u0434\u0435\u043b\u0430\u0442\u044c", 86 + midlet.turn, 150 + midlet.score, Graphics.TOP | Graphics.HCENTER);
            g.drawString("\u0436\u0438\u0432\u0446\u0430", 86 + midlet.turn, 157 + midlet.score, Graphics.TOP | Graphics.HCENTER);
            // The selected label is drawn a second time in blue over its green copy.
            switch (selectedButton)
            {
                case 0:
                    g.setColor(0, 0, 250);
                    g.drawString(" \u043f\u043e\u0441\u043b\u0430\u0442\u044c", 7 + midlet.turn, 150 + midlet.score, Graphics.TOP | Graphics.LEFT);
                    g.drawString("\u0440\u0435\u043a\u043e\u0440\u0434", 7 + midlet.turn, 157 + midlet.score, Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:
                    g.setColor(0, 0, 250);
                    g.drawString("\u0441\u0434\u0435\u043b\u0430\u0442\u044c", 86 + midlet.turn, 150 + midlet.score, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("\u0436\u0438\u0432\u0446\u0430", 86 + midlet.turn, 157 + midlet.score, Graphics.TOP | Graphics.HCENTER);
                    break;
                case 2:
                    g.setColor(0, 0, 250);
                    g.drawString("\u0432\u044b\u0439\u0442\u0438  ", 164 + midlet.turn, 154 + midlet.score, Graphics.TOP | Graphics.RIGHT);
                    break;
            }
        }
        else
        {
            switch (selectedButton)
            {
                case 0:
                    g.setColor(0, 0, 250);
                    g.drawString(" \u043f\u043e\u0441\u043b\u0430\u0442\u044c", 7 + midlet.turn, 150 + midlet.score, Graphics.TOP | Graphics.LEFT);
                    g.drawString("\u0440\u0435\u043a\u043e\u0440\u0434", 7 + midlet.turn, 157 + midlet.score, Graphics.TOP | Graphics.LEFT);
                    break;
                case 1:
                    g.setColor(0, 0, 250);
                    g.drawString("\u0432\u044b\u0439\u0442\u0438  ", 164 + midlet.turn, 154 + midlet.score, Graphics.TOP | Graphics.RIGHT);
                    break;
            }
        }

        g.setColor(0, 0, 0);
        // The fish picture and caption are skipped whenever the keepnet is empty.
        if (((midlet.keepnetCount == 0) & (selectedItem >= midlet.keepnetCount) & baitMade) || midlet.keepnetCount == 0)
        {
            // Nothing to display.
        }
        else
        {
            g.drawImage(midlet.fishImages[midlet.keepnetFish[selectedItem][0]], 86 + midlet.turn, 60 + midlet.score, Graphics.VCENTER | Graphics.HCENTER);
            // Caption is the fish name followed by its weight passed through gr_to_kg.
            g.drawString(midlet.fishNames[midlet.keepnetFish[selectedItem][0]] + " " + midlet.gr_to_kg(Integer.parseInt(midlet.keepnetWeights[selectedItem])),
                                 86 + midlet.turn, 121 + midlet.score, Graphics.TOP | Graphics.HCENTER);
            // Item image 9 marks that later fish follow and item image 8 that earlier ones exist.
            if (midlet.keepnetCount > 1)
            {
                if (selectedItem < midlet.keepnetCount - 1)
                    g.drawImage(midlet.itemImages[9], 86 + midlet.turn, 86 + midlet.score, Graphics.TOP | Graphics.HCENTER);
                if (selectedItem > 0)
                    g.drawImage(midlet.itemImages[8], 85 + midlet.turn, 25 + midlet.score, Graphics.TOP | Graphics.HCENTER);
            }
        }

        if (midlet.keepnetCount != 0)
            g.drawString("\u041e\u0431\u0449\u0438\u0439 \u0432\u0435\u0441: " + totalWeightText, 86 + midlet.turn, 10 + midlet.score, Graphics.TOP | Graphics.HCENTER);

        // The overlays come last so they cover the panels; in the order baitMade, spoiled,
        // sending, a later box paints over an earlier one.
        if (baitMade)
        {
            g.setColor(255, 255, 255);
            g.fillRect(5 + midlet.turn, 5 + midlet.score, 160, 104);
            g.fillRect(5 + midlet.turn, 117 + midlet.score, 160, 26);
            g.setColor(0x81, 150, 0x55);
            g.drawRect(5 + midlet.turn, 5 + midlet.score, 160, 98);
            g.setColor(0, 0, 0);
            g.drawString("\u0436\u0438\u0432\u0435\u0446", 86 + midlet.turn, 43 + midlet.score, Graphics.TOP | Graphics.HCENTER);
            g.drawString("\u0441\u0434\u0435\u043b\u0430\u043d", 86 + midlet.turn, 57 + midlet.score, Graphics.TOP | Graphics.HCENTER);
        }

        if (spoiled)
        {
            g.setColor(255, 255, 255);
            g.fillRect(5 + midlet.turn, 5 + midlet.score, 160, 104);
            g.fillRect(5 + midlet.turn, 117 + midlet.score, 160, 26);
            g.setColor(0x81, 150, 0x55);
            g.drawRect(5 + midlet.turn, 5 + midlet.score, 160, 98);
            g.setColor(0, 0, 0);
            g.drawString("\u043f\u0440\u043e\u0442\u0443\u0445\u043b\u0430", 86 + midlet.turn, 43 + midlet.score, Graphics.TOP | Graphics.HCENTER);
        }

        if (sending)
        {
            if (sendRequested)
            {
                g.setColor(255, 255, 255);
                g.fillRect(5 + midlet.turn, 5 + midlet.score, 160, 104);
                g.fillRect(5 + midlet.turn, 117 + midlet.score, 160, 26);
                g.setColor(0x81, 150, 0x55);
                g.drawRect(5 + midlet.turn, 5 + midlet.score, 160, 98);
                g.setColor(0, 0, 0);
                g.drawString("\u043e\u0442\u043f\u0440\u0430\u0432\u043a\u0430...", 86 + midlet.turn, 43 + midlet.score, Graphics.TOP | Graphics.HCENTER);
            }

            // A lastResponse of 1 shows the success text and any other number the failure text; a
            // non-numeric response throws.
            if (midlet.webDone)
            {
                if (Integer.parseInt(midlet.lastResponse) == 1)
                {
                    g.setColor(255, 255, 255);
                    g.fillRect(5 + midlet.turn, 5 + midlet.score, 160, 104);
                    g.fillRect(5 + midlet.turn, 117 + midlet.score, 160, 26);
                    g.setColor(0x81, 150, 0x55);
                    g.drawRect(5 + midlet.turn, 5 + midlet.score, 160, 98);
                    g.setColor(0, 0, 0);
                    g.drawString("\u0440\u0435\u043a\u043e\u0440\u0434", 86 + midlet.turn, 43 + midlet.score, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("\u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d", 86 + midlet.turn, 57 + midlet.score, Graphics.TOP | Graphics.HCENTER);
                }
                else
                {
                    g.setColor(255, 255, 255);
                    g.fillRect(5 + midlet.turn, 5 + midlet.score, 160, 104);
                    g.fillRect(5 + midlet.turn, 117 + midlet.score, 160, 26);
                    g.setColor(0x81, 150, 0x55);
                    g.drawRect(5 + midlet.turn, 5 + midlet.score, 160, 98);
                    g.setColor(0, 0, 0);
                    g.drawString("\u0440\u0435\u043a\u043e\u0440\u0434", 86 + midlet.turn, 43 + midlet.score, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("\u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d", 86 + midlet.turn, 57 + midlet.score, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
    }

    /**
     * Sums keepnetWeights as grams: below 1000 the text is in grams, otherwise whole kilograms by
     * integer division, so 2750 shows as 2 kg. With an empty keepnet the previous text stays
     * unchanged.
     */
    private void updateTotalWeight()
    {
        int sum = 0;
        if (midlet.keepnetCount != 0)
        {
            for (int i = 0; i < midlet.keepnetCount; i++)
                sum += Integer.parseInt(midlet.keepnetWeights[i]);

            if (sum < 1000)
            {
                totalWeightText = Integer.toString(sum) + " \u0433\u0440";
            }
            else
                totalWeightText = Integer.toString(sum / 1000) + " \u043a\u0433";
        }
    }

    /**
     * Only for a fish under 100 g: adds one to the baitCatches row whose kind is 18, or appends
     * such a row at index itemCounts[4], then removes the selected fish from the keepnet.
     */
    private void convertToLiveBait()
    {
        int itemValue = 0;
        int foundIndex = 0;
        int i = 0;

        if (Integer.parseInt(midlet.keepnetWeights[selectedItem]) < 100)
        {
            baitMade = true;
            if (midlet.itemCounts[4] != 0)
            {
                for (i = 0; i < midlet.itemCounts[4]; i++)
                {
                    // The search stops at the first match, and each non-matching row sets -1, so
                    // foundIndex is -1 only when no row matched.
                    if (midlet.baitCatches[i][0] == 18)
                    {
                        foundIndex = i;
                        break;
                    }
                    else
                    {
                        foundIndex = -1;
                    }
                }

                if (foundIndex >= 0)
                    midlet.baitCatches[foundIndex][1]++;
                else
                {
                    midlet.baitCatches[midlet.itemCounts[4]][0] = 18;
                    midlet.baitCatches[midlet.itemCounts[4]][1] = 1;
                    midlet.itemCounts[4]++;
                }
            }
            else
            {
                midlet.baitCatches[midlet.itemCounts[4]][0] = 18;
                midlet.baitCatches[midlet.itemCounts[4]][1] = 1;
                midlet.itemCounts[4]++;
            }

            // Shifts every later entry down one place over the removed fish; the loop reads index
            // i + 1 up to keepnetCount, so the arrays need at least keepnetCount + 1 entries.
            for (i = selectedItem; i < midlet.keepnetCount; i++)
            {
                midlet.keepnetWeights[i] = midlet.keepnetWeights[i + 1];
                midlet.keepnetFish[i][0] = midlet.keepnetFish[i + 1][0];
                midlet.keepnetFish[i][1] = midlet.keepnetFish[i + 1][1];
                midlet.keepnetBaits[i] = midlet.keepnetBaits[i + 1];
            }

            midlet.keepnetCount--;
            // Moving back one keeps the selection on an existing fish after the removal.
            if (selectedItem > 0)
                selectedItem--;
        }

    }

    public Random random = new Random();

    /**
     * Takes the absolute value of nextInt, reduces it modulo the width max - min and adds min, so
     * for (0, 9) a nextInt of 23 gives 23 % 9 = 5; an empty range returns min.
     */
    private int RndIn(int min, int max)
    {
        if (max <= min) return min;
        int i = Math.abs(random.nextInt()) % (max - min) + min;
        return i;
    }

    public final void sendRecord()
    {
        // Chosen once per request; every encoding loop adds shiftTable[permutation[shiftIndex]]
        // plus 40 (45 for the last field), so with shiftIndex 0, permutation[0] = 5 and
        // shiftTable[5] = 21 turn '1' (49) into 49 + 21 + 40 = 110.
        int shiftIndex = RndIn(0, 9);
        String firstPart = "";
        String versionPart = "";
        String shiftPart = "";
        String lengthPart = "-1";
        String slotPart = "";
        String statPart = "";
        String stat2Part = "";
        String namePart = "";
        String versionString = "";

        // versionString needs at least three characters, or substring throws.
        versionPart = versionPart + midlet.versionString.substring(0, 3);

        for (int i = 0; i < versionPart.length(); i++)
        {
            char currentChar = versionPart.charAt(i);
            currentChar += shiftTable[permutation[shiftIndex]];
            char transformedChar = (char)(currentChar + 40);
            versionString = versionString + transformedChar;
        }

        // The shift digit itself leads the v field as a character moved up by 55, so digit 0 ('0',
        // 48) becomes 103.
        char shiftChar = Integer.toString(shiftIndex).charAt(0);
        shiftChar = (char)(shiftChar + 55);
        versionPart = "" + shiftChar;
        versionPart = versionPart + versionString;

        String rawSlotValue = "";
        // From here lengthPart ends up holding the encoded bait string (sent as b), and slotPart
        // is reused for the first encoded stat (sent as v1).
        rawSlotValue = midlet.keepnetBaits[selectedItem];

        for (int i = 0; i < rawSlotValue.length(); i++)
        {
            char currentChar = rawSlotValue.charAt(i);
            currentChar = (char)(currentChar + shiftTable[permutation[shiftIndex]]);
            char transformedChar = (char)(currentChar + 40);
            slotPart = slotPart + transformedChar;
        }

        lengthPart = "" + slotPart;

        int v1;
        // The fish's first stat plus 321 is encoded digit by digit; the second stat gets 2321
        // added below.
        v1 = Integer.parseInt(midlet.fishStats[midlet.keepnetFish[selectedItem][0]][0]);
        v1 += 321;
        rawSlotValue = "";
        rawSlotValue = String.valueOf(v1);

        for (int i = 0; i < rawSlotValue.length(); i++)
        {
            char currentChar = rawSlotValue.charAt(i);
            currentChar = (char)(currentChar + shiftTable[permutation[shiftIndex]]);
            char transformedChar = (char)(currentChar + 40);
            statPart = statPart + transformedChar;
        }

        slotPart = "" + statPart;

        v1 = Integer.parseInt(midlet.fishStats[midlet.keepnetFish[selectedItem][0]][1]);
        v1 += 2321;
        rawSlotValue = "";
        rawSlotValue = String.valueOf(v1);

        for (int i = 0; i < rawSlotValue.length(); i++)
        {
            char currentChar = rawSlotValue.charAt(i);
            currentChar = (char)(currentChar + shiftTable[permutation[shiftIndex]]);
            char transformedChar = (char)(currentChar + 40);
            stat2Part = stat2Part + transformedChar;
        }

        String requestUrl = "";
        // Only the player name goes through httpEncode; the password and encoded parts are
        // appended as they are.
        requestUrl = requestUrl + "?v=" + versionPart + "&v1=" + slotPart + "&v2=" + stat2Part + "&n=" + midlet.httpEncode(midlet.playerName) + "&p=" + midlet.password + "&b=" + lengthPart + "&i=";
        String urlParam1 = "";
        String urlParam2 = null;
        // Uses shiftTable[shiftIndex] directly, not via permutation; the next steps take its first
        // two digits, so fish 3 with shiftIndex 0 gives 3 + 17 = 20 and carries '2' and '0'.
        int adjustedValue = midlet.keepnetFish[selectedItem][0] + shiftTable[shiftIndex];
        int rndSegment1 = RndIn(1, 3);
        int rndSegment2 = RndIn(1, 3);
        int rndSegment3 = RndIn(1, 3);
        String locParam1 = "";
        String locParam2 = "";
        // The i field is three groups, each a position digit then three digits with the carried
        // digit at that position and random digits elsewhere: the first group carries shiftIndex,
        // the other two the digits of adjustedValue. For example position 2 gives "2", a random
        // digit, shiftIndex, then a random digit.
        locParam1 = locParam1 + Integer.toString(rndSegment1);

        switch (rndSegment1)
        {
            case 1:
                locParam1 = locParam1 + Integer.toString(shiftIndex) + RndIn(0, 9) + RndIn(0, 9);
                break;
            case 2:
                locParam1 = locParam1 + RndIn(0, 9) + Integer.toString(shiftIndex) + RndIn(0, 9);
                break;
            case 3:
                locParam1 = locParam1 + (RndIn(0, 9) + RndIn(0, 9)) + Integer.toString(shiftIndex);
                break;
        }

        locParam1 = locParam1 + rndSegment2;
        switch (rndSegment2)
        {
            case 1:
                locParam1 = locParam1 + Integer.toString(adjustedValue).charAt(0) + Integer.toString(RndIn(0, 9)) + Integer.toString(RndIn(0, 9));
                break;
            case 2:
                locParam1 = locParam1 + Integer.toString(RndIn(0, 9)) + Integer.toString(adjustedValue).charAt(0) + Integer.toString(RndIn(0, 9));
                break;
            case 3:
                locParam1 = locParam1 + Integer.toString(RndIn(0, 9)) + Integer.toString(RndIn(0, 9)) + Integer.toString(adjustedValue).charAt(0);
                break;
        }

        locParam1 = locParam1 + rndSegment3;
        switch (rndSegment3)
        {
            case 1:
                locParam1 = locParam1 + Integer.toString(adjustedValue).charAt(1) + Integer.toString(RndIn(0, 9)) + Integer.toString(RndIn(0, 9));
                break;
            case 2:
                locParam1 = locParam1 + Integer.toString(RndIn(0, 9)) + Integer.toString(adjustedValue).charAt(1) + Integer.toString(RndIn(0, 9));
                break;
            case 3:
                locParam1 = locParam1 + Integer.toString(RndIn(0, 9)) + Integer.toString(RndIn(0, 9)) + Integer.toString(adjustedValue).charAt(1);
                break;
        }

        // Each weight digit d is replaced by permutation[d], so "150" becomes "185"; the weight
        // string must contain only digits.
        for (int i = 0; i < midlet.keepnetWeights[selectedItem].length(); i++)
            locParam1 = locParam1 + String.valueOf(permutation[Integer.parseInt(String.valueOf(midlet.keepnetWeights[selectedItem].charAt(i)))]);

        locParam2 = locParam1;

        // The whole i string is then shifted like the other fields but with 45 in place of 40.
        for (int i = 0; i < locParam2.length(); i++)
        {
            char currentChar = locParam2.charAt(i);
            currentChar = (char)(currentChar + shiftTable[permutation[shiftIndex]]);
            char transformedChar = (char)(currentChar + 45);
            urlParam1 = urlParam1 + transformedChar;
        }

        urlParam1 = requestUrl + urlParam1;
        // Runs on the worker thread started by startSending, and the repaint lets the progress or
        // result box show once run_get returns.
        midlet.run_get(urlParam1);
        repaint();
    }

    public final void keyPressed(int keyCode)
    {
        // Key presses are ignored completely while isSaving is set.
        if (!midlet.isSaving)
        {
            // Clearing webDone removes the result box on the next paint.
            if (midlet.webDone)
                midlet.webDone = false;
            int key = getGameAction(keyCode);

            // When any message box is up, the key only dismisses it and no navigation or action
            // happens.
            if (baitMade || sending || spoiled)
            {
                baitMade = false;
                sending = false;
                spoiled = false;
            }
            else
            {
                // upgradeLevels entries 0 to 4 are compared with the game action code: 0 and 1
                // move between fish, 2 and 3 between buttons, 4 triggers the selected button.
                if ((key == midlet.upgradeLevels[0]) && (selectedItem > 0))
                    selectedItem--;
                if ((key == midlet.upgradeLevels[1]) && (selectedItem < midlet.keepnetCount - 1))
                    selectedItem++;
                if ((key == midlet.upgradeLevels[2]) && (selectedButton < buttonCount))
                    selectedButton++;
                if ((key == midlet.upgradeLevels[3]) && (selectedButton > 0))
                    selectedButton--;

                if (key == midlet.upgradeLevels[4])
                {
                    if (isLiveBait)
                    {
                        switch (selectedButton)
                        {
                            case 0:
                                if (!sending)
                                {
                                    // Only a fish whose second keepnetFish value is 1 may be sent;
                                    // any other value shows the spoiled message instead.
                                    if (midlet.keepnetFish[selectedItem][1] == 1)
                                    {
                                        sendRequested = true;
                                        startSending();
                                    }
                                    else
                                    {
                                        spoiled = true;
                                    }
                                }
                                break;
                            case 1:
                                if (midlet.keepnetCount != 0)
                                    convertToLiveBait();
                                break;
                            case 2:
                                // Leaving resets both selections so the screen opens on the first
                                // fish and button next time.
                                selectedButton = 0;
                                selectedItem = 0;
                                sendRequested = false;
                                midlet.MainMenuShow();
                                break;
                        }
                    }
                    else
                    {
                        switch (selectedButton)
                        {
                            case 0:
                                // Unlike the live-bait branch, sending here checks for a non-empty
                                // keepnet first, since this layout is also used with no fish.
                                if (midlet.keepnetCount > 0)
                                {
                                    if (midlet.keepnetFish[selectedItem][1] == 1)
                                    {
                                        sendRequested = true;
                                        startSending();
                                    }
                                    else
                                    {
                                        spoiled = true;
                                    }
                                }
                                break;
                            case 1:
                                selectedButton = 0;
                                selectedItem = 0;
                                sendRequested = false;
                                midlet.MainMenuShow();
                                break;
                        }
                    }
                }
            }
        }
        repaint();
    }

    private void startSending()
    {
        // Moves sendRecord and its network call off the event thread that delivered the key press,
        // so the UI keeps repainting meanwhile.
        Thread workerThread = new Thread(new Runnable()
                {
                    private final RecordCanvas canvas;

                    public final void run()
                    {
                        canvas.sendRecord();
                    }

                    {
                        // The instance initializer captures the enclosing canvas for run to call.
                        canvas = RecordCanvas.this;
                    }
                }

        );
        workerThread.start();
        sending = true;
    }
}
