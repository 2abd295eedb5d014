/*
 * Holds one static InventoryManager bound to the ElementalTrees instance. start must run before
 * manager, which otherwise returns null.
 */
package com.zenmetro.elementaltrees.library.smartinvs;

import com.zenmetro.elementaltrees.ElementalTrees;

public class SmartInvsPlugin {

    private static InventoryManager invManager;

    public static void start(){
        invManager = new InventoryManager(ElementalTrees.getInstance());
        invManager.init();
    }

    public static InventoryManager manager() {
        return invManager;
    }
}
