// Stand-in for a Bukkit plugin command: its usage and executor.
package org.bukkit.command;

public class Command {
    private final String usage;
    private CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor as the server does, showing the usage when it returns false. */
    public void execute(CommandSender sender, String label, String[] args) {
        // No permission is checked here, unlike Bukkit's PluginCommand.
        if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
    }
}
