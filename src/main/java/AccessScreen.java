/*
 * Builds a form with a masked password field and an OK button, shows it, and on OK copies the
 * typed text into midlet.password and calls midlet.name_show(). refresh must run before any
 * command can arrive, because the handlers read passwordField, which only refresh creates. The
 * button's default command and the form's soft-key command end in the same item handler.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class AccessScreen implements CommandListener, ItemCommandListener
{
    private RR midlet;
    private Display display;
    private Command okCommand = new Command("", Command.ITEM, 1);
    private Form inputForm = new Form("");

    public AccessScreen(RR midletRef)
    {
        midlet = midletRef;
        display = Display.getDisplay(midlet);
    }

    public TextField passwordField;

    public final void refresh()
    {
        // Emptying the form first lets refresh run again without a second field and button piling
        // up on the form.
        inputForm.deleteAll();
        passwordField = new TextField("\u0412\u0432\u0435\u0434\u0438 \u043f\u0430\u0440\u043e\u043b\u044c: ", "", 30, TextField.ANY | TextField.PASSWORD);
        StringItem okButton = new StringItem("", "OK", StringItem.BUTTON);
        inputForm.setCommandListener(this);
        inputForm.append(passwordField);
        inputForm.append(okButton);
        okButton.setDefaultCommand(okCommand);
        okButton.setItemCommandListener(this);
        inputForm.addCommand(okCommand); // MicroEmulator can't focus a StringItem: OK on the soft key too
        display.setCurrent(inputForm);
    }

    public final void commandAction(Command cmd, Item item)
    {
        if (cmd == okCommand)
        {
            // OK does nothing until midlet.loaded is set and the field holds at least one
            // character, so an empty password leaves this same form on screen.
            if (midlet.loaded && (passwordField.size() > 0))
            {
                midlet.password = passwordField.getString();
                midlet.name_show();
            }
        }
    }
    public final void commandAction(Command c, Displayable d)
    {
        // Soft-key commands from the form reach the item handler with a null item, which that
        // handler never reads.
        commandAction(c, (Item) null);
    }
}
