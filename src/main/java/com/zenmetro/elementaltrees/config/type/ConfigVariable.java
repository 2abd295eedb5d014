/*
 * Reads the world-guard and essentials switches from config.yml. Each returns false when its key
 * is absent, so an unset key leaves that integration off.
 */
package com.zenmetro.elementaltrees.config.type;

import com.zenmetro.elementaltrees.config.Factory;

public class ConfigVariable
{
    public static final String WORLD_GUARD = "world-guard";
    public static final String ESSENTIALS = "essentials";

    public static boolean isWorldGuardEnabled()
    {
        if(Factory.ConfigType.CONFIG.getConfig().isSet(WORLD_GUARD))
            return Factory.ConfigType.CONFIG.getConfig().getBoolean(WORLD_GUARD);
        return false;
    }

    public static boolean isEssentialsEnabled()
    {
        if (Factory.ConfigType.CONFIG.getConfig().isSet(ESSENTIALS))
            return Factory.ConfigType.CONFIG.getConfig().getBoolean(ESSENTIALS);
        return false;
    }

}
