package com.zenmetro.elementaltrees.data.hook;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import org.bukkit.entity.Player;

/**
 * Static helpers for paying players through the Essentials economy; failures are printed and never
 * rethrown.
 */
public class EssentialsHook {

    /**
     * Add money to a player through the Essentials economy API.
     * @param player Player to add money to.
     * @param amount Amount of money added.
     */
    public static void addMoney(Player player, int amount) {
        try {
            Economy.add(player.getName(), amount);
        } catch (NoLoanPermittedException | UserDoesNotExistException e) {
            // A missing account or a refused loan only prints a stack trace, so the caller cannot
            // tell the payment failed.
            e.printStackTrace();
        }
    }
}
