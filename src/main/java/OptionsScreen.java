/*
 * Fills and shows an implicit list of settings and acts on the chosen row. Row 0 flips
 * midlet.vibrationOff and rebuilds the list so its label follows the new value. Row 1 clears every
 * binding and opens key binding, row 2 calls midlet.deleteAll, and row 3 calls midlet.exit_reset.
 * The constructor only wires the listener, so prepare must run before the list shows anything.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class OptionsScreen implements CommandListener
{
    private RR midlet;
    private Display display;
    public List optionsList = new List("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438", List.IMPLICIT);

    public OptionsScreen(RR midletRef)
    {
        midlet = midletRef;
        display = Display.getDisplay(midlet);
        optionsList.setCommandListener(this);
    }

    public final void prepare()
    {
        optionsList.deleteAll();
        // vibrationOff: 0 - вибрация при поклевке включена
        optionsList.append(midlet.vibrationOff == 0 ? "\u0432\u0438\u0431\u0440\u0430: \u0432\u043a\u043b" : "\u0432\u0438\u0431\u0440\u0430: \u0432\u044b\u043a\u043b", null);
        // The order of rows appended here must match the cases in commandAction.
        optionsList.append("\u043a\u043b\u0430\u0432\u0438\u0448\u0438", null);
        optionsList.append("\u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435", null);
        optionsList.append("\u043d\u0430\u0437\u0430\u0434", null);
        display.setCurrent(optionsList);
    }

    public final void commandAction(Command c, Displayable d)
    {
        // In an IMPLICIT list, choosing a row sends List.SELECT_COMMAND; all other commands are
        // ignored.
        if (c == List.SELECT_COMMAND)
        {
            switch (optionsList.getSelectedIndex())
            {
                case 0:
                    // 1 - x swaps 0 and 1, then prepare redraws the label to match.
                    midlet.vibrationOff = 1 - midlet.vibrationOff;
                    prepare();
                    break;
                case 1:
                    for (int i = 0; i < midlet.upgradeLevels.length; i++)
                    {
                        midlet.upgradeLevels[i] = 0; // KeyBindingCanvas берет только свободную клавишу
                    }
                    midlet.key_show();
                    break;
                case 2:
                    midlet.deleteAll();
                    break;
                case 3:
                    midlet.exit_reset();
                    break;
            }
        }
    }
}
