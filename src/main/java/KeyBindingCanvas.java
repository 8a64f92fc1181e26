/*
 * Walks the user through binding game actions one prompt at a time. paint shows the prompt at
 * index selectedKey; keyPressed converts the pressed key to a game action and rejects it if
 * midlet.upgradeLevels already holds it. Otherwise it stores the action at that index, saves it
 * unless midlet.isDeleting is set, and moves to the next prompt. After the seventh binding, finish
 * resets the index and shows the main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class KeyBindingCanvas extends Canvas
{
    public KeyBindingCanvas(RR midletRef)
    {
        midlet = midletRef;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g)
    {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

        g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
        g.setColor(255, 255, 255);
        // Every line of text is shifted horizontally by midlet.turn and vertically by
        // midlet.score.
        g.drawString("\u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430 \u043f\u0435\u0434\u0430\u043b\u0435\u0439.", 86 + midlet.turn, 14 + midlet.score, Graphics.TOP | Graphics.HCENTER);
        g.drawString("\u0434\u0430\u0432\u0438 \u0431\u0430\u0442\u043e\u043d: ", 86 + midlet.turn, 35 + midlet.score, Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString(keyPrompts[selectedKey], 86 + midlet.turn, 64 + midlet.score, Graphics.TOP | Graphics.HCENTER);
    }

    public int selectedKey = 0;
    public String[] keyPrompts = {
            "\u0432\u0432\u0435\u0440\u0445 \u0435\u043f\u0442!",
            "\u0432\u043d\u0438\u0437 \u0431\u043b\u044f!",
            "\u0442\u0435\u043f\u0435\u0440\u044c \u0432\u043f\u0440\u0430\u0432\u043e",
            "\u0432\u043b\u0435\u0432\u043e \u043d\u0430\u0445!",
            "\u0434\u0436\u043e\u0439 \u043f\u043e \u0446\u0435\u043d\u0442\u0440\u0443!",
            "\u0432\u044b\u0445\u043e\u0434 \u0432 \u043c\u0435\u043d\u044e",
            "\u0441\u043c\u0435\u043d\u0430 \u043d\u0430\u0436\u0438\u0432\u043a\u0438"  };

    /**
     * Returns false when the action already appears anywhere in midlet.upgradeLevels, so one
     * action cannot serve two prompts.
     */
    private boolean isKeyFree(int key)
    {
        for (int i = 0; i < midlet.upgradeLevels.length; i++)
        {
            if (key == midlet.upgradeLevels[i])
            {
                return false;
            }
        }
        return true;
    }

    public final void keyPressed(int keyCode)
    {
        int key = getGameAction(keyCode);

        // A rejected duplicate leaves selectedKey unchanged, so the same prompt is shown again.
        if (selectedKey < 7)
            if (isKeyFree(key))
            {
                midlet.upgradeLevels[selectedKey] = key;
                if (!midlet.isDeleting)
                {
                    midlet.Open_rec(midlet.optionsStoreName);
                    // The record index is offset by 5, e.g. prompt 0 is saved to record 5 and
                    // prompt 6 to record 11.
                    midlet.Save(selectedKey + 5, String.valueOf(midlet.upgradeLevels[selectedKey]));
                    midlet.Close_rec();
                }
                selectedKey++;
            }

        if (selectedKey == 7)
            finish();

        repaint();
    }

    private void finish()
    {
        // Resetting here makes the next visit start again at the first prompt.
        selectedKey = 0;
        midlet.MainMenuShow();
    }

    private RR midlet;
}
