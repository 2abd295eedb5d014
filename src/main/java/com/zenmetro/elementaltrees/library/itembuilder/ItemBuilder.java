/*
 * Wraps one ItemStack that each chained call changes in place, and build returns that same stack.
 * Names and lore lines pass through TextUtil.format. Lore lines are kept aside and written to the
 * item meta only in build.
 */
package com.zenmetro.elementaltrees.library.itembuilder;

import com.zenmetro.elementaltrees.library.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds menu items in a chain; names and lore lines take '&' colour codes.
 */
public class ItemBuilder {

    private final ItemStack item;
    /**
     * Lines pile up here in call order and reach the meta all at once in build.
     */
    private final List<String> lore = new ArrayList<>();

    public ItemBuilder(Material material){
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount){
        this.item = new ItemStack(material, amount);
    }

    public ItemBuilder amount(int amount){
        item.setAmount(amount);
        return this;
    }

    public ItemBuilder name(String name){
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(TextUtil.format(name));
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Adds one line under the lines already added.
     */
    public ItemBuilder lore(String line){
        lore.add(TextUtil.format(line));
        return this;
    }

    public ItemBuilder durability(short durability){
        item.setDurability(durability);
        return this;
    }

    /**
     * For items the data value is the durability.
     */
    public ItemBuilder data(int data){
        item.setDurability((short) data);
        return this;
    }

    public ItemBuilder setSkullOwner(String owner){
        // The cast holds only for items whose meta is a SkullMeta, such as skull items; other
        // materials throw ClassCastException here.
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        item.setItemMeta(meta);
        return this;
    }

    public ItemStack build(){
        // Skipped when no line was added, so the item gets no empty lore list.
        if(!lore.isEmpty()){
            ItemMeta meta = item.getItemMeta();
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }
}
