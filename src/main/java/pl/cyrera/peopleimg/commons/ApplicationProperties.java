/*
 * Application subclass on MultiDexApplication that holds an in-memory mute flag, which starts true
 * in every new process.
 */
package pl.cyrera.peopleimg.commons;

import android.support.multidex.MultiDexApplication;

public class ApplicationProperties extends MultiDexApplication {

    private boolean isMute = true;

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }
}
