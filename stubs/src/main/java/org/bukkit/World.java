// Stand-in for a Bukkit world: flat, grass at y 63 and below and air above; the blocks that were
// set are saved into the world's folder at stop and read back at the next start.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final File blocksFile;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Spigot spigot = new Spigot();

    public World(String name, File folder) {
        this.name = name;
        this.blocksFile = new File(folder, "blocks.txt");
        if (!blocksFile.exists()) return;
        try {
            for (String line : Files.readAllLines(blocksFile.toPath())) {
                String[] part = line.split(",");
                Block block = getBlockAt(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
                block.setType(Material.valueOf(part[3]));
                block.setData(Byte.parseByte(part[4]));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void save() {
        try {
            blocksFile.getParentFile().mkdirs();
            Files.write(blocksFile.toPath(), blocks.entrySet().stream().filter(entry -> entry.getValue().isChanged())
                    .map(entry -> entry.getKey() + "," + entry.getValue().getType() + "," + entry.getValue().getData())
                    .collect(Collectors.toList()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getName() {
        return name;
    }

    /** One Block object stands for each position, so blocks at the same place are equal. */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(y <= 63 ? Material.GRASS : Material.AIR));
    }

    /**
     * Returns the live list, so dropItem, spawn and Entity.remove change it and removing an entity
     * while iterating it throws ConcurrentModificationException here; Bukkit returns a fresh list
     * on each call.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return entities.stream().filter(entity -> Math.abs(entity.getLocation().getX() - location.getX()) <= x
                && Math.abs(entity.getLocation().getY() - location.getY()) <= y
                && Math.abs(entity.getLocation().getZ() - location.getZ()) <= z).collect(Collectors.toList());
    }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(location.clone(), stack.clone());
        entities.add(item);
        return item;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location.clone());
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Only prints a line here and returns nothing, unlike Bukkit, where the call returns the
     * LightningStrike it shows.
     */
    public void strikeLightningEffect(Location location) {
        Bukkit.getServer().print("lightning strikes " + location);
    }

    // Sounds and particles reach no client here.
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void playEffect(Location location, Effect effect, int data) {
    }

    public void playEffect(Location location, Effect effect, int data, int radius) {
    }

    public Spigot spigot() {
        return spigot;
    }

    public static class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
        }
    }
}
