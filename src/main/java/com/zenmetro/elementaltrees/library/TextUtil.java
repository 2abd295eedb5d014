package com.zenmetro.elementaltrees.library;

import net.md_5.bungee.api.ChatColor;

/**
 * Formats given text and help make codes simpler
 */
public class TextUtil {

    /**
     * Formats the String
     *
     * @param s given String to format with the color codes
     * @return formatted String with color codes translated from & to section text color codes
     */
    public static String format(String s){
        // Translates '&' codes into section-sign codes, so "&aHi" becomes green "Hi".
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
