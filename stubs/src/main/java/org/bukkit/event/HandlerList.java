// Stand-in for Bukkit's HandlerList, which events declare; the stand-in PluginManager keeps the handlers.
package org.bukkit.event;

public class HandlerList {
}
