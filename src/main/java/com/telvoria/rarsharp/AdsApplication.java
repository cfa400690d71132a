package com.telvoria.rarsharp;

import com.telvoria.app.SharingApp;
import com.telvoria.random.RandomUtil;

public class AdsApplication extends SharingApp
{
    /**
     * A random value below or above one half picks which ad unit this call returns.
     */
    @Override
    public String getAdUnitId()
    {
        // Picks one of two ad units at random
        return RandomUtil.nextRandom() < 0.5 ? "YOUR_AD_UNIT_ID_1" : "YOUR_AD_UNIT_ID_2";
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public boolean isDebugMode()
    {
        return true;
    }

    @Override
    public boolean isShareAllowed()
    {
        return true;
    }
}
