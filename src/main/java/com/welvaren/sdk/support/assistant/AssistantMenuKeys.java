/*
 * Maps numeric menu event ids to resource key names for assistant menu icons, falling back to
 * "assi_menu_strategy" for any unknown id.
 */
package com.welvaren.sdk.support.assistant;

public class AssistantMenuKeys {

    // Icon key for a menu event id
    public static String getMenuKey(int id)
    {
        // Fallback for ids without a case, and also the explicit value for 6002.
        String ret = "assi_menu_strategy";

        // Several ids share one key: 1001 and 1002 both give "assi_menu_share", and 2002, 3001 and
        // 3003 all give "assi_menu_user". Ids 7001 and 99999 have no case here, so they get the
        // fallback even though getMenuIconKeys maps them.
        switch(id)
        {
            case 1001:
                ret = "assi_menu_share";
                break;

            case 1002:
                ret = "assi_menu_share";
                break;

            case 2001:
                ret = "assi_menu_notice";
                break;

            case 2002:
                ret = "assi_menu_user";
                break;

            case 2003:
                ret = "assi_menu_ocs";
                break;

            case 3001:
                ret = "assi_menu_user";
                break;

            case 3002:
                ret = "assi_menu_bbs";
                break;

            case 3003:
                ret = "assi_menu_user";
                break;

            case 3004:
                ret = "assi_menu_home";
                break;

            case 3005:
                ret = "assi_menu_activity";
                break;

            case 3006:
                ret = "assi_menu_gift";
                break;

            case 4001:
                ret = "assi_menu_hide";
                break;

            case 5001:
                ret = "assi_menu_society";
                break;

            case 6001:
                ret = "assi_menu_inform";
                break;

            case 6002:
                ret = "assi_menu_strategy";
                break;

            // Unknown ids keep the fallback key instead of returning null.
            default:
                break;

        }

        return ret;
    }

    // Normal and pressed icon keys for a menu event id
    public static String[] getMenuIconKeys(int id)
    {
        // Returns a new two-element array on every call, so callers may change it without
        // affecting later lookups.
        String[] keys = new String[2];

        // Both slots start as the fallback, so unknown ids get the same key in each.
        keys[0] = "assi_menu_strategy";
        keys[1] = "assi_menu_strategy";

        // Only 2002, 2003, 3001, 3003, 4001, 7001 and 99999 give a distinct "_on" key in the
        // second slot. For example, 2002 gives "assi_menu_user" and "assi_menu_user_on", while
        // 3002 repeats "assi_menu_bbs" in both slots.
        switch(id)
        {
            case 1001:
                keys[0] = "assi_menu_share";
                keys[1] = "assi_menu_share";
                break;

            case 1002:
                keys[0] = "assi_menu_share";
                keys[1] = "assi_menu_share";
                break;

            case 2001:
                keys[0] = "assi_menu_notice";
                keys[1] = "assi_menu_notice";
                break;

            case 2002:
                keys[0] = "assi_menu_user";
                keys[1] = "assi_menu_user_on";
                break;

            case 2003:
                keys[0] = "assi_menu_ocs";
                keys[1] = "assi_menu_ocs_on";
                break;

            case 3001:
                keys[0] = "assi_menu_user";
                keys[1] = "assi_menu_user_on";
                break;

            case 3002:
                keys[0] = "assi_menu_bbs";
                keys[1] = "assi_menu_bbs";
                break;

            case 3003:
                keys[0] = "assi_menu_user";
                keys[1] = "assi_menu_user_on";
                break;

            case 3004:
                keys[0] = "assi_menu_home";
                keys[1] = "assi_menu_home";
                break;

            case 3005:
                keys[0] = "assi_menu_activity";
                keys[1] = "assi_menu_activity";
                break;

            case 3006:
                keys[0] = "assi_menu_gift";
                keys[1] = "assi_menu_gift";
                break;

            case 4001:
                keys[0] = "assi_menu_hide";
                keys[1] = "assi_menu_hide_on";
                break;

            case 5001:
                keys[0] = "assi_menu_society";
                keys[1] = "assi_menu_society";
                break;

            case 6001:
                keys[0] = "assi_menu_inform";
                keys[1] = "assi_menu_inform";
                break;

            case 6002:
                keys[0] = "assi_menu_strategy";
                keys[1] = "assi_menu_strategy";
                break;

            case 7001:
                keys[0] = "assi_menu_hongbao";
                keys[1] = "assi_menu_hongbao_on";
                break;

            // 99999 is handled only by this method; getMenuKey returns the fallback for it.
            case 99999:
                keys[0] = "assi_menu_more";
                keys[1] = "assi_menu_more_on";
                break;

            default:
                break;

        }

        return keys;
    }
}
