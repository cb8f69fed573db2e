/*
 * Read-only holder of a licence plate's region, with the province name at top level and the city
 * name in a nested City object.
 */
package com.calvitia.ecar.entity;

/**
 * 车牌号对应的上牌地区 (CarType.getAreaByLicensePlate): 省份 name, 城市 city.name
 */
public class AreaByLicenceEntity {
    private String name;
    private City city;

    public String getName() {
        return name;
    }

    public City getCity() {
        return city;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}
