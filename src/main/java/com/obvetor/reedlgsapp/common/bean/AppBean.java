/*
 * Holds thirteen separate ArrayList collections of the shared reslib model types in one object,
 * each reached only through its own getter and setter pair. There is no constructor and no field
 * initializer, so every list stays null until its setter runs, and callers must either set the
 * lists first or check for null. Setters store the very list they are given and getters hand back
 * that same list, so the bean and its callers share each list and a change made through one side
 * is seen by the other. Nothing in the class ties one list to another.
 */
package com.obvetor.reedlgsapp.common.bean;

import com.obvetor.reslib.common.bean.ParticipantTagsBean;
import com.obvetor.reslib.common.bean.db.Category;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.EventBean;
import com.obvetor.reslib.common.bean.db.EventEditionBean;
import com.obvetor.reslib.common.bean.db.FloorPlan;
import com.obvetor.reslib.common.bean.db.MeetingAdvertisement;
import com.obvetor.reslib.common.bean.db.Person;
import com.obvetor.reslib.common.bean.db.Product;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.bean.db.SessionType;
import com.obvetor.reslib.common.bean.db.Stand;
import com.obvetor.reslib.common.bean.db.Venue;

import java.util.ArrayList;

public class AppBean {
	private ArrayList<Venue> app_Venue;
	private ArrayList<Stand> app_Stand;
	private ArrayList<Session> app_Session;
	private ArrayList<Product> app_Product;
	private ArrayList<Person> app_Person;
	private ArrayList<FloorPlan> app_FloorPlan;
	private ArrayList<EventEditionBean> app_EventEdition;
	private ArrayList<EventBean> app_Event;
	private ArrayList<CompanyProfile> app_CompanyProfile;
	private ArrayList<Category> app_Category;
	private ArrayList<SessionType> app_SessionType;
	/**
	 * Named app_Advertisement but typed to MeetingAdvertisement, so only MeetingAdvertisement
	 * objects or subclasses of it can be stored here.
	 */
	private ArrayList<MeetingAdvertisement> app_Advertisement;
	/**
	 * Spelled with a lowercase c, unlike the other fields; CompanyProfileTagsResponse uses the
	 * same field name, but there it is typed as a List rather than an ArrayList.
	 */
	private ArrayList<ParticipantTagsBean> app_companyProfileTags;
	
	public ArrayList<ParticipantTagsBean> getApp_companyProfileTags() {
		return app_companyProfileTags;
	}
	/**
	 * Accepts only an ArrayList, so a List taken from CompanyProfileTagsResponse has to be copied,
	 * for example with new ArrayList<>(list), before it can be passed here; passing null clears
	 * the field.
	 */
	public void setApp_companyProfileTags(
			ArrayList<ParticipantTagsBean> app_companyProfileTags) {
		this.app_companyProfileTags = app_companyProfileTags;
	}
	public ArrayList<SessionType> getApp_SessionType() {
		return app_SessionType;
	}
	public void setApp_SessionType(ArrayList<SessionType> app_SessionType) {
		this.app_SessionType = app_SessionType;
	}
	public ArrayList<Category> getApp_Category() {
		return app_Category;
	}
	public void setApp_Category(ArrayList<Category> app_Category) {
		this.app_Category = app_Category;
	}
	public ArrayList<CompanyProfile> getApp_CompanyProfile() {
		return app_CompanyProfile;
	}
	public void setApp_CompanyProfile(ArrayList<CompanyProfile> app_CompanyProfile) {
		this.app_CompanyProfile = app_CompanyProfile;
	}
	public ArrayList<EventBean> getApp_Event() {
		return app_Event;
	}
	public void setApp_Event(ArrayList<EventBean> app_Event) {
		this.app_Event = app_Event;
	}
	public ArrayList<EventEditionBean> getApp_EventEdition() {
		return app_EventEdition;
	}
	public void setApp_EventEdition(ArrayList<EventEditionBean> app_EventEdition) {
		this.app_EventEdition = app_EventEdition;
	}
	public ArrayList<FloorPlan> getApp_FloorPlan() {
		return app_FloorPlan;
	}
	public void setApp_FloorPlan(ArrayList<FloorPlan> app_FloorPlan) {
		this.app_FloorPlan = app_FloorPlan;
	}
	public ArrayList<Person> getApp_Person() {
		return app_Person;
	}
	public void setApp_Person(ArrayList<Person> app_Person) {
		this.app_Person = app_Person;
	}
	public ArrayList<Product> getApp_Product() {
		return app_Product;
	}
	public void setApp_Product(ArrayList<Product> app_Product) {
		this.app_Product = app_Product;
	}
	public ArrayList<Session> getApp_Session() {
		return app_Session;
	}
	public void setApp_Session(ArrayList<Session> app_Session) {
		this.app_Session = app_Session;
	}
	public ArrayList<Stand> getApp_Stand() {
		return app_Stand;
	}
	public void setApp_Stand(ArrayList<Stand> app_Stand) {
		this.app_Stand = app_Stand;
	}
	public ArrayList<Venue> getApp_Venue() {
		return app_Venue;
	}
	public void setApp_Venue(ArrayList<Venue> app_Venue) {
		this.app_Venue = app_Venue;
	}
	public ArrayList<MeetingAdvertisement> getApp_Advertisement() {
		return app_Advertisement;
	}
	public void setApp_Advertisement(ArrayList<MeetingAdvertisement> app_Advertisement) {
		this.app_Advertisement = app_Advertisement;
	}

}
