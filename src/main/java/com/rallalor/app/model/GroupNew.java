/*
 * Defines a header list entry for one of six fixed groups. Its enum constants carry the JSON names
 * Gson uses. getAllGroups builds one header per group in a fixed order, and getTitleRes maps each
 * group to its title string resource, so the two methods cover the same six constants.
 */
package com.rallalor.app.model;

import com.google.gson.annotations.SerializedName;
import com.rallalor.app.R;

import java.util.ArrayList;
import java.util.List;

public class GroupNew extends BaseModel {
    /**
     * Null until setGroup is called; every instance from getAllGroups has it set.
     */
    private eGroups group;

    /**
     * Every constant has its own case, so the default branch is never reached by a real constant.
     * A null argument throws NullPointerException from the switch itself, before any case is
     * tested.
     */
    public static int getTitleRes(eGroups Groups) {
        switch (Groups) {
            case GROUP_SPOUSE:
                return R.string.group_title_spouse;
            case GROUP_CHILDREN:
                return R.string.group_title_children;
            case GROUP_PARENTS:
                return R.string.group_title_parents;
            case GROUP_FRIENDS:
                return R.string.group_title_friends;
            case GROUP_SIBLING:
                return R.string.group_title_sibling;
            case GROUP_OTHER:
                return R.string.group_title_other;
            default:
                throw new IllegalArgumentException("Unknown group name");
        }
    }

    /**
     * Builds a new list on each call, so callers may change it freely. It holds six headers in the
     * order spouse, children, parents, friends, sibling, other.
     */
    public static List<GroupNew> getAllGroups() {
        List<GroupNew> groupNews = new ArrayList<>();
        GroupNew groupNew = new GroupNew();
        groupNew.setGroup(eGroups.GROUP_SPOUSE);
        groupNews.add(groupNew);

        groupNew = new GroupNew();
        groupNew.setGroup(eGroups.GROUP_CHILDREN);
        groupNews.add(groupNew);

        groupNew = new GroupNew();
        groupNew.setGroup(eGroups.GROUP_PARENTS);
        groupNews.add(groupNew);

        groupNew = new GroupNew();
        groupNew.setGroup(eGroups.GROUP_FRIENDS);
        groupNews.add(groupNew);

        groupNew = new GroupNew();
        groupNew.setGroup(eGroups.GROUP_SIBLING);
        groupNews.add(groupNew);

        groupNew = new GroupNew();
        groupNew.setGroup(eGroups.GROUP_OTHER);
        groupNews.add(groupNew);

        return groupNews;
    }

    public eGroups getGroup() {
        return group;
    }

    public void setGroup(eGroups group) {
        this.group = group;
    }

    /**
     * Every GroupNew is a header row, whatever its group.
     */
    @Override
    public int getItemType() {
        return ITEM_TYPE_HEADER;
    }

    /**
     * Each SerializedName value sets the JSON name Gson reads and writes, and toString returns the
     * same lowercase word. For example, GROUP_SIBLING serializes as "sibling" and also prints as
     * "sibling".
     */
    public enum eGroups {

        @SerializedName("spouse")
        GROUP_SPOUSE {
            public String toString() {
                return "spouse";
            }
        },
        @SerializedName("children")
        GROUP_CHILDREN {
            public String toString() {
                return "children";
            }
        },
        @SerializedName("parents")
        GROUP_PARENTS {
            public String toString() {
                return "parents";
            }
        },
        @SerializedName("friends")
        GROUP_FRIENDS {
            public String toString() {
                return "friends";
            }
        },
        @SerializedName("sibling")
        GROUP_SIBLING {
            public String toString() {
                return "sibling";
            }
        },
        @SerializedName("other")
        GROUP_OTHER {
            public String toString() {
                return "other";
            }
        }
    }

}
