/*
 * Plain record of one floor plan that ties a venue to an event edition, keyed by FloorPlanId; each
 * accessor only reads or writes its own field.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class FloorPlan {
	@Column
	@Primarykey
    private String FloorPlanId;
	@Column
    private String VenueId;
	@Column
    private String EventEditionId;
	/**
	 * Int sort position that is 0 when unset, so plans whose position was never set all share the
	 * same value and their relative order is left to whatever sorts them.
	 */
	@Column
    private int SortOrder;
	@Column
    private int IsDeleted;

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int value) {
        this.SortOrder = value;
    }

    public String getFloorPlanId() {
        return FloorPlanId;
    }

    public void setFloorPlanId(String value) {
        this.FloorPlanId = value;
    }

    public String getVenueId() {
        return VenueId;
    }

    public void setVenueId(String value) {
        this.VenueId = value;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String value) {
        this.EventEditionId = value;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int value) {
        this.IsDeleted = value;
    }
}
