/*
 * Groups recipients into six lists, keyed in JSON as "spouse", "children", "parents", "friends",
 * "sibling" and "other", and gives the group set value semantics. The constructor rejects a null
 * list, so the accessors, equals, hashCode and toString use the lists with no null checks.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_Recipients extends Recipients {
  private final List<Recipient> spouseGroup;
  private final List<Recipient> childrenGroup;
  private final List<Recipient> parentsGroup;
  private final List<Recipient> friendsGroup;
  private final List<Recipient> siblingGroup;
  private final List<Recipient> otherGroup;

  $AutoValue_Recipients(
      List<Recipient> spouseGroup,
      List<Recipient> childrenGroup,
      List<Recipient> parentsGroup,
      List<Recipient> friendsGroup,
      List<Recipient> siblingGroup,
      List<Recipient> otherGroup) {
    // Checks run in declaration order, so when several lists are null the exception names the
    // first one, for example spouseGroup before otherGroup.
    if (spouseGroup == null) {
      throw new NullPointerException("Null spouseGroup");
    }
    // The list reference is stored as given, so later changes to the caller's list show through
    // the accessor and affect equals and hashCode.
    this.spouseGroup = spouseGroup;
    if (childrenGroup == null) {
      throw new NullPointerException("Null childrenGroup");
    }
    this.childrenGroup = childrenGroup;
    if (parentsGroup == null) {
      throw new NullPointerException("Null parentsGroup");
    }
    this.parentsGroup = parentsGroup;
    if (friendsGroup == null) {
      throw new NullPointerException("Null friendsGroup");
    }
    this.friendsGroup = friendsGroup;
    if (siblingGroup == null) {
      throw new NullPointerException("Null siblingGroup");
    }
    this.siblingGroup = siblingGroup;
    if (otherGroup == null) {
      throw new NullPointerException("Null otherGroup");
    }
    this.otherGroup = otherGroup;
  }

  @SerializedName("spouse")
  @Override
  public List<Recipient> spouseGroup() {
    return spouseGroup;
  }

  @SerializedName("children")
  @Override
  public List<Recipient> childrenGroup() {
    return childrenGroup;
  }

  @SerializedName("parents")
  @Override
  public List<Recipient> parentsGroup() {
    return parentsGroup;
  }

  @SerializedName("friends")
  @Override
  public List<Recipient> friendsGroup() {
    return friendsGroup;
  }

  @SerializedName("sibling")
  @Override
  public List<Recipient> siblingGroup() {
    return siblingGroup;
  }

  @SerializedName("other")
  @Override
  public List<Recipient> otherGroup() {
    return otherGroup;
  }

  /**
   * Each list is printed through its own toString, which prints each of its Recipient elements in
   * turn.
   */
  @Override
  public String toString() {
    return "Recipients{"
         + "spouseGroup=" + spouseGroup + ", "
         + "childrenGroup=" + childrenGroup + ", "
         + "parentsGroup=" + parentsGroup + ", "
         + "friendsGroup=" + friendsGroup + ", "
         + "siblingGroup=" + siblingGroup + ", "
         + "otherGroup=" + otherGroup
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Recipients) {
      Recipients that = (Recipients) o;
      // List.equals compares element by element in order, so the same recipients in a different
      // order make the groups unequal.
      return (this.spouseGroup.equals(that.spouseGroup()))
           && (this.childrenGroup.equals(that.childrenGroup()))
           && (this.parentsGroup.equals(that.parentsGroup()))
           && (this.friendsGroup.equals(that.friendsGroup()))
           && (this.siblingGroup.equals(that.siblingGroup()))
           && (this.otherGroup.equals(that.otherGroup()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 before xoring in the next list's hash, so a list's place in
    // this order weights its contribution.
    int h = 1;
    h *= 1000003;
    h ^= spouseGroup.hashCode();
    h *= 1000003;
    h ^= childrenGroup.hashCode();
    h *= 1000003;
    h ^= parentsGroup.hashCode();
    h *= 1000003;
    h ^= friendsGroup.hashCode();
    h *= 1000003;
    h ^= siblingGroup.hashCode();
    h *= 1000003;
    h ^= otherGroup.hashCode();
    return h;
  }

}
