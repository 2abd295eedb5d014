/*
 * Parses a seed string such as '5', '5:2', '5#Name' or '5:2#Name' into a one-item ItemStack. The
 * text after # becomes a display name with & color codes translated through TextUtil, and
 * unmatched text keeps the AIR default.
 */
package com.zenmetro.elementaltrees.library;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackUtil {

    public static ItemStack getByFormattedString(String itemstack){
        ItemStack stack = new ItemStack(Material.AIR, 1);
        if(itemstack.contains(":")){
            String strid = itemstack.split("\\:")[0];
            String strsubid = itemstack.contains("#") ? itemstack.split("\\:")[1].split("\\#")[0] : itemstack.split("\\:")[1];
            if(!isNumeric(strid) || !isNumeric(strsubid)){
                // Both parts of the id:data form must be numeric, so '5:x' throws here.
                throw new UnsupportedOperationException("The seed for the tree is not valid!");
            }
            stack = new ItemStack(Material.getMaterial(Integer.valueOf(strid)), 1, Short.valueOf(strsubid));
        }
        if(itemstack.contains("#")){
            // For '5:2#Name' the text before # is '5:2', which fails isNumeric, so the id:data
            // stack built above is kept and only renamed.
            if(isNumeric(itemstack.split("\\#")[0])){
                stack = new ItemStack(Material.getMaterial(Integer.valueOf(itemstack.split("\\#")[0])), 1, (short) 0);
            }
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(TextUtil.format(itemstack.split("\\#")[1]));
            stack.setItemMeta(meta);
            return stack;
        }else{
            // For '5:2' this check fails, keeping the stack built above; '5' builds item 5 with
            // data 0.
            if(isNumeric(itemstack)){
                stack = new ItemStack(Material.getMaterial(Integer.valueOf(itemstack)), 1, (short) 0);
            }
        }
        return stack;
    }

    private static boolean isNumeric(String s){
        // Accepts an optional sign and decimal point, so '12' and '-3' pass.
        return s != null && s.matches("[-+]?\\d*\\.?\\d+");
    }

}
