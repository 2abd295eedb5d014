/*
 * Reads per-tree settings from trees/trees.yml. Each path template holds a %tree% placeholder that
 * is replaced by the tree key before the lookup, so for tree oak the sapling is read from
 * trees.oak.sapling-type. Item settings are parsed into ItemStacks by ItemStackUtil, and a parse
 * failure is rethrown with the offending path. Numbers, flags and names are read directly. Each
 * getter has its own fixed fallback for an unset path.
 */
package com.zenmetro.elementaltrees.config.type;

import com.zenmetro.elementaltrees.config.Factory;
import com.zenmetro.elementaltrees.data.type.TreeModel;
import com.zenmetro.elementaltrees.library.ItemStackUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class TreeVariable
{
    /**
     * Templates are expanded with String.replaceFirst, whose replacement argument treats $ and \
     * specially. A tree key containing those characters is therefore not inserted literally. The
     * %tree% pattern has no regex meaning and matches as written.
     */
    public static final String NAME = "trees.%tree%.name";
    public static final String MODEL = "trees.%tree%.model";

    public static final String LIVE = "trees.%tree%.live";



    public static final String MONEY = "trees.%tree%.add-money.amount";

    public static final String SEED_TYPE = "trees.%tree%.seed-type";
    public static final String SAPLING_TYPE = "trees.%tree%.sapling-type";
    public static final String BASE_TYPE = "trees.%tree%.base-type";
    public static final String LEAVES_TYPE = "trees.%tree%.leaves-type";

    public static final String GEN_DROP_ENABLED = "trees.%tree%.gen-drop.enabled"; // whether it is enabled or not
    public static final String GEN_DROP_DROP_DELAY = "trees.%tree%.gen-drop.drop-delay"; // delay on drop
    public static final String GEN_DROP_DROP_CHANCE = "trees.%tree%.gen-drop.drop-chance"; // chance of the drops
    public static final String GEN_DROP_DROP_ITEM = "trees.%tree%.gen-drop.drop-item"; // item representation of the item to be dropped
    //-------------------------
    public static final String GEN_XP_ENABLED = "trees.%tree%.gen-xp.enabled";
    public static final String GEN_XP_XP_PER_TICK = "trees.%tree%.gen-xp.xp-pertick";
    public static final String GEN_XP_XP_ON_SUCESS = "trees.%tree%.gen-xp.xp-onsucess";
    //-------------------------
    public static final String EXTRAS_LIGHTING_ON_GROW = "trees.%tree%.extras.gen-lighting-ongrow";
    public static final String EXTRAS_PERMISSION = "trees.%tree%.extras.permission";

    /**
     * Accepts either a YAML list or a single string at the path. A list yields a new ArrayList
     * with one parsed item per element, each turned into text with String.valueOf first, so an
     * empty list gives an empty result. A single string yields a one-item Arrays.asList list,
     * which is fixed-size, so callers cannot add to it.
     */
    public static List<ItemStack> getSeedType(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(SEED_TYPE.replaceFirst("%tree%", tree)))
        {
            if(Factory.ConfigType.TREES.getConfig().isList(SEED_TYPE.replaceFirst("%tree%", tree)))
            {
                List<ItemStack> seeds = new ArrayList<>();
                for(Object item : Factory.ConfigType.TREES.getConfig().getList(SEED_TYPE.replaceFirst("%tree%", tree)))
                {
                    String itemstr = String.valueOf(item);
                    try
                    {
                        seeds.add(ItemStackUtil.getByFormattedString(itemstr));
                    } catch (UnsupportedOperationException ue)
                    {
                        throw new UnsupportedOperationException("The configuration for " + SEED_TYPE.replaceFirst("%tree%", tree) + " is not valid! Check it!");
                    }

                }
                return seeds;
            }
            try
            {

                return Arrays.asList(ItemStackUtil.getByFormattedString(Factory.ConfigType.TREES.getConfig().getString(SEED_TYPE.replaceFirst("%tree%", tree))));
            } catch (UnsupportedOperationException ue)
            {
                throw new UnsupportedOperationException("The configuration for " + SEED_TYPE.replaceFirst("%tree%", tree) + " is not valid! Check it!");
            }
        }
        // An unset path still yields a one-element list holding an AIR stack of amount 1 and data
        // 0.
        return Arrays.asList(new ItemStack(Material.AIR, 1, (short) 0));
    }
    /**
     * Each single-item getter from here on parses the string at its own path. When the path is
     * unset it returns a lone AIR stack of amount 1 and data 0, and a parse failure is rethrown
     * naming the path, as for seeds.
     */
    public static ItemStack getSaplingType(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(SAPLING_TYPE.replaceFirst("%tree%", tree)))
        {
            try
            {

                return ItemStackUtil.getByFormattedString(Factory.ConfigType.TREES.getConfig().getString(SAPLING_TYPE.replaceFirst("%tree%", tree)));
            } catch (UnsupportedOperationException ue)
            {
                throw new UnsupportedOperationException("The configuration for " + SAPLING_TYPE.replaceFirst("%tree%", tree) + " is not valid! Check it!");
            }
        }
        return new ItemStack(Material.AIR, 1, (short) 0);
    }
    public static ItemStack getBaseType(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(BASE_TYPE.replaceFirst("%tree%", tree)))
        {
            try
            {

                return ItemStackUtil.getByFormattedString(Factory.ConfigType.TREES.getConfig().getString(BASE_TYPE.replaceFirst("%tree%", tree)));
            } catch (UnsupportedOperationException ue)
            {
                throw new UnsupportedOperationException("The configuration for " + BASE_TYPE.replaceFirst("%tree%", tree) + " is not valid! Check it!");
            }
        }
        return new ItemStack(Material.AIR, 1, (short) 0);
    }
    public static ItemStack getGenDropItem(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(GEN_DROP_DROP_ITEM.replaceFirst("%tree%", tree)))
        {
            try
            {

                return ItemStackUtil.getByFormattedString(Factory.ConfigType.TREES.getConfig().getString(GEN_DROP_DROP_ITEM.replaceFirst("%tree%", tree)));
            } catch (UnsupportedOperationException ue)
            {
                throw new UnsupportedOperationException("The configuration for " + GEN_DROP_DROP_ITEM.replaceFirst("%tree%", tree) + " is not valid! Check it!");
            }
        }
        return new ItemStack(Material.AIR, 1, (short) 0);
    }
    public static ItemStack getLeavesType(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(LEAVES_TYPE.replaceFirst("%tree%", tree)))
        {
            try
            {

                return ItemStackUtil.getByFormattedString(Factory.ConfigType.TREES.getConfig().getString(LEAVES_TYPE.replaceFirst("%tree%", tree)));
            } catch (UnsupportedOperationException ue)
            {
                throw new UnsupportedOperationException("The configuration for " + LEAVES_TYPE.replaceFirst("%tree%", tree) + " is not valid! Check it!");
            }
        }
        return new ItemStack(Material.AIR, 1, (short) 0);
    }

    /**
     * Falls back to the tree key itself, so a tree with no display name is shown by its key.
     */
    public static String getName(String tree)
    {
        if(Factory.ConfigType.TREES.getConfig().isSet(NAME.replaceFirst("%tree%", tree))) return Factory.ConfigType.TREES.getConfig().getString(NAME.replaceFirst("%tree%", tree));
        return tree;
    }

    /**
     * The null or empty check runs before replaceFirst, which would throw a NullPointerException
     * for a null replacement. Both that case and an unset path return the literal string ###.
     */
    public static String getPermission(String tree)
    {
        if(tree == null || tree.isEmpty())
            return "###";
        if(Factory.ConfigType.TREES.getConfig().isSet(EXTRAS_PERMISSION.replaceFirst("%tree%", tree))) return Factory.ConfigType.TREES.getConfig().getString(EXTRAS_PERMISSION.replaceFirst("%tree%", tree));
        return "###";
    }

    /**
     * An unset model gives POCKI_TREE. A name that is set is passed as is to TreeModel.getByName,
     * and its result is returned unchanged.
     */
    public static TreeModel getModel(String tree)
    {
        if(Factory.ConfigType.TREES.getConfig().isSet(MODEL.replaceFirst("%tree%", tree))) {
            TreeModel model = TreeModel.getByName(Factory.ConfigType.TREES.getConfig().getString(MODEL.replaceFirst("%tree%", tree)));
            return model;
        }
        return TreeModel.POCKI_TREE;
    }

    /**
     * The int getters return Integer.MIN_VALUE when their path is unset, which lets callers tell a
     * missing value from a configured 0. For example, with trees.oak.add-money.amount absent,
     * getMoney("oak") gives -2147483648.
     */
    public static int getMoney(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(MONEY.replaceFirst("%tree%", tree)))
        {
            return Factory.ConfigType.TREES.getConfig().getInt(MONEY.replaceFirst("%tree%", tree));
        }
        return Integer.MIN_VALUE;
    }
    public static int getGenXPPerTick(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(GEN_XP_XP_PER_TICK.replaceFirst("%tree%", tree)))
        {
            return Factory.ConfigType.TREES.getConfig().getInt(GEN_XP_XP_PER_TICK.replaceFirst("%tree%", tree));
        }
        return Integer.MIN_VALUE;
    }
    public static int getGenXPSucess(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(GEN_XP_XP_ON_SUCESS.replaceFirst("%tree%", tree)))
        {
            return Factory.ConfigType.TREES.getConfig().getInt(GEN_XP_XP_ON_SUCESS.replaceFirst("%tree%", tree));
        }
        return Integer.MIN_VALUE;
    }
    public static int getGenDropChance(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(GEN_DROP_DROP_CHANCE.replaceFirst("%tree%", tree)))
        {
            return Factory.ConfigType.TREES.getConfig().getInt(GEN_DROP_DROP_CHANCE.replaceFirst("%tree%", tree));
        }
        return Integer.MIN_VALUE;
    }
    public static int getGenDropDelay(String tree)
    {
        if (Factory.ConfigType.TREES.getConfig().isSet(GEN_DROP_DROP_DELAY.replaceFirst("%tree%", tree)))
        {
            return Factory.ConfigType.TREES.getConfig().getInt(GEN_DROP_DROP_DELAY.replaceFirst("%tree%", tree));
        }
        return Integer.MIN_VALUE;
    }

    /**
     * The gen-xp, gen-drop and lightning-on-grow flags are off when their path is unset.
     */
    public static boolean isGenXPEnabled(String tree)
    {
        if(Factory.ConfigType.TREES.getConfig().isSet(GEN_XP_ENABLED.replaceFirst("%tree%", tree))) return Factory.ConfigType.TREES.getConfig().getBoolean(GEN_XP_ENABLED.replaceFirst("%tree%", tree));
        return false;
    }
    public static boolean isGenDropEnabled(String tree)
    {
        if(Factory.ConfigType.TREES.getConfig().isSet(GEN_DROP_ENABLED.replaceFirst("%tree%", tree))) return Factory.ConfigType.TREES.getConfig().getBoolean(GEN_DROP_ENABLED.replaceFirst("%tree%", tree));
        return false;
    }
    public static boolean hasLightingOnGrow(String tree)
    {
        if(Factory.ConfigType.TREES.getConfig().isSet(EXTRAS_LIGHTING_ON_GROW.replaceFirst("%tree%", tree))) return Factory.ConfigType.TREES.getConfig().getBoolean(EXTRAS_LIGHTING_ON_GROW.replaceFirst("%tree%", tree));
        return false;
    }
    /**
     * Unlike the other flags, an unset live path counts as true.
     */
    public static boolean isLive(String tree)
    {
        if(Factory.ConfigType.TREES.getConfig().isSet(LIVE.replaceFirst("%tree%", tree))) return Factory.ConfigType.TREES.getConfig().getBoolean(LIVE.replaceFirst("%tree%", tree));
        return true;
    }
}
