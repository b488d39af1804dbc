/*
 * Holder for one facilities group as parsed from JSON; each FacilityName carries only a name, and
 * HouseSourceData keeps a list of these groups.
 */
package com.brimevio.hostel.entity;

import java.util.List;

/**
 * 一组房间设施：{"value":[{"name":"WiFi"},…]}
 */
public class Facility {
    private List<FacilityName> value;

    public List<FacilityName> getValue() {
        return value;
    }

    public void setValue(List<FacilityName> value) {
        this.value = value;
    }

    public static class FacilityName {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
