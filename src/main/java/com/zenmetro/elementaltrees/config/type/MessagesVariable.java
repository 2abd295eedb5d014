/*
 * Maps message names to dotted paths in trees/messages.yml and reads them through getMessage. The
 * text comes back raw, so colour codes such as &7 are only translated when a caller passes it
 * through TextUtil.format, as the start-up message does.
 */
package com.zenmetro.elementaltrees.config.type;

import com.zenmetro.elementaltrees.config.Factory;

public class MessagesVariable
{
    public static final String PREFIX = "messages.prefix";

    ///////// GUI /////////
    public static final String MEMBERS_GUI_TITLE = "messages.members-gui-title";
    public static final String MEMBERS_ADD_MEMBER = "messages.members-gui-addmember";
    public static final String MEMBERS_REMOVE_MEMBER = "messages.members-gui-removemember";


    public static final String BUILD_MESSAGE = "messages.build-message";
    public static final String BUILD_SUCESS = "messages.sucess-message";
    public static final String BUILD_BAR = "messages.build-bar";

    public static final String SEED_MESSAGE = "messages.seed-message";
    public static final String MONEY_MESSAGE = "messages.money-message";
    public static final String DESTROY_TREE = "messages.destroy-tree";

    /**
     * An unset path returns the empty string. A caller that concatenates the result, like the
     * prefix in the start and stop messages, then simply loses that part instead of printing null.
     */
    public static String getMessage(String messagetype)
    {
        if(Factory.ConfigType.MESSAGES.getConfig().isSet(messagetype))
        {
            return Factory.ConfigType.MESSAGES.getConfig().getString(messagetype);
        }
        return "";
    }
}
