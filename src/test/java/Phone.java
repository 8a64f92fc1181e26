import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEDevice;

/** Test helper: MicroEmulator's phone without a window, and RR started on it as the emulator starts it. */
public abstract class Phone {
    /**
     * Key codes as the emulator sends them: negative for the arrows and fire, the character code
     * for 1 and 3.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, KEY_1 = 49, KEY_3 = 51;

    RR rr;
    /**
     * A 176 x 220 off-screen surface that frame() paints into.
     */
    private final Graphics screen = Image.createImage(176, 220).getGraphics();

    static {
        // Runs once when the class loads, so every test shares one headless emulator.
        try {
            Headless headless = new Headless();
            // The emulator inside Headless is reached by reflection.
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            Common emulator = (Common) field.get(headless);
            List<String> params = new ArrayList<String>();
            params.add("--rms");
            // Record stores are kept in memory, so deleting them between tests is enough.
            params.add("memory");
            emulator.initParams(params, new DeviceEntry("Default device", null,
                    "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        } catch (Exception e) {
            // Wrapped so a failed setup fails class loading.
            throw new RuntimeException(e);
        }
    }

    /** every test begins on a phone with nothing saved */
    @Before
    public void emptyPhone() throws Exception {
        String[] stores = RecordStore.listRecordStores();
        // listRecordStores returns null when there are none.
        for (int i = 0; stores != null && i < stores.length; i++) {
            RecordStore.deleteRecordStore(stores[i]);
        }
    }

    RR start() throws Exception {
        // A new RR each time; saved data comes only from the record stores.
        rr = new RR();
        rr.startApp();
        settle();
        return rr;
    }

    /** first start: password, nick, then the seven keys the README gives */
    RR startNewGame() throws Exception {
        start();
        type("tajna");
        ok();
        type("Vasya");
        ok();
        // The seven keys fill the bindings in this order.
        press(UP, DOWN, RIGHT, LEFT, FIRE, KEY_1, KEY_3);
        return rr;
    }

    /** a fresh fish in the keepnet, caught on worms */
    void keep(int fish, int grams) {
        // Appends at keepnetCount; the caller keeps within the arrays.
        rr.keepnetWeights[rr.keepnetCount] = Integer.toString(grams);
        rr.keepnetFish[rr.keepnetCount][0] = fish;
        rr.keepnetFish[rr.keepnetCount][1] = 1;
        rr.keepnetBaits[rr.keepnetCount] = "1";
        rr.keepnetCount++;
    }

    /** waits for what the emulator's event thread has queued: a setCurrent queues its hide and show in turn */
    void settle() throws Exception {
        // Each round waits for the events queued before it; a setCurrent's hide and show take a
        // round each.
        for (int i = 0; i < 3; i++) {
            final Object done = new Object();
            // The lock is held before posting, so the notify cannot run before the wait starts.
            synchronized (done) {
                Display.getDisplay(rr).callSerially(new Runnable() {
                    public void run() {
                        synchronized (done) {
                            done.notify();
                        }
                    }
                });
                // At most 2 s per round, so a stuck queue slows the test instead of hanging it.
                done.wait(2000);
            }
        }
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(rr).getDisplayAccess();
    }

    Displayable current() {
        return Display.getDisplay(rr).getCurrent();
    }

    void press(int... keys) throws Exception {
        for (int key : keys) {
            display().keyPressed(key);
            display().keyReleased(key);
            settle();
            // Painted as the phone would after a key, so the next press meets a drawn screen.
            frame();
        }
    }

    /** one repaint of the current screen, as the phone does it after a key or a game's repaint */
    void frame() {
        display().paint(screen);
    }

    void type(String text) {
        ((TextField) ((Form) current()).get(0)).setString(text);
    }

    /** the soft key that holds the form's OK */
    void ok() throws Exception {
        for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
            // Soft keys without a command are skipped; on the forms here only OK is bound.
            if (((SoftButton) button).getCommand() != null) {
                display().commandAction(((SoftButton) button).getCommand(), current());
            }
        }
        settle();
    }
}
