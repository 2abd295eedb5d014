// Stand-in for the Essentials economy API: a balance for each player who joined.
package com.earth2me.essentials.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;

public class Economy {
    private static final Map<String, Double> balances = new HashMap<>();

    public static double getMoney(String name) throws UserDoesNotExistException {
        // Offline players throw here; Essentials also accepts known offline users.
        if (Bukkit.getPlayer(name) == null) throw new UserDoesNotExistException(name);
        return balances.getOrDefault(name.toLowerCase(), 0.0);
    }

    public static void add(String name, double amount) throws UserDoesNotExistException, NoLoanPermittedException {
        balances.put(name.toLowerCase(), getMoney(name) + amount);
    }
}
