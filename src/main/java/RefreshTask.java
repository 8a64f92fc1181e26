/*
 * Timer task that calls tick on the stored MainMenuScreen each time it fires.
 */
import java.util.TimerTask;

public final class RefreshTask extends TimerTask
{
    public RefreshTask(MainMenuScreen menu)
    {
        target = menu;
    }

    public final void run()
    {
        target.tick();
    }

    public MainMenuScreen target;
}
