/*
 * Holds recipients split into six relation lists, read from the JSON keys spouse, children,
 * parents, friends, sibling and other, and flattens them into one list for display.
 * createWithGroups walks the six lists in that fixed order and puts a GroupNew header, tagged with
 * the matching eGroups value, before the members of each list it includes. isEmpty reports whether
 * all six lists are empty.
 */
package com.rallalor.app.api.entities;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.rallalor.app.model.BaseModel;
import com.rallalor.app.model.GroupNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Class represents list of recipients that aggregate by relation
 */
@AutoValue
public abstract class Recipients {
	/**
	 * Arguments go to the AutoValue constructor in the same order as the six accessors below.
	 */
	public static Recipients create (List<Recipient> spouseGroup, List<Recipient> childrenGroup, List<Recipient> parentsGroup, List<Recipient> friendsGroup, List<Recipient> siblingGroup, List<Recipient> otherGroup) {
		return new AutoValue_Recipients(spouseGroup, childrenGroup, parentsGroup, friendsGroup, siblingGroup, otherGroup);
	}

	public static TypeAdapter<Recipients> typeAdapter(Gson gson) {
		return new AutoValue_Recipients.GsonTypeAdapter(gson);
	}

	@SerializedName("spouse")
	public abstract List<Recipient> spouseGroup();
	@SerializedName("children")
	public abstract List<Recipient> childrenGroup();
	@SerializedName("parents")
	public abstract List<Recipient> parentsGroup();
	@SerializedName("friends")
	public abstract List<Recipient> friendsGroup();
	@SerializedName("sibling")
	public abstract List<Recipient> siblingGroup();
	@SerializedName("other")
	public abstract List<Recipient> otherGroup();

	/**
	 * Same as createWithGroups(true), so hidden recipients are kept.
	 */
	public List<BaseModel> createWithGroups() {
		return createWithGroups(true);
	}

	/**
	 * In edit mode every non-empty group appears with all its members, hidden ones included;
	 * otherwise hidden recipients are dropped, and a group whose members are all hidden gets no
	 * header. For example, with spouse [A hidden] and children [B, C hidden], edit mode gives
	 * [spouse header, A, children header, B, C] and view mode gives [children header, B]. Each
	 * list is tested with isEmpty() first, so none of the six may be null.
	 */
	public List<BaseModel> createWithGroups(boolean isEditMode) {
		List<BaseModel> res = new ArrayList<>();

		if(!spouseGroup().isEmpty()) {
			if(isEditMode) {
				GroupNew group = new GroupNew();
				group.setGroup(GroupNew.eGroups.GROUP_SPOUSE);
				res.add(group);
				res.addAll(spouseGroup());
			}
			else {
				// Stays null until the first visible recipient is found, so null after the loop
				// means the whole group is hidden.
				List<Recipient> noHidden = null;
				for(Recipient recipient : spouseGroup()) {
					if(recipient.isHidden())
						continue;

					if(noHidden == null) {
						noHidden = new ArrayList<>();
					}
					noHidden.add(recipient);
				}
				// The header is added only when at least one member is visible, which keeps empty
				// headers out of view mode.
				if(noHidden != null) {
					GroupNew group = new GroupNew();
					group.setGroup(GroupNew.eGroups.GROUP_SPOUSE);
					res.add(group);
					res.addAll(noHidden);
				}
			}
		}

		if(!childrenGroup().isEmpty()) {
			if(isEditMode) {
				GroupNew group = new GroupNew();
				group.setGroup(GroupNew.eGroups.GROUP_CHILDREN);
				res.add(group);
				res.addAll(childrenGroup());
			}
			else {
				List<Recipient> noHidden = null;
				for(Recipient recipient : childrenGroup()) {
					if(recipient.isHidden())
						continue;

					if(noHidden == null) {
						noHidden = new ArrayList<>();
					}
					noHidden.add(recipient);
				}
				if(noHidden != null) {
					GroupNew group = new GroupNew();
					group.setGroup(GroupNew.eGroups.GROUP_CHILDREN);
					res.add(group);
					res.addAll(noHidden);
				}
			}
		}

		if(!parentsGroup().isEmpty()) {
			if(isEditMode) {
				GroupNew group = new GroupNew();
				group.setGroup(GroupNew.eGroups.GROUP_PARENTS);
				res.add(group);
				res.addAll(parentsGroup());
			}
			else {
				List<Recipient> noHidden = null;
				for(Recipient recipient : parentsGroup()) {
					if(recipient.isHidden())
						continue;

					if(noHidden == null) {
						noHidden = new ArrayList<>();
					}
					noHidden.add(recipient);
				}
				if(noHidden != null) {
					GroupNew group = new GroupNew();
					group.setGroup(GroupNew.eGroups.GROUP_PARENTS);
					res.add(group);
					res.addAll(noHidden);
				}
			}
		}

		if(!friendsGroup().isEmpty()) {
			if(isEditMode) {
				GroupNew group = new GroupNew();
				group.setGroup(GroupNew.eGroups.GROUP_FRIENDS);
				res.add(group);
				res.addAll(friendsGroup());
			}
			else {
				List<Recipient> noHidden = null;
				for(Recipient recipient : friendsGroup()) {
					if(recipient.isHidden())
						continue;

					if(noHidden == null) {
						noHidden = new ArrayList<>();
					}
					noHidden.add(recipient);
				}
				if(noHidden != null) {
					GroupNew group = new GroupNew();
					group.setGroup(GroupNew.eGroups.GROUP_FRIENDS);
					res.add(group);
					res.addAll(noHidden);
				}
			}
		}

		if(!siblingGroup().isEmpty()) {
			if(isEditMode) {
				GroupNew group = new GroupNew();
				group.setGroup(GroupNew.eGroups.GROUP_SIBLING);
				res.add(group);
				res.addAll(siblingGroup());
			}
			else {
				List<Recipient> noHidden = null;
				for(Recipient recipient : siblingGroup()) {
					if(recipient.isHidden())
						continue;

					if(noHidden == null) {
						noHidden = new ArrayList<>();
					}
					noHidden.add(recipient);
				}
				if(noHidden != null) {
					GroupNew group = new GroupNew();
					group.setGroup(GroupNew.eGroups.GROUP_SIBLING);
					res.add(group);
					res.addAll(noHidden);
				}
			}
		}

		if(!otherGroup().isEmpty()) {
			if(isEditMode) {
				GroupNew group = new GroupNew();
				group.setGroup(GroupNew.eGroups.GROUP_OTHER);
				res.add(group);
				res.addAll(otherGroup());
			}
			else {
				List<Recipient> noHidden = null;
				for(Recipient recipient : otherGroup()) {
					if(recipient.isHidden())
						continue;

					if(noHidden == null) {
						noHidden = new ArrayList<>();
					}
					noHidden.add(recipient);
				}
				if(noHidden != null) {
					GroupNew group = new GroupNew();
					group.setGroup(GroupNew.eGroups.GROUP_OTHER);
					res.add(group);
					res.addAll(noHidden);
				}

			}
		}
		// Empty when all six lists are empty, or in view mode when every recipient is hidden.
		return res;
	}

	/**
	 * Checks the raw lists, so hidden recipients still count: a Recipients whose members are all
	 * hidden is not empty here, yet createWithGroups(false) returns an empty list for it.
	 */
	public boolean isEmpty() {
		return spouseGroup().isEmpty() && childrenGroup().isEmpty() && parentsGroup().isEmpty() && friendsGroup().isEmpty() && siblingGroup().isEmpty() && otherGroup().isEmpty();
	}
}
