/*
 * Stand-in for the Baidu location SDK's BDLocation: not the real library; one position answer,
 * of which only the city name is kept (null when the answer carries no address).
 */
package com.baidu.location;

public class BDLocation {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
