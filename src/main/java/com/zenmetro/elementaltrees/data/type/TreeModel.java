/*
 * Maps each tree model name to the TreeBuilder that constructs it. getByName matches names
 * case-insensitively and falls back to POCKI_TREE.
 */
package com.zenmetro.elementaltrees.data.type;

import com.zenmetro.elementaltrees.data.builders.TreeBuilder;
import com.zenmetro.elementaltrees.data.builders.type.PockiTree;

public enum TreeModel {

    /**
     * The PockiTree builder is created once with the enum constant and shared by every lookup.
     */
    POCKI_TREE("PockiTree", new PockiTree());

    private TreeBuilder builder;
    private String name;

    TreeModel(String name, TreeBuilder builder){
        this.builder = builder;
        this.name = name;
    }

    public TreeBuilder getBuilder(){
        return builder;
    }

    public String getName() {
        return name;
    }

    public static TreeModel getByName(String name){
        for(TreeModel model : TreeModel.values()){
            if(model.getName().equalsIgnoreCase(name)){
                return model;
            }
        }
        // Unknown or null names reach this line, because equalsIgnoreCase returns false for null.
        return POCKI_TREE;
    }
}
